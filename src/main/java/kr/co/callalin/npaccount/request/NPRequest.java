package kr.co.callalin.npaccount.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.network.NXHttpURLRequest;
import kr.co.callalin.network.NXHttpURLRequestDelegate;
import kr.co.callalin.network.NXHttpURLRequestResult;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

/**
 * A call to the account platform server. The params go as the JSON body, encrypted as the subclass says,
 * by POST to the method's URL; the answer is decrypted and parsed into the subclass's result, tagged with
 * the request code and handed to onPostExec.
 * The server's address is the system property npaccount.server when set, else the one NPRequestType names.
 */
public abstract class NPRequest implements NXHttpURLRequestDelegate {
	public static final String COMMON_KEY = "NPAccountCommonK";
	public static final String HEADER_NPSN = "x-npa-npsn";
	public static final String HEADER_TOKEN = "x-npa-token";
	public static final String HEADER_SERVICE_ID = "x-npa-svcid";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	protected NPAccount.NPListener listener;
	protected NPRequestType requestType;

	private final Map<String, Object> params = new HashMap<String, Object>();
	private final Map<String, String> headers = new HashMap<String, String>();

	public NPRequest(NPRequestType requestType, NPAccount.NPListener listener) {
		this.requestType = requestType;
		this.listener = listener;
	}

	public boolean onPreExec() {
		return true;
	}

	public void onPostExec(NPResult result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

	public abstract byte[] encrypt(byte[] data);

	public abstract byte[] decrypt(byte[] data);

	public NPResult makeResult(String body) {
		return new Gson().fromJson(body, NPResult.class);
	}

	public NPResult makeDefaultResult(int errorCode, String errorText) {
		return new NPResult(errorCode, errorText);
	}

	public NPResult makeDefaultResult(int errorCode, String errorText, String errorDetail) {
		return new NPResult(errorCode, errorText, errorDetail);
	}

	public boolean useTempKeyForHeaders() {
		return false;
	}

	protected void addParam(String key, Object value) {
		params.put(key, value);
	}

	protected void addHeader(String key, String value) {
		headers.put(key, value);
	}

	protected byte[] encCommon(byte[] data) {
		return crypt(true, COMMON_KEY.getBytes(UTF8), data);
	}

	protected byte[] decCommon(byte[] data) {
		return crypt(false, COMMON_KEY.getBytes(UTF8), data);
	}

	protected byte[] encPrivate(byte[] data) {
		return crypt(true, NPPrefCtl.getInstance().getNPSNKey(), data);
	}

	protected byte[] decPrivate(byte[] data) {
		return crypt(false, NPPrefCtl.getInstance().getNPSNKey(), data);
	}

	protected byte[] encTempPrivate(byte[] data) {
		return crypt(true, NPPrefCtl.getInstance().getTempNPSNKey(), data);
	}

	protected byte[] decTempPrivate(byte[] data) {
		return crypt(false, NPPrefCtl.getInstance().getTempNPSNKey(), data);
	}

	private static byte[] crypt(boolean encrypt, byte[] key, byte[] data) {
		try {
			return encrypt ? NXMPCrypto.AES128Encrypt(key, data) : NXMPCrypto.AES128Decrypt(key, data);
		} catch (Exception e) {
			NXLog.debug("NPRequest crypt failed: " + e);
			return null;
		}
	}

	private String getUrl() {
		String url = requestType.getApiUrl();
		String server = System.getProperty("npaccount.server");
		return server == null ? url : server + url.substring(url.indexOf('/', "https://".length()));
	}

	void exec() {
		if (!onPreExec()) {
			return;
		}

		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		boolean temp = useTempKeyForHeaders();
		NXHttpURLRequest http = new NXHttpURLRequest("POST", this, getUrl(), requestType.getCode());
		http.setHeader("Content-Type", "application/octet-stream");
		http.setHeader(HEADER_NPSN, String.valueOf(temp ? prefCtl.getTempNPSN() : prefCtl.getNPSN()));
		http.setHeader(HEADER_TOKEN, temp ? prefCtl.getTempNPToken() : prefCtl.getNPToken());
		http.setHeader(HEADER_SERVICE_ID, NPAccount.getInstance().serviceID);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			http.setHeader(header.getKey(), header.getValue());
		}
		http.setHTTPBody(encrypt(new Gson().toJson(params).getBytes(UTF8)));
		http.exec();
	}

	@Override
	public void requestComepete(NXHttpURLRequestResult httpResult) {
		if (httpResult.httpStatus != 200) {
			finish(makeDefaultResult(NPResult.CODE_INVALID_NETWORK, "", "HTTP " + httpResult.httpStatus));
			return;
		}

		byte[] body = decrypt(httpResult.bytes);
		if (body == null) {
			finish(makeDefaultResult(NPResult.CODE_PARSE_ERR1, "", "decrypt failed"));
			return;
		}

		NPResult result;
		try {
			result = makeResult(new String(body, UTF8));
		} catch (JsonParseException e) {
			finish(makeDefaultResult(NPResult.CODE_PARSE_ERR2, "", e.toString()));
			return;
		}
		finish(result != null ? result : makeDefaultResult(NPResult.CODE_PARSE_ERR3, "", "empty result"));
	}

	@Override
	public void requestError(Exception exception) {
		String message = String.valueOf(exception.getMessage());
		int errorCode = message.contains("SocketTimeoutException") ? NPResult.CODE_NETWORK_TIMEOUT
				: message.contains("ConnectException") || message.contains("UnknownHostException") ? NPResult.CODE_NETWORK_UNAVAILABLE
				: message.contains("SocketException") ? NPResult.CODE_NETWORK_CONNECTION_LOST
				: NPResult.CODE_INVALID_NETWORK;
		finish(makeDefaultResult(errorCode, "", message));
	}

	private void finish(NPResult result) {
		result.requestTag = requestType.getCode();

		if (result.errorCode == NPResult.CODE_EXTRA_TOKEN_EXPIRED && requestType != NPRequestType.CreateNPToken) {
			NPAccount.getInstance().sendRequest(new NPCreateTokenRequest(new RetryListener(this, result)));
			return;
		}

		onPostExec(result);
	}
}
