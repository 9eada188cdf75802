// Stand-in for the account platform server, which is not in the repository: a small HTTP server on
// 127.0.0.1 that answers the paths NPRequest sends (/sdk/<method>.nx, /auth/me.nx) from what it receives.
// It keeps its users, tokens, terms, coupons and migration tokens in memory, always answers HTTP 200 with
// the error in the JSON, and encrypts the bodies with the project's own NXMPCrypto as the client expects.
package kr.co.callalin.npaccount;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.request.NPRequest;

public class NPPlatformServer {

	/** A request as the server received it. */
	public static class Call {
		public final String method;
		public final Map<String, Object> params;
		public final Map<String, String> headers;

		Call(String method, Map<String, Object> params, Map<String, String> headers) {
			this.method = method;
			this.params = params;
			this.headers = headers;
		}
	}

	public static class User {
		public long npsn;
		public int memType;
		public String memID;
		public String passwd;
		public String token;
		/** The token expireToken took away, which createNPToken still renews. */
		public String expiredToken;
		public boolean withdrawn;
		public String pushKey;
		public final Map<Integer, Integer> agreed = new HashMap<>();
		public final Map<Integer, String> links = new HashMap<>();
	}

	private static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	// how each method's request and answer are encrypted
	private static final List<String> PRIVATE = Arrays.asList("unregisterSVC", "getUserInfo", "createNPToken",
			"getFriendsOfExtraMembership", "getNPSNs", "createMGToken", "linkMemIDtoNPSN", "unlinkMemIDtoNPSN",
			"logoutSVC", "putCouponPin", "saveTermsOfAgree", "getTokenList");
	private static final List<String> TEMP_PRIVATE = Arrays.asList("agreeTerms", "encryptForNXKRealNameAuthentication");
	private static final List<String> PLAIN_ANSWER = Arrays.asList("getTerms", "getInitData", "incrBannerClickCount", "me");

	public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
	/** When set, the next answer is this raw body instead of the real one. */
	public volatile byte[] nextRawAnswer;

	private final Gson gson = new Gson();
	private final Map<Long, User> users = new HashMap<>();
	private final Map<String, Long> members = new HashMap<>();
	private final Map<String, Long> mgTokens = new HashMap<>();
	/** The npsns whose password getNPSN has checked: the only ones a migration by npsn may move a device to. */
	private final List<Long> checkedNpsns = new ArrayList<>();
	private final Map<String, Map<String, Object>> coupons = new HashMap<>();
	private final Map<Integer, List<Map<String, Object>>> banners = new HashMap<>();
	public final Map<Integer, Integer> bannerClicks = new HashMap<>();
	private final List<Map<String, Object>> terms = new ArrayList<>();
	private long nextNpsn = 10000001L;
	private HttpServer server;

	public NPPlatformServer() {
		terms.add(map("termID", 1, "title", "Terms of Service", "contents", "terms text", "isAgree", 0));
		terms.add(map("termID", 2, "title", "Privacy Policy", "contents", "privacy text", "isAgree", 0));
		addBanner(1, 100, "https://example.invalid/banner100.png");
	}

