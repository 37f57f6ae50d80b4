/*
 * Every call ends in request, which opens one HttpURLConnection to getServer() plus a path, sends
 * an optional JSON body and returns the reply as a JSONObject or throws PellerenError. initConfig,
 * submitLogs and submitFeedback differ only in path and go through post, which wraps the two
 * strings; config is the only GET and carries its arguments in the query.
 */
package com.pelleren.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP with JSON to the Pelleren server. Its address is the one setting "pelleren.server" (a Java
 * system property, read on every call). Posts send {"params": ..., "data": ...}. A refusal, an
 * unreachable server or a reply that is not a JSON object is a PellerenError.
 */
public class PellerenNetworkUtils {

	static final String SERVER_PROPERTY = "pelleren.server";
	static final String DEFAULT_SERVER = "http://localhost:8765";
	/**
	 * Milliseconds, as HttpURLConnection takes them; a slow server fails with an IOException,
	 * reported as a network problem.
	 */
	static final int CONNECT_TIMEOUT = 5000;
	static final int READ_TIMEOUT = 10000;

	public static JSONObject initConfig(String params, String data) throws PellerenError {
		return post("/init", params, data);
	}

	public static JSONObject submitLogs(String params, String data) throws PellerenError {
		return post("/crash", params, data);
	}

	public static JSONObject submitFeedback(String params, String data) throws PellerenError {
		return post("/feedback", params, data);
	}

	/**
	 * Asks for the update message; the reply has show_update and, when true, update_msg.
	 */
	public static JSONObject config(String secretKey, String locale) throws PellerenError {
		try {
			// URL-encoded so a key or locale holding & or spaces cannot split the query; null is
			// sent as an empty value.
			return request("GET", "/config?secret_key=" + encode(secretKey) + "&locale=" + encode(locale), null);
		} catch (IOException e) {
			throw new PellerenError("please check network connection: " + e);
		}
	}

	/**
	 * The server address without trailing slashes; an empty setting means the default.
	 */
	static String getServer() {
		String server = System.getProperty(SERVER_PROPERTY, "").trim();
		if(server.isEmpty()){
			server = DEFAULT_SERVER;
		}
		while(server.endsWith("/")){
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}

	private static JSONObject post(String path, String params, String data) throws PellerenError {
		JSONObject body = new JSONObject();
		try {
			// Each string must be JSON object text; null is parsed as empty text, which is no
			// object, so the call fails as an invalid request before connecting.
			body.put("params", parse(params));
			// A stored crash report may end with a line separator.
			body.put("data", parse(data));
		} catch (JSONException e) {
			throw new PellerenError("invalid request: " + e.getMessage());
		}
		try {
			return request("POST", path, body.toString());
		} catch (IOException e) {
			throw new PellerenError("please check network connection: " + e);
		}
	}

	private static JSONObject request(String method, String path, String body) throws IOException, PellerenError {
		HttpURLConnection connection = (HttpURLConnection) new URL(getServer() + path).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setUseCaches(false);
			connection.setRequestProperty("Accept", "application/json");
			if(body != null){
				// The fixed length counts bytes, not characters: "é" is one char but two UTF-8
				// bytes. It is set before getOutputStream, which it must precede.
				byte[] bytes = body.getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				connection.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = connection.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			}
			int code = connection.getResponseCode();
			boolean ok = code >= 200 && code < 300;
			JSONObject reply = null;
			try {
				// A non-2xx reply is read from the error stream, which may be null; read then
				// yields an empty string, so reply stays null.
				reply = parse(read(ok ? connection.getInputStream() : connection.getErrorStream()));
			} catch (JSONException e) {
			}
			if(!ok){
				// The server's error field becomes the message; without one it is, for example,
				// "HTTP 503".
				String error = reply != null ? reply.optString("error", "") : "";
				throw new PellerenError(error.isEmpty() ? "HTTP " + code : error);
			}
			if(reply == null){
				throw new PellerenError("invalid reply from server");
			}
			return reply;
		} finally {
			// Disconnects on every path, thrown errors included.
			connection.disconnect();
		}
	}

	private static JSONObject parse(String text) throws JSONException {
		return new JSONObject(text == null ? "" : text.trim());
	}

	private static String read(InputStream in) throws IOException {
		if(in == null){
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for(int n; (n = in.read(buffer)) != -1; ){
				out.write(buffer, 0, n);
			}
			// Decoded only after all bytes are in, so a multibyte character split across two
			// 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
