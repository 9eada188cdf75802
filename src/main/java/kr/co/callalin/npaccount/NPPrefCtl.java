/*
 * Keeps one user's account and login state in a private SharedPreferences file called "NPlay", or
 * "NPlay.<suffix>" when a suffix is given. One shared instance is created through
 * getInstance(Context, String) and then reached through getInstance(). Each setter writes and
 * commits straight away through one cached Editor. The e-mail, Naver and last Nexon IDs are stored
 * as hex text made by NXMPCrypto AES calls with a fixed string per kind. Values under temp_* keys
 * are staged first and promoted to the main keys by copyFromTempKeys. The login-info map and the
 * withdrawal info live only in memory.
 */
package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import kr.co.callalin.crypto.NXMPCrypto;

public class NPPrefCtl {

	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * Shared by both getInstance overloads; it is created once, and the suffix given on that first
	 * call fixes the file name for the rest of the process.
	 */
	private static NPPrefCtl instance = null;
	private String prefsSuffix;
	private String prefsBaseName = "NPlay";

	private String reservedKeyOne;
	private String reservedKeyTwo;

	public NPPrefCtl(Context context, String suffix) {
		this.context = context;
		prefsSuffix = suffix;
	}

	/**
	 * Opens the file on first use and caches it. With suffix "kr" the file is "NPlay.kr"; with a
	 * null suffix it is "NPlay".
	 */
	private SharedPreferences getPreferences() {
		String prefsName = prefsBaseName;

		if (prefs == null) {
			synchronized (NPPrefCtl.class) {
				
				prefsName = (prefsSuffix != null) ? (prefsBaseName + "." + prefsSuffix) : prefsBaseName;
				prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			}
		}
		return prefs;
	}

	/**
	 * A single Editor is reused for the life of the object. Each setter puts one value and calls
	 * commit, so the write reaches disk before the setter returns.
	 */
	private SharedPreferences.Editor getEditor() {
		if( editor == null ) {
			synchronized (NPPrefCtl.class) {
				editor = getPreferences().edit();
			}
		}
		return editor;
	}

	/**
	 * Returns null until getInstance(Context, String) has run, so that call must come first.
	 */
	public static NPPrefCtl getInstance() {

		if( instance == null ) {
			return null;
		}
		
		return instance;
	}
	
