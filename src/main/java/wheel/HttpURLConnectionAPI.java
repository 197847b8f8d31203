package wheel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpURLConnectionAPI {
	/**
	 * POSTs params as a form body to url, then prints the response code and body. Failures
	 * propagate as IOException.
	 */
	public static void sendPOST(String url, String params) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		con.setDoOutput(true);
		try (OutputStream os = con.getOutputStream()) {
			os.write(params.getBytes(StandardCharsets.UTF_8));
		}
		System.out.println("POST Response Code :: " + con.getResponseCode());
		try (InputStream is = con.getInputStream()) {
			System.out.println(new String(is.readAllBytes(), StandardCharsets.UTF_8));
		}
	}
}