	public String start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("npaccount.server", url);
		return url;
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("npaccount.server");
	}

	// ---- what a test sets up

	public synchronized void expireToken(long npsn) {
		users.get(npsn).expiredToken = users.get(npsn).token;
		users.get(npsn).token = "expired";
	}

	public synchronized void addCoupon(String pin, String itemName) {
		coupons.put(pin, map("contractID", "C-" + pin, "items", Collections.singletonList(map("itemID", "I-" + pin,
				"itemName", itemName, "quantity", 1, "serviceID", "", "useableDay", 30, "useableLevel", 0))));
	}

	public synchronized void addBanner(int group, int sn, String imgURL) {
		banners.computeIfAbsent(group, g -> new ArrayList<>()).add(map("sn", sn, "imgURL", imgURL, "buttonText", "OK",
				"landType", 1, "landURL", "https://example.invalid/land" + sn, "landInfo", "", "imgLandType", 1,
				"imgLandURL", "https://example.invalid/land" + sn, "imgLandInfo", ""));
	}

	public synchronized User user(long npsn) {
		return users.get(npsn);
	}

	public synchronized Call lastCall(String method) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).method.equals(method)) {
				return calls.get(i);
			}
		}
		return null;
	}

	// ---- transport

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1).replace(".nx", "");
		Map<String, String> headers = new HashMap<>();
		for (String name : exchange.getRequestHeaders().keySet()) {
			headers.put(name.toLowerCase(), exchange.getRequestHeaders().getFirst(name));
		}
		byte[] body = readAll(exchange.getRequestBody());
		long npsn = parseLong(headers.get(NPRequest.HEADER_NPSN));
		byte[] key = PRIVATE.contains(method) || TEMP_PRIVATE.contains(method) ? npsnKey(npsn)
				: "me".equals(method) ? null : NPRequest.COMMON_KEY.getBytes(StandardCharsets.UTF_8);

		Map<String, Object> answer;
		try {
			byte[] plain = key == null ? body : NXMPCrypto.AES128Decrypt(key, body);
			Map<String, Object> params = gson.fromJson(new String(plain, StandardCharsets.UTF_8),
					new TypeToken<Map<String, Object>>() {}.getType());
			calls.add(new Call(method, params, headers));
			synchronized (this) {
				answer = answer(method, params, headers, npsn);
			}
		} catch (Fail f) {
			answer = map("errorCode", f.code, "errorText", f.getMessage(), "errorDetail", "", "result", map());
		} catch (Exception e) {
			answer = map("errorCode", 9000, "errorText", "bad request", "errorDetail", e.toString(), "result", map());
		}

		byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		try {
			if (key != null && !PLAIN_ANSWER.contains(method)) {
				out = NXMPCrypto.AES128Encrypt(key, out);
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		if (nextRawAnswer != null) {
			out = nextRawAnswer;
			nextRawAnswer = null;
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private Map<String, Object> answer(String method, Map<String, Object> p, Map<String, String> headers, long npsn) throws Exception {
		if ("me".equals(method)) {
			User user = byToken(String.valueOf(headers.get("authorization")).replace("Bearer ", ""));
			return map("errorCode", 0, "auth_type", "email", "email", user.memID, "extend", map("id", user.memID),
					"npsn", String.valueOf(user.npsn), "verified", 1);
		}
		return map("errorCode", 0, "errorText", "", "errorDetail", "", "result", result(method, p, headers, npsn));
	}

	private Object result(String method, Map<String, Object> p, Map<String, String> headers, long npsn) throws Exception {
		switch (method) {
		case "getNPSN": {
			Long found = members.get(memberKey(p));
			if (found == null) throw new Fail(1203, "npsn not found");
			checkPassword(users.get(found), p);
			checkedNpsns.add(found);
			return map("npsn", found);
		}
		case "signIn":
		case "recoverUser":
		case "signUpNPAA":
			return signIn(method, p);
		case "isRegisteredNPAA":
			return map("isRegistered", members.containsKey("4:" + p.get("userID")) ? 1 : 0);
		case "requestResetPasswordNPAA":
			if (!members.containsKey("4:" + p.get("userID"))) throw new Fail(1203, "not registered");
			return map();
		case "createNPToken": {
			User user = known(npsn);
			String sent = headers.get(NPRequest.HEADER_TOKEN);
			if (sent == null || !(sent.equals(user.token) || sent.equals(user.expiredToken))) throw new Fail(5003, "token expired");
			return map("npToken", issueToken(user));
		}
		case "agreeTerms": {
			User user = signedIn(npsn, headers);
			agree(user, p);
			return map("npToken", issueToken(user));
		}
		case "saveTermsOfAgree":
			agree(signedIn(npsn, headers), p);
			return map();
		case "getTerms": {
			Object termID = p.get("termID");
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map<String, Object> term : terms) {
				if (termID == null || ((Number) termID).intValue() == (Integer) term.get("termID")) list.add(term);
			}
			return map("terms", list);
		}
		case "getTermsList":
			return map("terms", terms);
		case "getSvcInfo":
			return svcInfo();
		case "getInitData": {
			Map<String, Object> info = svcInfo();
			info.put("endBannerInfo", banners.get(1).get(0));
			return info;
		}
		case "getBannerList": {
			List<Map<String, Object>> list = banners.get(((Number) p.get("groupCode")).intValue());
			return map("bannerList", list == null ? new ArrayList<>() : list);
		}
		case "incrBannerClickCount":
			bannerClicks.merge(((Number) p.get("bannerSN")).intValue(), 1, Integer::sum);
			return map();
		case "getSvcInfoForCS":
			return map("title", "Customer service", "company", "Callalin", "companyNo", "000-00-00000", "tel", "000-0000",
					"grbRating", 12, "grbField", Collections.singletonList("violence"),
					"items", Arrays.asList(map("code", "faq", "type", "sdk", "meta", "", "title", "FAQ"),
							map("code", "question", "type", "web", "meta", "https://support.game-publisher.example/ask?game=maple", "title", "Ask")));
		case "getGameInfo":
			return map("title", "MapleLive", "company", "Callalin", "companyNo", "000-00-00000", "tel", "000-0000",
					"grbRating", 12, "grbField", Collections.singletonList("violence"));
		case "getPlate":
			return map("title", "Menu", "items", Arrays.asList(map("title", "Notice", "code", "notice", "meta", map()),
					map("title", "Forum", "code", "forum", "meta", map("forumId", "1")),
					map("title", "Event", "code", "meta_js", "meta", map("event", "spring"))));
		case "getID":
			return map("client_id", "npa:" + headers.get(NPRequest.HEADER_SERVICE_ID) + npsn);
		case "getCountry": {
			int mcc = ((Number) p.get("mcc")).intValue();
			return map("country", mcc == 450 ? "KR" : mcc == 440 || mcc == 441 ? "JP" : mcc == 466 ? "TW" : mcc == 460 ? "CN" : "US");
		}
		case "getUserInfo": {
			if (npsn == 0) throw new Fail(5001, "no user");
			User user = signedIn(npsn, headers);
			return map("npsn", user.npsn, "npaCode", "", "npsnUserInfo", userInfo(user), "npToken", user.token, "doToast", false);
		}
		case "logoutSVC":
			signedIn(npsn, headers).token = null;
			return map();
		case "unregisterSVC":
			signedIn(npsn, headers).withdrawn = true;
			return map();
		case "registerPush":
			known(npsn).pushKey = (String) p.get("pushKey");
			return map();
		case "unregisterPush":
			known(npsn).pushKey = null;
			return map();
		case "putCouponPin": {
			signedIn(npsn, headers);
			Map<String, Object> coupon = coupons.remove(String.valueOf(p.get("pin")));
			if (coupon == null) throw new Fail(4001, "invalid coupon");
			return map("cpInfo", coupon, "cpToken", UUID.randomUUID().toString());
		}
		case "createMGToken": {
			User user = signedIn(npsn, headers);
			String token = UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase();
			mgTokens.put(token, user.npsn);
			return map("mgToken", token);
		}
		case "validateMGToken":
			if (!mgTokens.containsKey(String.valueOf(p.get("mgToken")))) throw new Fail(90103, "invalid code");
			return map();
		case "getMigrationInfo": {
			User current = users.get(((Number) p.get("current")).longValue());
			Long stored = "mgToken".equals(p.get("storedType")) ? mgTokens.get(String.valueOf(p.get("stored"))) : Long.valueOf(parseLong(String.valueOf(p.get("stored"))));
			if (current == null || stored == null || !users.containsKey(stored)) throw new Fail(1203, "not found");
			return map("current", migrationInfo(current), "stored", migrationInfo(users.get(stored)));
		}
		case "migration": {
			Long target = p.containsKey("mgToken") ? mgTokens.remove(String.valueOf(p.get("mgToken"))) : Long.valueOf(((Number) p.get("npsn")).longValue());
			if (!p.containsKey("mgToken") && !checkedNpsns.remove(target)) target = null;
			if (target == null || !users.containsKey(target)) throw new Fail(90103, "invalid code");
			return map("npsn", target, "npToken", issueToken(users.get(target)));
		}
		case "getNPSNs": {
			signedIn(npsn, headers);
			List<Long> found = new ArrayList<>();
			for (Object memID : (List<?>) p.get("memIDs")) {
				Long n = members.get(((Number) p.get("memType")).intValue() + ":" + memID);
				if (n != null) found.add(n);
			}
			return map("npSNs", found, "linkWithSNS", map());
		}
		case "linkMemIDtoNPSN": {
			User user = signedIn(npsn, headers);
			int type = ((Number) p.get("memType")).intValue();
			String key = type + ":" + p.get("memID");
			if (members.containsKey(key) && members.get(key) != user.npsn) throw new Fail(1201, "already linked");
			members.put(key, user.npsn);
			user.links.put(type, String.valueOf(p.get("memID")));
			return map();
		}
		case "unlinkMemIDtoNPSN": {
			User user = signedIn(npsn, headers);
			String memID = user.links.remove(((Number) p.get("memType")).intValue());
			if (memID == null) throw new Fail(91002, "not connected");
			members.remove(((Number) p.get("memType")).intValue() + ":" + memID);
			return map();
		}
		case "getTokenList": {
			List<Map<String, Object>> list = new ArrayList<>();
			for (Map.Entry<Integer, String> link : signedIn(npsn, headers).links.entrySet()) {
				list.add(map("sns", String.valueOf(link.getKey()), "accessToken", link.getValue(), "secretToken", ""));
			}
			return map("list", list);
		}
		case "getFriendsOfExtraMembership": {
			User self = signedIn(npsn, headers);
			List<Map<String, Object>> friends = new ArrayList<>();
			for (User other : users.values()) {
				if (other != self && other.memType == ((Number) p.get("memType")).intValue()) friends.add(userInfo(other));
			}
			return map("friends", friends, "invites", new ArrayList<>(), "hasNext", 0);
		}
		case "getNexonSNByNXKLogin":
			return map("nexonSN", Math.abs((long) String.valueOf(p.get("userID")).hashCode()));
		case "encryptForJoinNXKWithGPlus":
			return map("encrypt", NXMPCrypto.AES128EncryptToHex(NPRequest.COMMON_KEY, gson.toJson(p).getBytes(StandardCharsets.UTF_8)));
		case "encryptForNXKRealNameAuthentication":
			return map("encrypt", NXMPCrypto.AES128EncryptToHex(NPRequest.COMMON_KEY, String.valueOf(signedIn(npsn, headers).npsn).getBytes(StandardCharsets.UTF_8)));
		default:
			throw new Fail(9001, "unknown method " + method);
		}
	}

	// ---- the rules

	private Map<String, Object> signIn(String method, Map<String, Object> p) {
		if ("signUpNPAA".equals(method)) {
			p.put("memType", 4);
		}
		String key = memberKey(p);
		Long npsn = members.get(key);
		boolean isNew = false;
		if ("signUpNPAA".equals(method) && npsn != null) {
			throw new Fail(1201, "already registered");
		}
		if (npsn == null) {
			if (((Number) p.get("memType")).intValue() == 4 && !"signUpNPAA".equals(method)) throw new Fail(1203, "not registered");
			User user = new User();
			user.npsn = nextNpsn++;
			user.memType = ((Number) p.get("memType")).intValue();
			user.memID = p.containsKey("userID") ? String.valueOf(p.get("userID")) : String.valueOf(p.get("uuid"));
			user.passwd = (String) p.get("passwd");
			users.put(user.npsn, user);
			members.put(key, user.npsn);
			npsn = user.npsn;
			isNew = true;
		}
		User user = users.get(npsn);
		checkPassword(user, p);
		if (user.withdrawn) {
			if (!"recoverUser".equals(method)) throw new Fail(1301, "withdrawal in progress");
			user.withdrawn = false;
		}
		List<Map<String, Object>> termsAgree = new ArrayList<>();
		for (Map<String, Object> term : terms) {
			Map<String, Object> copy = new LinkedHashMap<>(term);
			copy.put("isAgree", user.agreed.getOrDefault((Integer) term.get("termID"), 0));
			termsAgree.add(copy);
		}
		return map("isNewUser", isNew ? 1 : 0, "npSN", user.npsn, "npToken", issueToken(user), "umKey", "um" + user.npsn, "termsAgree", termsAgree);
	}

	private static String memberKey(Map<String, Object> p) {
		int memType = ((Number) p.get("memType")).intValue();
		return memType + ":" + (memType == 9999 ? p.get("uuid") : p.get("userID"));
	}

	private static void checkPassword(User user, Map<String, Object> p) {
		if ((user.memType == 4 || user.memType == 1) && user.passwd != null && !user.passwd.equals(p.get("passwd"))) {
			throw new Fail(1405, "wrong password");
		}
	}

	private void agree(User user, Map<String, Object> p) {
		for (Object term : (List<?>) p.get("terms")) {
			Map<?, ?> t = (Map<?, ?>) term;
			user.agreed.put(((Number) t.get("termID")).intValue(), ((Number) t.get("isAgree")).intValue());
		}
	}

	private User known(long npsn) {
		User user = users.get(npsn);
		if (user == null) throw new Fail(1203, "npsn not found");
		return user;
	}

	private User signedIn(long npsn, Map<String, String> headers) {
		User user = known(npsn);
		if (user.token == null || !user.token.equals(headers.get(NPRequest.HEADER_TOKEN))) {
			throw new Fail(5003, "token expired");
		}
		return user;
	}

	private User byToken(String token) {
		for (User user : users.values()) {
			if (token.equals(user.token)) return user;
		}
		throw new Fail(5003, "token expired");
	}

	private static String issueToken(User user) {
		user.token = UUID.randomUUID().toString();
		return user.token;
	}

	private static Map<String, Object> userInfo(User user) {
		return map("memType", user.memType, "npsn", user.npsn, "memID", user.memID, "name", "user" + user.npsn);
	}

	private static Map<String, Object> migrationInfo(User user) {
		return map("device", "android", "lastAccessedAt", "", "name", "user" + user.npsn, "npsn", user.npsn);
	}

	private static Map<String, Object> svcInfo() {
		return map("useGuest", 1, "useNaver", 0, "useFacebook", 1, "useTwitter", 1, "useGPlus", 1, "useNPAA", 1,
				"useNexonCom", 0, "grbRating", 12, "loginUIType", 1, "useNaverCh", 0, "nxkATL", 0, "title", "MapleLive",
				"facebookAppID", "0", "devInfo", "");
	}

	/** The key NPPrefCtl.getNPSNKey derives from an npsn. */
	static byte[] npsnKey(long npsn) {
		String digits = String.format("%019d", npsn);
		try {
			return NXMPCrypto.AES128Encrypt(digits.substring(3), digits.substring(4).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