	/**
	 * Double-checked creation under the class lock. Only the first caller's context and suffix are
	 * used, and later calls get the same object whatever they pass. The application context is
	 * kept so the singleton does not hold the caller's Activity.
	 */
	public static NPPrefCtl getInstance(Context context, String suffix) {

		if( instance == null ) {
			synchronized (NPPrefCtl.class) {
				if( instance == null ) {
					instance = new NPPrefCtl(context.getApplicationContext(), suffix);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Empties only the in-memory map; no preference keys are touched.
	 */
	public void clearTempUserLoginInfo()
	{
		if( tempUserLoginInfoMap != null )
		{
			tempUserLoginInfoMap.clear();
		}
	}

	/**
	 * Copies each staged temp_* value onto its main key, with one commit per setter; the temp keys
	 * are left in place. The login type is read back after setLoginType, so it is the staged value
	 * that decides the e-mail copy. For any other type, emailId keeps whatever it held before.
	 */
	public void copyFromTempKeys() {

		setNPSN(getTempNPSN());
		setNPToken(getTempNPToken());
		setMasterKey(getTempMasterKey());
		setLoginType(getTempLoginType());

		// login type 4 carries an e-mail account id
		if (getLoginType() == 4) {
			setEmailId(getTempEmailAccountID());
		}
	}
	
	public String getDaumNickname() {
		
		return getPreferences().getString("daum_nickname", "");
	}
	

	/**
	 * Stored hex is turned into bytes, decrypted by AES128DecryptToHex with "EmailUser", turned
	 * from hex back into bytes, and built into a String with the default charset. An empty entry
	 * or any exception gives "". getLastNexonComID and getNaverId follow the same path with their
	 * own fixed strings.
	 */
	public String getEmailId() {

		String result = "";
		String encryptedID = getPreferences().getString("emailId", "");

		if( "".equals(encryptedID)) {
			return result;
		} else {
			try {
				result = new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex("EmailUser", NXMPCrypto.HexStringToBytes(encryptedID))));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return result;
	}
	
	public String getFBID() {

		return getPreferences().getString("fbid", "");
	}

	public String getGPlusID() {
		
		return getPreferences().getString("gplusid", "");
	}
	
	public String getGPlusToken() {
		
		return getPreferences().getString("gplustoken", "");
	}
	
	public String getLastNexonComID() {

		String result = "";
		String encryptedID = getPreferences().getString("lastNXComID", "");

		if( "".equals(encryptedID)) {
			return result;
		} else {
			try {
				result = new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex("NexonUser", NXMPCrypto.HexStringToBytes(encryptedID))));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * Returns -1 when no login type has been stored.
	 */
	public int getLoginType() {
		
		return getPreferences().getInt("loginType", -1);
	}
	
	public String getMasterKey() {
		
		return getPreferences().getString("masterKey", "");
	}
	
	public long getNPSN() {
		
		return getPreferences().getLong("npsn", 0);
	}
	
	/**
	 * The NPSN (0 when unset) is zero-padded to 19 digits. For npsn 123 that is
	 * "0000000000000000123". Dropping 4 characters leaves the 15-character data "000000000000123",
	 * and dropping 3 leaves the 16-character first argument "0000000000000123". If encryption
	 * throws, the result is null.
	 */
	public byte[] getNPSNKey() {
		
		long npsn = getPreferences().getLong("npsn", 0);
		
		String reverseNPSN = String.format("%019d", npsn);
		reverseNPSN = reverseNPSN.substring(4);
		byte[] realKey = null;
		try {
			realKey = NXMPCrypto.AES128Encrypt(String.format("%019d", npsn).substring(3), reverseNPSN.getBytes());
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return realKey;
	}
	
	public String getNPToken() {
		
		return getPreferences().getString("npToken", "");
	}
	
	public String getNaverId() {

		String result = "";
		String encryptedID = getPreferences().getString("naverId", "");

		if( "".equals(encryptedID)) {
			return result;
		} else {
			try {
				result = new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex("NaverUser", NXMPCrypto.HexStringToBytes(encryptedID))));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return result;
	}
	
	public String getNotShowDateForBanner(int bannerIndex) {
		
		return getPreferences().getString("banner_" + bannerIndex, "");
	}
	
	public String getTempEmailAccountID() {

		return getPreferences().getString("temp_email_account_id", "");
	}
	public int getTempLoginType() {
		
		return getPreferences().getInt("temp_loginType", -1);
	}
	
	public String getTempMasterKey() {
		
		return getPreferences().getString("temp_masterKey", "");
	}
	
	public long getTempNPSN() {
		
		return getPreferences().getLong("temp_npsn", 0);
	}
	
	/**
	 * Same derivation as getNPSNKey, but it reads temp_npsn.
	 */
	public byte[] getTempNPSNKey() {
		
		long npsn = getPreferences().getLong("temp_npsn", 0);
		
		String reverseNPSN = String.format("%019d", npsn);
		reverseNPSN = reverseNPSN.substring(4);
		byte[] realKey = null;
		try {
			realKey = NXMPCrypto.AES128Encrypt(String.format("%019d", npsn).substring(3), reverseNPSN.getBytes());
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return realKey;
	}
	
	public String getTempNPToken() {
		
		return getPreferences().getString("temp_npToken", "");
	}
	
	public String getTempSnsConnectionInfo() {
		
		return getPreferences().getString("tempSnsConnectionInfo", "");
	}
	/**
	 * Lives only in this object. The map is null until the first setTempUserLoginInfo, and
	 * removeAll does not clear it.
	 */
	public HashMap<Long, String> tempUserLoginInfoMap = null;
	
	/**
	 * An unknown id gives null once the map exists, but "" if nothing has ever been set.
	 */
	public String getTempUserLoginInfo(Long userId)
	{
		if( tempUserLoginInfoMap != null )
		{
			return tempUserLoginInfoMap.get(userId);
		}
		return "";
	}
	public String getTwitterCallbackURL() {
		
		return getPreferences().getString("twitter_callback_url", "");
	}
	
	public String getTwitterConsumerKey() {
		
		return getPreferences().getString("twitter_consumer_key", "");
	}
	
	public String getTwitterConsumerSecret() {
		
		return getPreferences().getString("twitter_consumer_secret", "");
	}
	public void setTwitterConsumerSecret(String token) {
		
		getEditor().putString("twitter_consumer_secret", token).commit();
	}
	
	public String getTwitterId() {
		
		return getPreferences().getString("twitter_id", "");
	}
	
	public String getTwitterRequestSecretToken() {
		
		return getPreferences().getString("twitter_request_secret_token", "");
	}
	
	public String getTwitterRequestToken() {
		
		return getPreferences().getString("twitter_request_token", "");
	}
	
	public String getTwitterSecretToken() {
		
		return getPreferences().getString("twitter_secret_token", "");
	}

	public String getTwitterToken() {
		
		return getPreferences().getString("twitter_token", "");
	}
	
	/**
	 * Kept only in memory and never written to preferences.
	 */
	public String withDrawalUserInfo = null;
	public String getWithDrawalUserInfo()
	{
		return withDrawalUserInfo;
	}
	/**
	 * Removes every key in this file, including the temp_* and Twitter keys; the two in-memory
	 * fields stay as they are.
	 */
	public void removeAll() {

		getEditor().clear().commit();
	}

	public void setDaumNickname(String nickname) {
		
		getEditor().putString("daum_nickname", nickname).commit();
	}

	/**
	 * The same hex string is saved here and also passed to NPCommonPrefCtl as the last-used
	 * e-mail. A null id throws on getBytes, which is caught, so neither store is written.
	 */
	public void setEmailId(String id) {

		try {
			String encryptedID = NXMPCrypto.AES128EncryptToHex("EmailUser", id.getBytes());
			getEditor().putString("emailId", encryptedID).commit();
			NPCommonPrefCtl.getInstance().setLastUsingEmailId(encryptedID);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void setFBID(String fbid) {
		
		getEditor().putString("fbid", fbid).commit();
	}
	
	public void setGPlusID(String id) {
		
		getEditor().putString("gplusid", id).commit();
	}
	
	public void setGPlusToken(String token) {
		
		getEditor().putString("gplustoken", token).commit();
	}

	/**
	 * A null ID throws inside the try, so nothing is written.
	 */
	public void setLastNexonComID(String nexonComID) {

		try {
			getEditor().putString("lastNXComID", NXMPCrypto.AES128EncryptToHex("NexonUser", nexonComID.getBytes())).commit();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	public void setLoginType(int loginType) {
		
		getEditor().putInt("loginType", loginType).commit();
	}
	
	public void setMasterKey(String matserKey) {
		
		getEditor().putString("masterKey", matserKey).commit();
	}
	
	public void setNPSN(long npsn) {
		
		getEditor().putLong("npsn", npsn).commit();
	}
	
	public void setNPToken(String npToken) {
		
		getEditor().putString("npToken", npToken).commit();
	}
	
	public void setNaverId(String naverId) {

		try {
			getEditor().putString("naverId", NXMPCrypto.AES128EncryptToHex("NaverUser", naverId.getBytes())).commit();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * There is one key per banner, for example "banner_3" for index 3.
	 */
	public void setNotShowDateForBanner(int bannerIndex, String date) {
		
		getEditor().putString("banner_" + bannerIndex , date).commit();
	}
	public void setTempEmailAccountID(String id) {

		getEditor().putString("temp_email_account_id", id).commit();
	}

	public void setTempLoginType(int loginType) {
		
		getEditor().putInt("temp_loginType", loginType).commit();
	}
	
	public void setTempMasterKey(String matserKey) {
		
		getEditor().putString("temp_masterKey", matserKey).commit();
	}
	
	public void setTempNPSN(long npsn) {
		
		getEditor().putLong("temp_npsn", npsn).commit();
	}
	
	public void setTempNPToken(String npToken) {
		
		getEditor().putString("temp_npToken", npToken).commit();
	}
	public void setTempSnsConnectionInfo(String conn) {
		
		getEditor().putString("tempSnsConnectionInfo", conn).commit();
	}
	
	/**
	 * Creates the map on first use; a repeated userId replaces the earlier info.
	 */
	public void setTempUserLoginInfo(Long userId, String info)
	{
		if( tempUserLoginInfoMap == null )
		{
			tempUserLoginInfoMap =  new HashMap<Long, String>();
		}
		tempUserLoginInfoMap.put(userId, info);
	}
	
	public void setTwitterCallbackURL(String url) {
		
		getEditor().putString("twitter_callback_url", url).commit();
	}
	
	public void setTwitterConsumerKey(String token) {
		
		getEditor().putString("twitter_consumer_key", token).commit();
	}
	
	public void setTwitterId(String id) {
		
		getEditor().putString("twitter_id", id).commit();
	}
	
	public void setTwitterRequestSecretToken(String token) {
		
		getEditor().putString("twitter_request_secret_token", token).commit();
	}
	
	public void setTwitterRequestToken(String token) {
		
		getEditor().putString("twitter_request_token", token).commit();
	}
	
	public void setTwitterSecretToken(String token) {
		
		getEditor().putString("twitter_secret_token", token).commit();
	}
	public void setTwitterToken(String token) {
		
		getEditor().putString("twitter_token", token).commit();
	}
	
	public void setWithDrawalUserInfo(String userInfo)
	{
		this.withDrawalUserInfo = userInfo;
	}
}
