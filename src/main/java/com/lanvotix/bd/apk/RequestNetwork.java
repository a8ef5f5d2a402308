/*
 * Runs each request on its own new thread with HttpURLConnection, reads the whole body into
 * memory, and hands the result to a RequestListener through Activity.runOnUiThread, so listener
 * code may touch views. The activity given to the constructor is the only shared state; each call
 * opens its own connection, so calls don't wait on each other and their answers can arrive in any
 * order. The tag is passed through unchanged so one listener can tell its requests apart.
 */
package com.lanvotix.bd.apk;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes one HTTP request off the main thread and answers on the activity's UI thread: the body
 * and headers on a response, the failure's message on an error.
 */
public class RequestNetwork {
	
	private final Activity activity;
	
	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns at once; exactly one of the two listener methods fires later.
	 */
	public void startRequestNetwork(final String method, final String url, final String tag, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(method);
					// Opening and closing the output stream sends a POST with an empty body.
					if (method.equals("POST")) {
						connection.setDoOutput(true);
						connection.getOutputStream().close();
					}
					int code = connection.getResponseCode();
					// A status of 400 or more has its body on the error stream, and getInputStream
					// would throw for it; the error stream can be null when there is no body,
					// hence the null check.
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1; ) {
							body.write(buffer, 0, n);
						}
						in.close();
					}
					// Decoded as UTF-8 whatever charset the server declares.
					final String response = body.toString("UTF-8");
					final HashMap<String, Object> headers = new HashMap<>();
					for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
						// HttpURLConnection lists the status line under a null key, so it is left
						// out.
						if (header.getKey() != null) {
							headers.put(header.getKey(), header.getValue());
						}
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onResponse(tag, response, headers);
						}
					});
				} catch (final Exception e) {
					// A malformed URL, unreachable host or read failure lands here with a message
					// that may be null; a 4xx or 5xx answer is not an error and goes to
					// onResponse.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onErrorResponse(tag, e.getMessage());
						}
					});
				}
			}
		}).start();
	}
	
	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);
		
		void onErrorResponse(String tag, String message);
	}
}
