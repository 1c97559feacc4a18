package mobi.drasatix.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.drasatix.log.AdsLog;

import org.json.JSONStringer;

/**
 * POSTs a JSON body to the server; true when it answered 200. Call it off the main thread.
 */
public class Http {

	public static boolean post(String url, JSONStringer body) {
		try {
			HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			AdsLog.printStackTrace(e);
			return false;
		}
	}
}
