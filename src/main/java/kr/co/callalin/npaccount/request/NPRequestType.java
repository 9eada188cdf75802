/*
 * Lists the account-service request kinds, each pairing a numeric code with a server method name;
 * many kinds share a method name, such as every login variant using "signIn" and every NPSN lookup
 * using "getNPSN", so only the code tells them apart. Static helpers turn external login-type or
 * SNS-type integers into a constant or its code. Instance methods build an endpoint URL by joining
 * scheme, host, path prefix, method name and suffix. The static useTestServer flag is shared by
 * every constant and picks test or production hosts for page, API and mobile URLs alike.
 */
package kr.co.callalin.npaccount.request;

public enum NPRequestType {
	LoginWithNX(0, "signIn")
	, GetTerms(1, "getTerms")
	, AgreeTerms(2, "agreeTerms")
	, Logout(3, "logoutSVC")
	, UnregisterSVC(4, "unregisterSVC")
	, GetUserInfo(5, "getUserInfo")
	, CreateNPToken(6, "createNPToken")
	, EditUserInfo(7, "editUserInfo")
	, RegisterPush(8, "registerPush")
	, UnregisterPush(9, "unregisterPush")
	, GetSvcInfo(10, "getSvcInfo")
	, EncryptForJoinNXKWithGPlus(11, "encryptForJoinNXKWithGPlus")
	, EncryptForNXKRealNameAuthentication(12, "encryptForNXKRealNameAuthentication")
	, GetFriends(13, "getFriendsOfExtraMembership")
	, GetBannerList(14, "getBannerList")
	, GetNexonSN(15, "getNexonSNByNXKLogin")
	, GetInitData(16, "getInitData")
	, PutCouponPin(17, "putCouponPin")
	, IncrBannerClickCount(18, "incrBannerClickCount")
	, GetSvcInfoForCS(19, "getSvcInfoForCS")
	, RecoverUser(20, "recoverUser")
	, CheckEmailAccountRegistered(21, "isRegisteredNPAA")
	, EmailAccountSignUp(22, "signUpNPAA")
	, EmailAccountResetPassword(23, "requestResetPasswordNPAA")
	, GetClientID(24, "getID")
	, GetPlateInfo(25, "getPlate")
	, GetTermsList(26, "getTermsList")
	, GetGameInfo(27, "getGameInfo")
	, GetNPSNs(28, "getNPSNs")
	, GetTokenList(29, "getTokenList")
	, GameServiceScreen(30, "gameServiceScreen")
	, SaveTermsOfAgree(31, "saveTermsOfAgree")
	, GetCountry(32, "getCountry")
	, GetEmailUserInfo(33, "me")
	, CreateMGToken(34, "createMGToken")
	, ValidateMGToken(35, "validateMGToken")
	, GetMigrationInfo(36, "getMigrationInfo")
	, Migration(37, "migration")
	
	, GetNPSN(6000, "getNPSN")
	, GetNpsnWithTwitter(6001, "getNPSN")
	, GetNpsnWithEmail(6002, "getNPSN")
	, GetNpsnWithDaumChannel(6003, "getNPSN")
	, GetNpsnWithNaverChannel(6004, "getNPSN")
	, GetNpsnWithGPlus(6005, "getNPSN")
	, GetNpsnWithFB(6006, "getNPSN")
	, GetNpsnWithGuest(6007, "getNPSN")
	, GetNpsnWithNX(6008, "getNPSN")
	, GetNpsnWithNaver(6009, "getNPSN")

	, SNSConnect(7000, "linkMemIDtoNPSN")
	, SNSConnectWithFacebook(7001, "snsConnect")
	, SNSConnectWithTwitter(7002, "snsConnect")
	, SNSConnectWithGPlus(7003, "snsConnect")
	
	, SNSDisconnect(7050, "unlinkMemIDtoNPSN")
	, SNSDisconnectWithFacebook(7051, "snsDisconnect")
	, SNSDisconnectWithTwitter(7052, "snsDisconnect")
	, SNSDisconnectWithGPlus(7053, "snsDisconnect")

	, SNSGetUserInfoWithFacebook(7100, "snsGetUserInfo")
	, SNSGetUserInfoWithTwitter (7101, "snsGetUserInfo")
	, SNSGetUserInfoWithGPlus(7102, "snsGetUserInfo")
	
	, GetSnsConnectionStatus(7200, "getSNSConnectionStatus")
	
