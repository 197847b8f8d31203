/*
 * Checks that wheel_2.CD, given a draw 12 seconds from its end, posts that draw's gameid, stime
 * and etime to the given URL and leaves its status "1". Also checks that sendPOST throws
 * IOException when nothing listens on the port.
 */
package wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class Wheel2Test {
	@Test
	void tenSecondsBeforeItsEndTheDrawIsMarkedAndPosted() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		HttpServer server = Draws.server(got);
		try {
			String draw = Draws.onlyDrawEndingIn(12);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/?r=C_LuckyWheelServerResultapi";
			wheel_2.CD("12", null, null, null, url);

			// the 10-second tick comes 2 s after CD starts
			assertEquals("/?r=C_LuckyWheelServerResultapi " + draw, got.poll(4, TimeUnit.SECONDS));
			assertEquals("1", Draws.status());
		} finally {
			server.stop(0);
		}
	}

	@Test
	void sendPostFailsWhenNothingListens() throws IOException {
		int port;
		// Binding port 0 takes a free port, and closing the socket at the end of this block frees
		// it, so nothing should be listening there when sendPOST connects.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertThrows(IOException.class, () -> HttpURLConnectionAPI.sendPOST("http://127.0.0.1:" + port + "/", "status=0"));
	}
}
