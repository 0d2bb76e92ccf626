package com.jalnevel.webaccess;

import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends one HTTP request and hands back the response body as a stream (the error body for an
 * HTTP error status), for the parser to read.
 */
public class UrlConnHelper {

	private static final int TIMEOUT = 30000;

	// A request with the user's token in the session header, and a JSON body when one is given.
	public InputStream sendRequest(String url, String accessToken, String parameters, String requestMethod) {
		ArrayList<ConHeader> headers = new ArrayList<ConHeader>();
		if (accessToken != null) {
			headers.add(new ConHeader(Constants.SESSION_KEY, accessToken));
		}
		return send(url, headers, parameters, requestMethod, "application/json");
	}

	// The login request carries no token: the token comes back in its answer.
	public InputStream sendRequestLogin(String url, String parameters, String requestMethod) {
		return send(url, new ArrayList<ConHeader>(), parameters, requestMethod, "application/json");
	}

	// The RSA key request carries no token either.
	public InputStream sendRequestRSA(String url, String parameters, String requestMethod) {
		return send(url, new ArrayList<ConHeader>(), parameters, requestMethod, "application/json");
	}

	private InputStream send(String url, ArrayList<ConHeader> headers, String parameters, String requestMethod, String contentType) {
		try {
			LogUtils.info("TestServiceLog", "URL: " + url);
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(requestMethod);
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept", "application/json");
			for (ConHeader header : headers) {
				conn.setRequestProperty(header.name, header.value);
			}
			if (parameters != null) {
				LogUtils.info("TestServiceLog", "Request: " + parameters);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream os = conn.getOutputStream();
				os.write(parameters.getBytes("UTF-8"));
				os.close();
			}
			int status = conn.getResponseCode();
			LogUtils.info("TestServiceLog", "Status: " + status);
			return status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		} catch (IOException e) {
			LogUtils.error("TestServiceLog", "Request failed: " + e.getMessage());
			return null;
		}
	}
}
