// A plain stand-in for the game's web server (server.wheelgame.example), which cannot be had
// here; it is not rebuilt. It prints one line for every request (method, the full request URI
// and the body) and answers 200. It also takes absolute URIs, so it serves as the HTTP proxy
// that wheelOnline is pointed at. Start: java stubs/GameServer.java 8080
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class GameServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		System.out.println("Game server stand-in on 127.0.0.1:" + args[0]);
	}
}
