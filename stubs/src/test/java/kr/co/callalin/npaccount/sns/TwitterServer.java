// Stand-in for Twitter's OAuth 1.0a and REST 1.1 API, which can't be had here: a small HTTP server on 127.0.0.1
// for the real twitter4j-core. It knows one app (the consumer key and callback of this app's manifest), checks
// the consumer key on every call and the verifier of the access-token step, makes the request and access
// tokens, and keeps users, who follows whom and the tweets in memory; a tweet over 140 characters is refused.
// twitter4j reads its addresses once, from its own system properties (twitter4j.restBaseURL,
// twitter4j.oauth.requestTokenURL, accessTokenURL, authorizationURL): the build sets them to a port it reserves,
// and the server serves there (on any free port, setting them, when they are not set).
package kr.co.callalin.npaccount.sns;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

public class TwitterServer {

	public static class User {
		public final long id;
		public final String screenName;
		public final String name;
		public final List<Long> friends = new ArrayList<>();
		public final List<String> tweets = new ArrayList<>();

		User(long id, String screenName, String name) {
			this.id = id;
			this.screenName = screenName;
			this.name = name;
		}
	}

	private static class Fail extends RuntimeException {
		final int status;
		final int code;

		Fail(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	/** The app registered with Twitter: this app's manifest settings. */
	public final String consumerKey;
	public final String callbackUrl;
	private final Map<Long, User> users = new LinkedHashMap<>();
	/** Request token to its verifier, once a user has approved it on the authorize page. */
	private final Map<String, String> verifiers = new HashMap<>();
	private final Map<String, Long> approvedBy = new HashMap<>();
	private final Map<String, Long> accessTokens = new HashMap<>();
	private final Gson gson = new Gson();
	private long nextTweet = 1;
	private HttpServer server;

	public TwitterServer() throws PackageManager.NameNotFoundException {
		Bundle meta = RuntimeEnvironment.getApplication().getPackageManager()
				.getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
		consumerKey = meta.getString("TWITTER_CONSUMER_KEY");
		callbackUrl = meta.getString("TWITTER_CALLBACK_URL");
	}

	public String start() throws IOException {
		int port = URI.create(System.getProperty("twitter4j.restBaseURL", "http://127.0.0.1:0/")).getPort();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized User addUser(long id, String screenName, String name) {
		User user = new User(id, screenName, name);
		users.put(id, user);
		return user;
	}

	/** The user signs in on the authorize page the app opened; returns the callback address Twitter sends the page to. */
	public synchronized String approve(String authorizeUrl, long userId) {
		String token = form(URI.create(authorizeUrl).getRawQuery()).get("oauth_token");
		String verifier = UUID.randomUUID().toString().substring(0, 8);
		verifiers.put(token, verifier);
		approvedBy.put(token, userId);
		return callbackUrl + "?oauth_token=" + token + "&oauth_verifier=" + verifier;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
		p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		p.putAll(oauth(exchange.getRequestHeaders().getFirst("Authorization")));
		int status = 200;
		String body;
		try {
			synchronized (this) {
				body = answer(path, p);
			}
		} catch (Fail f) {
			status = f.status;
			body = "{\"errors\":[{\"code\":" + f.code + ",\"message\":\"" + f.getMessage() + "\"}]}";
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private String answer(String path, Map<String, String> p) {
		if (path.equals("/oauth/authorize")) {
			return "<html><body>Sign in to Twitter to use this app</body></html>";
		}
		// Only the consumer key is compared and the OAuth signature is never checked, unlike
		// Twitter, which refuses a request whose signature does not verify.
		if (!consumerKey.equals(p.get("oauth_consumer_key"))) {
			throw new Fail(401, 32, "Could not authenticate you.");
		}
		switch (path) {
		case "/oauth/request_token": {
			String token = UUID.randomUUID().toString().replace("-", "");
			verifiers.put(token, null);
			return "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true";
		}
		case "/oauth/access_token": {
			String token = p.get("oauth_token");
			String verifier = verifiers.get(token);
			if (verifier == null || !verifier.equals(p.get("oauth_verifier"))) throw new Fail(401, 89, "Invalid or expired token.");
			verifiers.remove(token);
			User user = users.get(approvedBy.remove(token));
			String access = user.id + "-" + UUID.randomUUID().toString().replace("-", "");
			accessTokens.put(access, user.id);
			return "oauth_token=" + access + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + user.id + "&screen_name=" + user.screenName;
		}
		default:
			break;
		}
		Long self = accessTokens.get(p.get("oauth_token"));
		if (self == null) throw new Fail(401, 89, "Invalid or expired token.");
		switch (path) {
		// Only user_id is read, unlike Twitter, which also accepts screen_name.
		case "/1.1/users/show.json":
			return gson.toJson(json(users.get(Long.parseLong(p.get("user_id")))));
		// Every friend comes in one page with next_cursor 0, unlike Twitter, which pages
		// friends/list at 20 users by default.
		case "/1.1/friends/list.json": {
			List<Object> list = new ArrayList<>();
			for (long friend : users.get(Long.parseLong(p.get("user_id"))).friends) {
				list.add(json(users.get(friend)));
			}
			Map<String, Object> page = new LinkedHashMap<>();
			page.put("users", list);
			page.put("next_cursor", 0);
			page.put("previous_cursor", 0);
			return gson.toJson(page);
		}
		case "/1.1/statuses/update.json": {
			String text = p.get("status");
			// A repeated text is accepted, unlike Twitter, which refuses a duplicate status with
			// code 187.
			if (text.codePointCount(0, text.length()) > 140) throw new Fail(403, 186, "Status is over 140 characters.");
			User user = users.get(self);
			user.tweets.add(text);
			Map<String, Object> status = new LinkedHashMap<>();
			status.put("id", nextTweet);
			status.put("id_str", String.valueOf(nextTweet++));
			status.put("text", text);
			status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
			status.put("user", json(user));
			return gson.toJson(status);
		}
		default:
			throw new Fail(404, 34, "Sorry, that page does not exist.");
		}
	}

	private static Map<String, Object> json(User user) {
		if (user == null) throw new Fail(404, 50, "User not found.");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", user.id);
		m.put("id_str", String.valueOf(user.id));
		m.put("name", user.name);
		m.put("screen_name", user.screenName);
		m.put("profile_image_url", "http://pbs.twimg.invalid/" + user.id + ".png");
		return m;
	}

	/** The oauth_ parameters of an "OAuth k="v", ..." header. */
	private static Map<String, String> oauth(String header) {
		Map<String, String> m = new HashMap<>();
		if (header != null && header.startsWith("OAuth ")) {
			for (String pair : header.substring(6).split(",")) {
				String[] kv = pair.trim().split("=", 2);
				m.put(decode(kv[0]), kv.length < 2 ? "" : decode(kv[1].replace("\"", "")));
			}
		}
		return m;
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				m.put(decode(kv[0]), kv.length < 2 ? "" : decode(kv[1]));
			}
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