	, PostFacebook(7300, "postFacebook")
	, PostImageFacebook(7301, "postImageFacebook")
	, PostGooglePlus(7302, "postGooglePlus")
	, PostImageGooglePlus(7303, "postImageGooglePlus")
	
	, DataBackup(7500, "dataBackup")
	, DataRestore(7501, "dataRestore")
	
	, PlateButtonClick(7600, "plateButtonClick")

	, LinkPaidGoogleAccount(8000, "linkPaidGoogleAccount")
	, CheckPaidGoogleAccount(8001, "checkPaidGoogleAccount")

	, LoadAchievementData(8002, "loadAchievementData")
	, IncrementAchievementImmediate(8003, "incrementAchievementImmediate")
	, UnlockAchievementImmediate(8004, "unlockAchievementImmediate")
	, SetStepsAchievementImmediate(8005, "setStepsAchievementImmediate")
	
	, SubmitScoreImmediate(8006, "submitScoreImmediate")

	, Login(9000, "signIn")
	, LoginWithNaver(9991, "signIn")
	, LoginWithTwitter(9992, "signIn")
	, LoginWithEmail(9993, "signIn")
	, LoginWithDaumChannel(9994, "signIn")
	, LoginWithNaverChannel(9995, "signIn")
	, LoginWithKakao(9996, "signIn")
	, LoginWithGPlus(9997, "signIn")
	, LoginWithFB(9998, "signIn")
	, LoginWithGuest(9999, "signIn")
	, GetLoginType(10000, "getLoginType")

	;
	
	/**
	 * Distinct across the shown constants, so it is the value other code can use to identify a
	 * request kind.
	 */
	private int code;
	/**
	 * Not unique across constants, so it decides only which server method is called, not which
	 * kind of request it is.
	 */
	private String methodName;
	/**
	 * Page base URLs returned by getPageServerURL, chosen by useTestServer.
	 */
	private final static String testPageServerUrl = "https://mt-page.callalin.com/";
	private final static String pageServerUrl = "https://m-page.callalin.com/";	
	
	NPRequestType(int code, String methodName) {
		this.code = code;
		this.methodName = methodName;
	}
	
	private String unusedPrefix;
	/**
	 * Prefix written first by buildUrl, so hosts below carry no scheme of their own.
	 */
	private String scheme = "https://";
	/**
	 * API host pair used by getApiUrl: the dev host when useTestServer is true, otherwise the
	 * production host.
	 */
	private String devApiHost = "dev-npacapi.callalin.com";
	private String apiHost = "npacapi.callalin.com";

	/**
	 * Mobile host pair used by getMobileApiUrl, chosen the same way as the API hosts.
	 */
	private String testMobileApiHost = "mt-api.callalin.com";
	private String mobileApiHost = "m-api.callalin.com";
	/**
	 * Appended after the method name, so GetTerms ends its path with "getTerms.nx".
	 */
	private String suffix = ".nx";
	
	/**
	 * Static, so flipping it switches every constant and getPageServerURL at once; it starts
	 * false, meaning production hosts.
	 */
	private static boolean useTestServer = false;

	// login type values: 1 NX, 3 Naver channel, 4 email, 101 Facebook, 102 Twitter,
	// 103 Google+, 104 Naver, 9001 Kakao, 9999 guest
	public static int getCodeFromLoginType(int loginType) {
		// Uses the same table as getTypeFromLoginType. 101 gives LoginWithFB, whose code is 9998;
		// 1 gives LoginWithNX, code 0; 5 is also handled and gives DaumChannel, 9994. Any unlisted
		// value, like 9999 itself, falls back to guest, 9999, so the result is never a failure
		// value.
		NPRequestType type;
		switch (loginType) {
		case 101:
			type = NPRequestType.LoginWithFB;
			break;
		case 1:
			type = NPRequestType.LoginWithNX;
			break;
		case 102:
			type = NPRequestType.LoginWithTwitter;
			break;
		case 4:
			type = NPRequestType.LoginWithEmail;
			break;
		case 3:
			type = NPRequestType.LoginWithNaverChannel;
			break;
		case 5:
			type = NPRequestType.LoginWithDaumChannel;
			break;
		case 9001:
			type = NPRequestType.LoginWithKakao;
			break;
		case 103:
			type = NPRequestType.LoginWithGPlus;
			break;
			case 104:
				type = NPRequestType.LoginWithNaver;
				break;
		case 9999:
		default:
			type = NPRequestType.LoginWithGuest;
			break;
		}
		return type.getCode();
	}

