/*
 * Runs wheelOnline.main against a single draw ending 12 seconds ahead, with plain HTTP sent
 * through the recording server. It expects three posts in order: the game status update with the
 * draw, the result with the draw, then status=0. It also checks both Timetosec methods.
 */
package wheel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class WheelOnlineTest {
	@Test
	void mainPostsTheDrawTenAndTwoSecondsBeforeItsEndAndStatusZeroAfterIt() throws Exception {
		BlockingQueue<String> got = new LinkedBlockingQueue<>();
		HttpServer server = Draws.server(got);
		// the test's server stands in for server.wheelgame.example, as the README's proxy settings do
		System.setProperty("http.proxyHost", "127.0.0.1");
		// HttpURLConnection reads these proxy properties, so each request reaches the test server
		// with an absolute URI, which is why api holds the full host.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			String draw = Draws.onlyDrawEndingIn(12);
			// Taken before main as the baseline for the check after the result post; both counts
			// include the connection that Draws opens to count.
			int open = Draws.openConnections();
			// as at a fresh start, nothing has loaded the settings before main
			DBdriver.con_str = "";
			wheelOnline.main(new String[0]);

			String api = "http://server.wheelgame.example/?r=";
			assertEquals(api + "C_UpdateGameStatusapi " + draw, got.poll(4, TimeUnit.SECONDS));
			assertEquals(api + "C_LuckyWheelServerResultapi " + draw, got.poll(10, TimeUnit.SECONDS));
			// the draw's three queries leave no connection open
			assertTrue(Draws.openConnections() <= open);
			assertEquals(api + "C_UpdateGameStatus status=0", got.poll(4, TimeUnit.SECONDS));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	void timetosecGivesSecondsApartAndZeroForUnparseableText() {
		// Only differences are checked: 10:05:00 and 10:04:20 lie 40 seconds apart.
		assertEquals(40L, wheelOnline.Timetosec("10:05:00") - wheelOnline.Timetosec("10:04:20"));
		assertEquals(40L, wheel_2.Timetosec("10:05:00") - wheel_2.Timetosec("10:04:20"));
		assertEquals(0L, wheelOnline.Timetosec("10-05"));
		assertEquals(0L, wheel_2.Timetosec("10-05"));
	}
}
