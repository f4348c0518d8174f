/*
 * Stand-in for the SDK's sign-in and billing server, which can't be had here: a small HTTP server
 * on loopback, answering the paths the SDK posts to from the form fields it gets, with state 1 and
 * data, or state 0 and msg (message on the /api paths). Apps, users, tokens and orders live in
 * memory. Runs point the SDK at it with the system property meltavio.server.
 */
package com.meltavio.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkServerStub implements HttpHandler {
	private final HttpServer server;
	private final Map<String, String> appKeys = new HashMap<String, String>();
	private final Map<String, User> usersByName = new HashMap<String, User>();
	private final Map<String, User> usersByToken = new HashMap<String, User>();
	private final Map<String, User> touristsByDevice = new HashMap<String, User>();
	private final Map<String, User> usersBySid = new HashMap<String, User>();
	private int lastUserId = 10000;
	private int lastOrderId = 0;

	private static class User {
		String userid;
		String username;
		String password;
		boolean loggedInBefore;
	}

	private SdkServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Starts a server on a free loopback port.
	 */
	public static SdkServerStub start() throws IOException {
		return new SdkServerStub();
	}

	/**
	 * The value for the meltavio.server property.
	 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		JSONObject reply;
		try {
			synchronized (this) {
				reply = answer(exchange.getRequestURI().getPath(), fields);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private JSONObject answer(String path, Map<String, String> f) throws JSONException {
		String appid = value(f, "appid");
		if (path.equals("/sdk/init.action") || path.equals("/api/active")) {
			String appkey = value(f, "appkey");
			if (appid.isEmpty() || appkey.isEmpty()) {
				return fail("msg", "appid和appkey不能为空");
			}
			if (appKeys.containsKey(appid) && !appKeys.get(appid).equals(appkey)) {
				return fail("msg", "appkey错误");
			}
			appKeys.put(appid, appkey);
			return ok(null);
		}
		if (path.equals("/api/ingame")) {
			return value(f, "deviceId").isEmpty() ? fail("message", "deviceId不能为空") : ok(null);
		}
		boolean api = path.startsWith("/api/");
		if (!path.endsWith(".action") && !api) {
			return null;
		}
		if (!appKeys.containsKey(appid)) {
			return fail(api ? "message" : "msg", "应用未初始化");
		}
		if (path.equals("/account/touristLogin.action")) {
			String deviceId = value(f, "deviceId");
			if (deviceId.isEmpty()) {
				return fail("msg", "deviceId不能为空");
			}
			return login(userFor(touristsByDevice, deviceId, "游客"));
		}
		if (path.equals("/account/login.action")) {
			String username = value(f, "username");
			String password = value(f, "password");
			if (username.isEmpty() || password.isEmpty()) {
				return fail("msg", "请输入账号和密码");
			}
			User user = usersByName.get(username);
			if (user == null) {
				user = newUser(username, password);
			} else if (!password.equals(user.password)) {
				return fail("msg", "账号或密码错误");
			}
			return login(user);
		}
		if (path.equals("/account/tokenLogin.action")) {
			User user = usersByToken.get(value(f, "token"));
			return user == null ? fail("msg", "登录已失效，请重新登录") : login(user);
		}
		if (path.equals("/api/check/user")) {
			String sid = value(f, "sid");
			if (sid.isEmpty()) {
				return fail("message", "sid不能为空");
			}
			JSONObject reply = login(userFor(usersBySid, sid, "uc"));
			reply.getJSONObject("data").put("appid", appid);
			return reply;
		}
		String token = value(f, "token");
		User user = usersByToken.get(token);
		String message = api ? "message" : "msg";
		if (user == null) {
			return fail(message, "请先登录");
		}
		if (path.equals("/pay/order.action")) {
			if (!md5(appKeys.get(appid) + "_" + token).equals(value(f, "sign"))) {
				return fail("msg", "签名错误");
			}
			if (!(parseAmount(value(f, "amount")) > 0)) {
				return fail("msg", "金额错误");
			}
			JSONObject data = new JSONObject();
			data.put("orderid", "MV" + (++lastOrderId));
			data.put("amount", value(f, "amount"));
			data.put("productid", value(f, "productid"));
			return ok(data);
		}
		if (path.equals("/api/pay/order")) {
			String money = value(f, "money");
			if (!(parseAmount(money) > 0)) {
				return fail("message", "金额错误");
			}
			String cpOrderId = "UC" + (++lastOrderId);
			JSONObject data = new JSONObject();
			data.put("payType", value(f, "ptype"));
			data.put("callbackInfo", value(f, "object"));
			data.put("notifyUrl", "https://sdk.vendor.example/api/pay/notify");
			data.put("amount", money);
			data.put("cpOrderId", cpOrderId);
			data.put("accountId", user.userid);
			data.put("signType", "MD5");
			data.put("sign", md5(cpOrderId + money + appKeys.get(appid)));
			return ok(data);
		}
		return null;
	}

	/**
	 * The user kept under key, made on first use and named prefix + user id.
	 */
	private User userFor(Map<String, User> users, String key, String prefix) {
		User user = users.get(key);
		if (user == null) {
			user = newUser(prefix + (lastUserId + 1), null);
			users.put(key, user);
		}
		return user;
	}

	private User newUser(String username, String password) {
		User user = new User();
		user.userid = String.valueOf(++lastUserId);
		user.username = username;
		user.password = password;
		usersByName.put(username, user);
		return user;
	}

	/**
	 * A new token for the user; hasRegistered is "0" on the user's first login only.
	 */
	private JSONObject login(User user) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		usersByToken.put(token, user);
		JSONObject data = new JSONObject();
		data.put("userid", user.userid);
		data.put("username", user.username);
		data.put("token", token);
		data.put("hasBindMobile", 0);
		data.put("hasRegistered", user.loggedInBefore ? "1" : "0");
		user.loggedInBefore = true;
		return ok(data);
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("state", 1);
		reply.put("msg", "成功");
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	private static JSONObject fail(String key, String text) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("state", 0);
		reply.put(key, text);
		return reply;
	}

	private static String value(Map<String, String> fields, String key) {
		String value = fields.get(key);
		return value == null ? "" : value;
	}

	private static double parseAmount(String amount) {
		try {
			return Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
