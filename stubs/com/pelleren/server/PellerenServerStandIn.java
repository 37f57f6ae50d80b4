// Stand-in for the Pelleren server, which cannot be had: used by the tests and by the app's start.
package com.pelleren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A small working Pelleren server on the loopback interface (JDK HttpServer). POST /init, /crash
 * and /feedback take {"params": {"secret_key": ...}, "data": {...}} and keep each "data" object in
 * order; GET /config?secret_key=..&locale=.. answers from the update message, if one is set. Only
 * the secret keys it was started with are accepted (else 403), a malformed body is a 400 and an
 * unknown path a 404; every reply is a JSON object, errors as {"error": ...}.
 */
public class PellerenServerStandIn {

	private final int port;
	private final Set<String> secretKeys;
	private final List<JSONObject> inits = new ArrayList<>();
	private final List<JSONObject> crashes = new ArrayList<>();
	private final List<JSONObject> feedback = new ArrayList<>();
	private volatile JSONObject updateMsg;
	private HttpServer server;

	/**
	 * port 0 means any free port; getUrl tells which one after start.
	 */
	public PellerenServerStandIn(int port, String... secretKeys){
		this.port = port;
		this.secretKeys = new HashSet<>(Arrays.asList(secretKeys));
	}

	public synchronized void start(){
		if(server != null){
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot start the Pelleren stand-in on port " + port, e);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	public synchronized void stop(){
		if(server != null){
			server.stop(0);
			server = null;
		}
	}

	public synchronized String getUrl(){
		return "http://localhost:" + (server != null ? server.getAddress().getPort() : port);
	}

	public List<JSONObject> getInits(){
		return copy(inits);
	}

	public List<JSONObject> getCrashes(){
		return copy(crashes);
	}

	public List<JSONObject> getFeedback(){
		return copy(feedback);
	}

	/**
	 * The update_msg the config call offers; null means no update.
	 */
	public void setUpdate(JSONObject updateMsg){
		this.updateMsg = updateMsg;
	}

	private void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		JSONObject reply;
		try {
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			List<JSONObject> target = "/init".equals(path) ? inits : "/crash".equals(path) ? crashes
					: "/feedback".equals(path) ? feedback : null;
			if(target != null && "POST".equals(method)){
				String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				JSONObject body = new JSONObject(text);
				JSONObject params = body.getJSONObject("params");
				JSONObject data = body.getJSONObject("data");
				if(secretKeys.contains(params.optString("secret_key", null))){
					synchronized (target) {
						target.add(data);
					}
					reply = new JSONObject().put("status", "ok");
				}
				else{
					code = 403;
					reply = new JSONObject().put("error", "invalid secret key");
				}
			}
			else if("/config".equals(path) && "GET".equals(method)){
				JSONObject update = updateMsg;
				if(!secretKeys.contains(query(exchange, "secret_key"))){
					code = 403;
					reply = new JSONObject().put("error", "invalid secret key");
				}
				else if(update != null){
					reply = new JSONObject().put("show_update", true).put("update_msg", update);
				}
				else{
					reply = new JSONObject().put("show_update", false);
				}
			}
			else if(target != null || "/config".equals(path)){
				code = 405;
				reply = new JSONObject().put("error", "method not allowed");
			}
			else{
				code = 404;
				reply = new JSONObject().put("error", "not found");
			}
		} catch (JSONException | IllegalArgumentException e) {
			code = 400;
			reply = new JSONObject();
			try {
				reply.put("error", "malformed request: " + e.getMessage());
			} catch (JSONException ignored) {
			}
		}
		byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String query(HttpExchange exchange, String name){
		String query = exchange.getRequestURI().getRawQuery();
		if(query != null){
			for(String pair : query.split("&")){
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				if(key.equals(name)){
					return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		}
		return null;
	}

	private static List<JSONObject> copy(List<JSONObject> list){
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	/**
	 * args: port, then the accepted secret keys. The system property "pelleren.update" may hold an
	 * update_msg JSON object. Prints the URL and runs until killed.
	 */
	public static void main(String[] args) throws Exception {
		if(args.length < 1){
			System.err.println("usage: PellerenServerStandIn <port> <secret_key>...");
			System.exit(2);
		}
		PellerenServerStandIn standIn = new PellerenServerStandIn(Integer.parseInt(args[0]),
				Arrays.copyOfRange(args, 1, args.length));
		String update = System.getProperty("pelleren.update", "").trim();
		if(!update.isEmpty()){
			standIn.setUpdate(new JSONObject(update));
		}
		standIn.start();
		System.out.println(standIn.getUrl());
		System.out.flush();
		Thread.currentThread().join();
	}
}