	public static String getPageServerURL()
	{
		if (useTestServer)
			return testPageServerUrl;
		else
			return pageServerUrl;
	}
	
	/**
	 * Only 101, 102 and 103 map, to 7051, 7052 and 7053; every other type returns -1 rather than a
	 * fallback kind, so callers must check for it.
	 */
	public static int getSNSDisconnectCodeFromSnsType(int snsType) {
		NPRequestType type = null;
		switch (snsType) {
		case 101:
			type = SNSDisconnectWithFacebook;
			break;
		case 102:
			type = SNSDisconnectWithTwitter;
			break;
		case 103:
			type = SNSDisconnectWithGPlus;
			break;
		default:
			break;
		}
		
		if(type != null)
			return type.getCode();
		else
			return -1;
	}	
	
	/**
	 * Same pattern for connect: 101, 102 and 103 give 7001, 7002 and 7003, anything else -1.
	 */
	public static int getSnsConnectCodeFromSnsType(int snsType) {
		NPRequestType type = null;
		switch (snsType) {
		case 101:
			type = SNSConnectWithFacebook;
			break;
		case 102:
			type = SNSConnectWithTwitter;
			break;
		case 103:
			type = SNSConnectWithGPlus;
			break;
		default:
			break;
		}
		
		if(type != null)
			return type.getCode();
		else
			return -1;
	}

	/**
	 * Same pattern for user-info lookups: 101, 102 and 103 give 7100, 7101 and 7102, anything else
	 * -1.
	 */
	public static int getSnsUserInfoCodeFromSnsType(int snsType) {
		NPRequestType type = null;
		switch (snsType) {
		case 101:
			type = SNSGetUserInfoWithFacebook;
			break;
		case 102:
			type = SNSGetUserInfoWithTwitter;
			break;
		case 103:
			type = SNSGetUserInfoWithGPlus;
			break;
		default:
			break;
		}
		
		if(type != null)
			return type.getCode();
		else
			return -1;
	}

	/**
	 * Never returns null, because the default branch assigns the guest login; an unknown login
	 * type therefore behaves like a guest sign-in.
	 */
	public static NPRequestType getTypeFromLoginType(int loginType) {
		NPRequestType type;
		switch (loginType) {
		case 101:
			type = NPRequestType.LoginWithFB;
			break;
		case 1:
			type = NPRequestType.LoginWithNX;
			break;
		case 102:
			type = NPRequestType.LoginWithTwitter;
			break;
		case 4:
			type = NPRequestType.LoginWithEmail;
			break;
		case 3:
			type = NPRequestType.LoginWithNaverChannel;
			break;
		case 5:
			type = NPRequestType.LoginWithDaumChannel;
			break;
		case 9001:
			type = NPRequestType.LoginWithKakao;
			break;
		case 103:
			type = NPRequestType.LoginWithGPlus;
			break;
			case 104:
				type = NPRequestType.LoginWithNaver;
				break;
		case 9999:
		default:
			type = NPRequestType.LoginWithGuest;
			break;
		}
		return type;
	}

	/**
	 * For GetTerms in production the pieces joined are scheme, apiHost, "/sdk/", "getTerms" and
	 * ".nx".
	 */
	String getApiUrl() {
		if(useTestServer)
			return buildUrl(devApiHost, getPathPrefix(methodName), methodName, suffix);

		return buildUrl(apiHost, getPathPrefix(methodName), methodName, suffix);
	}
	
	/**
	 * Only "me", used by GetEmailUserInfo, goes under "/auth/"; every other method name uses
	 * "/sdk/". A null name would throw at method.equals, but each constant passes a literal.
	 */
	private String getPathPrefix(String method)
	{
		if(!"".equals(method) && method.equals("me"))
			return "/auth/";
		else
			return "/sdk/";
	}
	
	/**
	 * Appends parts with no separators, so the slashes must already be in the parts, as the path
	 * prefixes supply them on both sides.
	 */
	private String buildUrl(String...args) {
		StringBuilder sb = new StringBuilder(scheme);
		for(String arg: args) {
			sb.append(arg);
		}
		
		return sb.toString();
	}

	/**
	 * Builds the same path as getApiUrl; only the host pair differs.
	 */
	String getMobileApiUrl() {
		if(useTestServer)
			return buildUrl(testMobileApiHost, getPathPrefix(methodName), methodName, suffix);

		return buildUrl(mobileApiHost, getPathPrefix(methodName), methodName, suffix);
	}
	
	public int getCode() {
		return code;
	}

}
