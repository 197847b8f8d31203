package wheel;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.concurrent.BlockingQueue;

import com.sun.net.httpserver.HttpServer;

// Test helpers: a wheelgtime that holds only the test's draw, and a server that records requests.
class Draws {
	/**
	 * Loads the settings, empties wheelgtime and adds one draw that ends secs from now (IST).
	 * Returns the POST body that the draw gives: gameid=..&stime=..&etime=..
	 */
	static String onlyDrawEndingIn(int secs) throws SQLException {
		new DBdriver();
		long now = System.currentTimeMillis();
		String stime = wheel_2.formatDateToString(new Date(now - 60000L), "HH:mm:ss", "IST");
		String etime = wheel_2.formatDateToString(new Date(now + secs * 1000L), "HH:mm:ss", "IST");
		try (Connection con = DriverManager.getConnection(DBdriver.con_str, DBdriver.user, DBdriver.pass)) {
			con.createStatement().execute("delete from wheelgtime");
			PreparedStatement ps = con.prepareStatement("insert into wheelgtime (stime, etime) values (?, ?)",
					Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, stime);
			ps.setString(2, etime);
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			return "gameid=" + keys.getString(1) + "&stime=" + stime + "&etime=" + etime;
		}
	}

	/** The status of the one draw in wheelgtime. */
	static String status() throws SQLException {
		try (Connection con = DriverManager.getConnection(DBdriver.con_str, DBdriver.user, DBdriver.pass);
				ResultSet rs = con.createStatement().executeQuery("select status from wheelgtime")) {
			rs.next();
			return rs.getString(1);
		}
	}

	/** The connections that the database user of the settings has open, this one included. */
	static int openConnections() throws SQLException {
		try (Connection con = DriverManager.getConnection(DBdriver.con_str, DBdriver.user, DBdriver.pass);
				PreparedStatement ps = con.prepareStatement("select count(*) from information_schema.processlist where user = ?")) {
			ps.setString(1, DBdriver.user);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
	}

	/** Starts a server on a free port of 127.0.0.1 that puts "<request URI> <body>" into got. */
	static HttpServer server(BlockingQueue<String> got) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			got.add(exchange.getRequestURI() + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
