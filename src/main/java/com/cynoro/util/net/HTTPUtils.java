package com.cynoro.util.net;

import com.cynoro.sertext.connector.util.GlobalConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HTTPUtils {

	private HTTPUtils() {}

	/**
	 * Sends a GET to url and returns the body read as UTF-8. requestProperties and the timeouts
	 * (in milliseconds) are applied when not null. A failed connection or an error status throws
	 * IOException.
	 */
	public static String doGet(String url, Map<String, String> requestProperties, Integer connectTimeout, Integer readTimeout) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (requestProperties != null)
				for (Map.Entry<String, String> property : requestProperties.entrySet())
					connection.setRequestProperty(property.getKey(), property.getValue());
			if (connectTimeout != null)
				connection.setConnectTimeout(connectTimeout.intValue());
			if (readTimeout != null)
				connection.setReadTimeout(readTimeout.intValue());
			// getInputStream throws IOException for a status of 400 or above.
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), GlobalConstants.SERVER_ENCODING);
			}
		} finally {
			connection.disconnect();
		}
	}

}
