package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.callalin.npaccount.NPCouponActivity;
import com.callalin.npaccount.NPCustomerServiceActivity;
import com.callalin.npaccount.NPDataBackupActivity;
import com.callalin.npaccount.NPDataBackupMessageActivity;
import com.callalin.npaccount.NPDataRestoreActivity;
import com.callalin.npaccount.NPEndingBannerActivity;
import com.callalin.npaccount.NPFullBannerActivity;
import com.callalin.npaccount.NPGameInfoActivity;
import com.callalin.npaccount.NPHelpCenterActivity;
import com.callalin.npaccount.NPNoticeActivity;
import com.callalin.npaccount.NPPlateActivity;
import com.callalin.npaccount.NPShareActivity;
import com.callalin.npaccount.NPEmailLoginCheckActivity;
import com.callalin.npaccount.NPLoginATypeSelectActivity;
import com.callalin.npaccount.NPLoginActivity;
import com.callalin.npaccount.NPLoginSelectActivity;
import com.callalin.npaccount.NPTermsActivity;
import com.callalin.npaccount.NPTermsListActivity;
import com.callalin.npaccount.NPUserInfoActivity;
import com.callalin.npaccount.NPWebActivity;
import com.callalin.npaccount.NXJoinWebActivity;
import com.callalin.npaccount.NXUserAuthWebActivity;
import com.callalin.npaccount.view.NPProgressDialog;
import com.facebook.Session;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.request.NPAgreeTermsRequest;
import kr.co.callalin.npaccount.request.NPCreateMGTokenRequest;
import kr.co.callalin.npaccount.request.NPGetBannerListRequest;
import kr.co.callalin.npaccount.request.NPGetCustomerServiceInfoRequest;
import kr.co.callalin.npaccount.request.NPGetGameInfoRequest;
import kr.co.callalin.npaccount.request.NPGetInitDataRequest;
import kr.co.callalin.npaccount.request.NPGetPlateInfoRequest;
import kr.co.callalin.npaccount.request.NPIncrBannerClickCountRequest;
import kr.co.callalin.npaccount.request.NPMigrationRequest;
import kr.co.callalin.npaccount.request.NPPutCouponPinRequest;
import kr.co.callalin.npaccount.request.NPRegisterPushRequest;
import kr.co.callalin.npaccount.request.NPUnregisterPushRequest;
import kr.co.callalin.npaccount.request.NPValidateMGTokenRequest;
import kr.co.callalin.npaccount.request.NPEmailAccountSignUpRequest;
import kr.co.callalin.npaccount.request.NPEncryptForNXKRealNameAuthentication;
import kr.co.callalin.npaccount.request.NPGetCountryRequest;
import kr.co.callalin.npaccount.request.NPGetFriendsRequest;
import kr.co.callalin.npaccount.request.NPGetNpsnRequest;
import kr.co.callalin.npaccount.request.NPGetSvcInfoRequest;
import kr.co.callalin.npaccount.request.NPGetTermsListRequest;
import kr.co.callalin.npaccount.request.NPGetTokenListRequest;
import kr.co.callalin.npaccount.request.NPGetUserInfoRequest;
import kr.co.callalin.npaccount.request.NPLinkMemIDToNPSNRequest;
import kr.co.callalin.npaccount.request.NPLogoutRequest;
import kr.co.callalin.npaccount.request.NPRequest;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.request.NPSaveTermsOfAgreeRequest;
import kr.co.callalin.npaccount.request.NPSignInRequest;
import kr.co.callalin.npaccount.request.NPUnlinkMemIDToNPSNRequest;
import kr.co.callalin.npaccount.request.NPUnregisterRequest;
import kr.co.callalin.npaccount.request.NPWork;
import kr.co.callalin.npaccount.resultset.NPAchievementsResult;
import kr.co.callalin.npaccount.resultset.NPAchievementsResultSet;
import kr.co.callalin.npaccount.resultset.NPBanner;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPCreateMGTokenResult;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResult;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResultSet;
import kr.co.callalin.npaccount.resultset.NPGetCustomerServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPGetGameInfoResult;
import kr.co.callalin.npaccount.resultset.NPGetInitDataResult;
import kr.co.callalin.npaccount.resultset.NPGetPlateInfoResult;
import kr.co.callalin.npaccount.resultset.NPGetTermResultSet;
import kr.co.callalin.npaccount.resultset.NPGetTermsListResult;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPNXKEncryptResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResultSet;
import kr.co.callalin.npaccount.resultset.NPSnsConnectionStatus;
import kr.co.callalin.npaccount.resultset.NPSnsConnectionStatusListResult;
import kr.co.callalin.npaccount.resultset.NPSnsConnectionStatusListResultSet;
import kr.co.callalin.npaccount.resultset.NPSnsResult;
import kr.co.callalin.npaccount.resultset.NPSnsResultSet;
import kr.co.callalin.npaccount.resultset.NPTerm;
import kr.co.callalin.npaccount.push.NPNotification;
import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.sns.NPDaumChannel;
import kr.co.callalin.npaccount.sns.NPFacebook;
import kr.co.callalin.npaccount.sns.NPGooglePlus;
import kr.co.callalin.npaccount.sns.NPNaverChannel;
import kr.co.callalin.npaccount.sns.NPSns;
import kr.co.callalin.npaccount.sns.NPSnsListener;
import kr.co.callalin.npaccount.sns.NPTwitter;
import kr.co.callalin.npaccount.stats.NPAStats;
import kr.co.callalin.npaccount.stats.NPAStatsAppsFlyer;
import kr.co.callalin.npaccount.stats.NPAStatsGoogle;
import kr.co.callalin.npaccount.stats.NPAStatsManager;
import kr.co.callalin.npaccount.storage.NPAStorage;
import kr.co.callalin.util.DeviceUtil;
import kr.co.callalin.util.NXLog;
import kr.co.callalin.util.StringUtil;

/**
 * Facade of the account platform SDK, called by the game and the Unity, Cocos2d-x and Gideros bridges.
 */
public class NPAccount {

	/**
	 * Result of a request. The Cocos2d-x bridge still implements the older set of callbacks, so every
	 * method has an empty default.
	 */
	public interface NPListener {
		/** A listener of the older callbacks (the Cocos2d-x bridge's login) hears a login's result through them. */
		default void onResult(NPResult result) {
			// Only listeners that keep this default hear the older callbacks. Both login types are
			// the stored one, and userid is the stored NPSN as text.
			int loginType = NPPrefCtl.getInstance().getLoginType();
			if (result.errorCode == 0) {
				onLogin(loginType, loginType, String.valueOf(NPPrefCtl.getInstance().getNPSN()));
			} else if (result.errorCode == NPResult.CODE_LOGIN_USER_CANCELED) {
				onCancel(loginType, loginType);
			} else {
				onFail(result.errorCode, result.errorText, result.errorDetail);
			}
		}

		default void onLogin(int siblingLoginType, int npLoginType, String userid) {}

		default void onCancel(int siblingLoginType, int npLoginType) {}

		default void onCreate() {}

		default void onExit(int siblingLoginType, int npLoginType) {}

		default void onFail(int errorCode, String errorMessage, String packet) {}

		default void onLogout() {}

		default void onActionPerformed(String actionId) {}

		default void onFacebookFail() {}

		default void onNexonLogutFail() {}
	}

	public interface NPBannerListener {
		void onBannerClick(Activity activity, String url);

		default void onFailed(NPResult result) {}

		default void onDismissBanner() {}
	}

	public interface NPEndingBannerListener extends NPBannerListener {
		void onExit(Activity activity);
	}

	public interface NPPlateListener {
		void onActionPerformedResult(NPResult result);
	}

	public interface NPCloseListener {
		void onClose(NPCloseResult result);
	}

	public interface NPGCMListener {
		void onResult(int resultCode);
	}

	/** Request types of the Daum login screen: a login, or a refresh of its token. */
	public static final int REQ_DAUM_CHANNEL_LOGIN_TYPE = 1;
	public static final int REQ_DAUM_CHANNEL_REFRESH_TOKEN_TYPE = 2;

	/** Request codes of the account screens. */
	static final int REQ_LOGIN_UI = 38930;
	static final int REQ_NX_LOGIN = 38931;
	static final int REQ_LOGIN_TERMS = 38932;
	static final int REQ_TERMS_OF_AGREE = 38933;
	static final int REQ_EMAIL_LOGIN = 38941;
	static final int REQ_EMAIL_SIGNUP = 38942;
	static final int REQ_EMAIL_NPSN = 38944;

	private static NPAccount instance;

	private final Context context;
	private NPFacebook facebook;
	private NPGooglePlus gPlus;
	private NPTwitter twitter;
	/** The login kept for the screens' results: its outcome, and the keys waiting for the terms. */
	private NPResult lastLoginResult;
	/**
	 * pendingLogin waits for agree and pendingResolve waits for resolveAlreadyLoginedUser; each is
	 * cleared when it is used.
	 */
	private NPLoginResult pendingLogin;
	private NPLoginResult pendingResolve;

	public String serviceID;

	/** The listeners the coupon, backup and restore screens answer. */
	public NPListener couponListener;
	public NPListener dataBackupListener;
	public NPListener dataRestoreListener;
	private NPPlateListener plateListener;
	private NPCloseListener closeListener;
	private NPBannerListener bannerListener;
	private NPBannerListener endingBannerListener;
	private int bannerGroup;
	/** Hears the terms screen showTermsOfAgree opened. */
	private NPListener termsListener;
	/** Hears when a Play Games screen (achievements 9100, leaderboards 9101) closes. */
	private NPListener gameScreenListener;
	/** The GCM registration id of this device, once gcmInit has had it. */
	private String pushKey;

	private boolean immersiveMode = false;

	private final NPWork npWork = new NPWork();

	/**
	 * The singleton keeps the application context, so it holds no activity. A null serviceID keeps
	 * the one stored before.
	 */
	private NPAccount(Context context, String serviceID) {
		this.context = context.getApplicationContext();
		NPCommonPrefCtl commonPrefCtl = NPCommonPrefCtl.getInstance(context, null);
		if (serviceID != null) {
			commonPrefCtl.setServiceID(serviceID);
		}
		this.serviceID = commonPrefCtl.getServiceID();
		// An empty stored serviceID is passed on as null.
		NPPrefCtl.getInstance(context, StringUtil.isNull(this.serviceID) ? null : this.serviceID);
		// NPAStorage is set up before getUUID reads its GUID for the stats.
		NPAStorage.getInstance();
		NPAStats google = NPAStatsGoogle.getDefaultStats(this.context);
		NPAStats appsFlyer = NPAStatsAppsFlyer.getDefaultStats(this.context, getUUID());
		// A stats backend whose default is null is left out.
		for (NPAStats stats : new NPAStats[] { google, appsFlyer }) {
			if (stats != null) {
				NPAStatsManager.getInstance().addStats(stats);
			}
		}
	}

	public static NPAccount getInstance() {
		return instance;
	}

	public static NPAccount getInstance(Context context) {
		return getInstance(context, null);
	}

	/**
	 * The context counts only on the first call. Later calls can only change the serviceID, both
	 * in the field and in the stored settings. getInstance() without arguments returns null until
	 * then.
	 */
	public static synchronized NPAccount getInstance(Context context, String serviceID) {
		if (instance == null) {
			instance = new NPAccount(context, serviceID);
		} else if (serviceID != null) {
			instance.serviceID = serviceID;
			NPCommonPrefCtl.getInstance().setServiceID(serviceID);
		}
		return instance;
	}

	public void sendRequest(NPRequest request) {
		npWork.run(request);
	}

	/** Whether the account screens hide the system bars. */
	public boolean getImmersiveMode() {
		return immersiveMode;
	}

	public void setImmersiveMode(boolean immersiveMode) {
		this.immersiveMode = immersiveMode;
	}

	/** The Daum login screen's outcome (1 ok, -1 error, -2 expired) and its callback URL, for the Daum channel. */
	public void sendDaumChannelInfo(Uri uri, int resultCode) {
		// The result code travels as the message's what, and the URI as its object.
		NPDaumChannel.mDaumOAuthLoginHandler.obtainMessage(resultCode, uri).sendToTarget();
	}

	// ---- state

	/** The type of the stored login (-1: none): 1 Nexon.com, 3 Naver channel, 4 e-mail, 101 Facebook, 102 Twitter, 103 Google+, 104 Naver, 9001 Kakao, 9999 guest. */
	public int getLoginType() {
		return NPPrefCtl.getInstance().getLoginType();
	}

	public String getUUID() {
		return NPAStorage.getInstance().getGUID();
	}

	public NPLocale.LOCALE getLocale() {
		String code = NPCommonPrefCtl.getInstance().getLocale();
		return NPLocale.getLocaleCode(StringUtil.isNull(code) ? java.util.Locale.getDefault().toString() : code);
	}

	public void setLocale(NPLocale.LOCALE locale) {
		NPCommonPrefCtl.getInstance().setLocale(locale.getLocaleCode());
	}

	public NPLocale.COUNTRY getCountry() {
		String code = NPCommonPrefCtl.getInstance().getCountry();
		return NPLocale.getCountryCode(StringUtil.isNull(code) ? java.util.Locale.getDefault().getCountry() : code);
	}

	public void setCountry(NPLocale.COUNTRY country) {
		NPCommonPrefCtl.getInstance().setCountry(country.getCountryCode());
	}

	/** Asks the server for the country of the SIM's operator (mcc, mnc). */
	public void getCountryFromServer(NPListener listener) {
		NPGetCountryRequest request = new NPGetCountryRequest(listener);
		request.set(parseInt(DeviceUtil.getMcc(context)), parseInt(DeviceUtil.getMnc(context)));
		sendRequest(request);
	}

	/**
	 * A null or non-numeric code is sent as 0.
	 */
	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean isGlobal() {
		return NPCommonPrefCtl.getInstance().getIsGlobal();
	}

	public String getLastNexonComID() {
		return NPPrefCtl.getInstance().getLastNexonComID();
	}

	/** Whether the error means the stored login is no longer valid (the caller then runs initAccount). */
	public boolean isAuthCrashError(int errorCode) {
		return errorCode == NPResult.CODE_NPSN_NOT_FOUND || errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER
				|| errorCode == NPResult.CODE_EXTRA_TOKEN_EXPIRED || errorCode == 5002;
	}

	/** Forgets the stored login. */
	public void initAccount() {
		// NPSN 0 and login type -1 are the no-login state that afterSignIn and snsConnect check
		// for.
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		prefCtl.setNPSN(0);
		prefCtl.setNPToken("");
		prefCtl.setMasterKey("");
		prefCtl.setLoginType(-1);
		lastLoginResult = null;
		NPAStatsManager.getInstance().setUserID(null);
	}

	public NPGooglePlus getGPlus() {
		if (gPlus == null) {
			gPlus = new NPGooglePlus(context);
		}
		return gPlus;
	}

	private NPFacebook getFacebook() {
		if (facebook == null) {
			facebook = new NPFacebook(context);
		}
		return facebook;
	}

	/** The Twitter connector, with the consumer settings kept in the preferences; null when they are missing. */
	private NPTwitter getTwitter() {
		// A missing meta-data bundle throws into the catch and gives null. twitter stays null, so
		// the next call reads the meta-data again. Empty settings reach NPTwitter as null.
		if (twitter == null) {
			NPPrefCtl prefCtl = NPPrefCtl.getInstance();
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				prefCtl.setTwitterConsumerKey(meta.getString("TWITTER_CONSUMER_KEY"));
				prefCtl.setTwitterConsumerSecret(meta.getString("TWITTER_CONSUMER_SECRET"));
				prefCtl.setTwitterCallbackURL(meta.getString("TWITTER_CALLBACK_URL"));
				twitter = new NPTwitter(context, StringUtil.isNull(prefCtl.getTwitterConsumerKey()) ? null : prefCtl.getTwitterConsumerKey(),
						StringUtil.isNull(prefCtl.getTwitterConsumerSecret()) ? null : prefCtl.getTwitterConsumerSecret(),
						StringUtil.isNull(prefCtl.getTwitterCallbackURL()) ? null : prefCtl.getTwitterCallbackURL());
			} catch (Exception e) {
				return null;
			}
		}
		return twitter;
	}

	private NPSns getSns(int snsType) {
		// 101 is Facebook, 102 Twitter and 103 Google+. Other types, and Twitter without its
		// settings, give null.
		return snsType == 101 ? getFacebook() : snsType == 102 ? getTwitter() : snsType == 103 ? getGPlus() : null;
	}

	/** Routes the result of a screen the SDK started to the login, terms or sign-in step waiting for it. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NPListener listener) {
		switch (requestCode) {
		case REQ_NX_LOGIN:
			// The login screen in recovery mode hands back the id and password to sign in again as
			// a withdrawing user.
			if (resultCode == Activity.RESULT_OK && data != null && "recovery".equals(data.getStringExtra("mode"))) {
				signIn(activity, NPRequestType.RecoverUser, 1, data.getStringExtra("id"), data.getStringExtra("pw"), listener);
				return;
			}
		// REQ_NX_LOGIN falls through to here unless its screen came back in recovery mode.
		case REQ_LOGIN_UI:
		case REQ_LOGIN_TERMS:
		case REQ_EMAIL_LOGIN:
		case REQ_EMAIL_SIGNUP:
		case REQ_EMAIL_NPSN:
			// An OK from any screen but the NPSN query answers with the kept login, or with a
			// plain success when none was kept.
			if (resultCode == Activity.RESULT_OK && requestCode != REQ_EMAIL_NPSN) {
				listener.onResult(lastLoginResult != null ? lastLoginResult : new NPResult(0, ""));
			} else if (resultCode == Activity.RESULT_OK || (data != null && data.hasExtra("errorCode"))) {
				listener.onResult(new NPResult(data.getIntExtra("errorCode", 0), StringUtil.isNull(data.getStringExtra("errorText")) ? "" : data.getStringExtra("errorText"),
						String.valueOf(data.getLongExtra("npsn", 0))));
			} else {
				// A screen that returns neither OK nor an error code is read as the user
				// canceling.
				listener.onResult(new NPResult(NPResult.CODE_LOGIN_USER_CANCELED, "", "canceled"));
			}
			return;
		case REQ_TERMS_OF_AGREE:
			// A terms screen opened by showTermsOfAgree answers its own listener, not the one
			// passed here.
			if (termsListener != null) {
				listener = termsListener;
			}
			if (resultCode == Activity.RESULT_OK && data != null) {
				NPSaveTermsOfAgreeRequest request = new NPSaveTermsOfAgreeRequest(listener);
				// The screen hands back the terms as the JSON of an NPGetTermResultSet; only its
				// terms list is saved.
				request.set(new Gson().fromJson(data.getStringExtra("terms"), NPGetTermResultSet.class).terms);
				sendRequest(request);
			} else {
				listener.onResult(new NPResult(NPResult.CODE_SAVE_TERMS_OF_AGREE_FAIL, "", "canceled"));
			}
			return;
		case NPGooglePlus.REQUEST_ACHIEVEMENTS:
		case NPGooglePlus.REQUEST_LEADERBOARD:
			if (gameScreenListener != null) {
				NPResult result = new NPResult(0, "");
				result.requestTag = NPRequestType.GameServiceScreen.getCode();
				gameScreenListener.onResult(result);
			}
			return;
		default:
			// Only connectors that already exist are asked, so a result never creates one.
			if (facebook != null && requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
				facebook.onActivityResult(activity, requestCode, resultCode, data, new SnsLoginListener(activity, 101, listener));
			}
			if (gPlus != null && requestCode == NPGooglePlus.REQUEST_RESOLVE_ERROR) {
				gPlus.onActivityResult(activity, requestCode, resultCode, data);
			}
		}
	}

	// ---- login

	/** Shows the login screen the service uses (its getSvcInfo loginUIType: 1 the icon grid, else buttons); its result comes back through onActivityResult. */
	public void login(final Activity activity, final NPListener listener) {
		sendRequest(new NPGetSvcInfoRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// An error from getSvcInfo goes to the listener and no screen opens.
				if (result.errorCode != 0) {
					listener.onResult(result);
					return;
				}
				NPServiceInfoResultSet info = ((NPServiceInfoResult) result).result;
				// The service's flags arrive as 0 or 1 and reach the screen as booleans; its
				// result comes back with REQ_LOGIN_UI.
				Intent intent = new Intent(activity, info.loginUIType == 1 ? NPLoginATypeSelectActivity.class : NPLoginSelectActivity.class);
				intent.putExtra("useGuest", info.useGuest == 1).putExtra("useNaver", info.useNaver == 1).putExtra("useFacebook", info.useFacebook == 1)
						.putExtra("useTwitter", info.useTwitter == 1).putExtra("useGPlus", info.useGPlus == 1).putExtra("useNPAA", info.useNPAA == 1)
						.putExtra("useNexonCom", info.useNexonCom == 1).putExtra("useNaverCh", info.useNaverCh == 1);
				activity.startActivityForResult(intent, REQ_LOGIN_UI);
			}
		}));
	}

	/** Logs in with the given type: the sign-in service's own login first for the SNS types, the SDK's screens for Nexon.com and e-mail. */
	public void login(final Activity activity, final int loginType, final NPListener listener) {
		switch (loginType) {
		case 9999:
			// A guest signs in with the device uuid as id and no password.
			signIn(activity, NPRequestType.getTypeFromLoginType(loginType), loginType, getUUID(), "", listener);
			break;
		case 1:
			activity.startActivityForResult(new Intent(activity, NPLoginActivity.class), REQ_NX_LOGIN);
			break;
		case 4:
			activity.startActivityForResult(new Intent(activity, NPEmailLoginCheckActivity.class), REQ_EMAIL_LOGIN);
			break;
		case 3:
		case 104:
			// Both channel types sign in with the channel's hash id and its access token.
			NPNaverChannel.getInstance().naverChannelLogin(activity, new NPListener() {
				@Override
				public void onResult(NPResult result) {
					String token = NPNaverChannel.getInstance().getAccessToken();
					afterSnsLogin(activity, loginType, result.errorCode, result.errorText, NPNaverChannel.getInstance().getHashId(), token, listener);
				}
			});
			break;
		case 5:
			NPDaumChannel.getInstance().authorize(activity, REQ_DAUM_CHANNEL_LOGIN_TYPE, new NPListener() {
				@Override
				public void onResult(NPResult result) {
					String token = NPDaumChannel.getInstance().getAccessToken();
					// This channel gives no separate id, so its token is sent as both id and
					// password.
					afterSnsLogin(activity, loginType, result.errorCode, result.errorText, token, token, listener);
				}
			});
			break;
		default:
			NPSns sns = getSns(loginType);
			if (sns == null) {
				// Type 102 without its settings answers the Twitter settings code; any other
				// unknown type answers the unauthorized code.
				listener.onResult(new NPLoginResult(loginType == 102 ? NPResult.CODE_NEED_CHECK_TWITTER_SETTING : NPResult.CODE_UNAUTHORIZED_LOGIN_TYPE, "",
						"login type " + loginType));
			} else {
				sns.login(activity, new SnsLoginListener(activity, loginType, listener));
			}
		}
	}

	/** A sign-in service's login, handed on to the platform's sign-in. */
	private class SnsLoginListener implements NPSnsListener {
		private final Activity activity;
		private final int loginType;
		private final NPListener listener;

		SnsLoginListener(Activity activity, int loginType, NPListener listener) {
			this.activity = activity;
			this.loginType = loginType;
			this.listener = listener;
		}

		@Override
		public void onResult(int resultCode, String resultMessage, Bundle result) {
			afterSnsLogin(activity, loginType, resultCode, resultMessage, result == null ? null : result.getString(NPSns.KEY_ID),
					result == null ? null : result.getString(NPSns.KEY_ACCESSTOKEN), listener);
		}
	}

	private void afterSnsLogin(Activity activity, int loginType, int errorCode, String message, String id, String token, NPListener listener) {
		// A failed service login never reaches the platform; it comes back tagged with the login
		// type's request code.
		if (errorCode != 0) {
			NPResult result = new NPLoginResult(errorCode, message);
			result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
			listener.onResult(result);
		} else {
			signIn(activity, NPRequestType.getTypeFromLoginType(loginType), loginType, id, token, listener);
		}
	}

	public void loginForKakao(Activity activity, String accessToken, String url, NPListener listener) {
		// The access token is sent as both id and password.
		signIn(activity, NPRequestType.LoginWithKakao, 9001, accessToken, accessToken, listener);
	}

	public void NXLogin(Activity activity, String id, String pw, NPListener listener) {
		// The id is kept before the sign-in, so it stays the last one even when the sign-in fails.
		NPPrefCtl.getInstance().setLastNexonComID(id);
		signIn(activity, NPRequestType.LoginWithNX, 1, id, pw, listener);
	}

	public void emailLogin(Activity activity, String email, String pw, NPListener listener) {
		NPPrefCtl.getInstance().setTempEmailAccountID(email);
		signIn(activity, NPRequestType.LoginWithEmail, 4, email, pw, listener);
	}

	public void emailSignUp(final Activity activity, String email, String pw, final NPListener listener) {
		NPEmailAccountSignUpRequest request = new NPEmailAccountSignUpRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// A sign-up is answered like a sign-in, so it can also open the terms screen or
				// ask to resolve.
				afterSignIn(activity, 4, result, listener);
			}
		});
		request.set(email, pw);
		sendRequest(request);
	}

	public void queryNXUserNPSN(Activity activity, String id, String pw, NPListener listener) {
		queryNPSN(NPRequestType.GetNpsnWithNX, 1, id, pw, listener);
	}

	public void queryEmailUserNPSN(Activity activity, String email, String pw, NPListener listener) {
		queryNPSN(NPRequestType.GetNpsnWithEmail, 4, email, pw, listener);
	}

	private void queryNPSN(NPRequestType type, int memType, String id, String pw, NPListener listener) {
		NPGetNpsnRequest request = new NPGetNpsnRequest(type, listener);
		request.set(id, pw, memType);
		sendRequest(request);
	}

	private void signIn(final Activity activity, NPRequestType type, final int loginType, final String id, final String pw, final NPListener listener) {
		NPSignInRequest request = new NPSignInRequest(type, new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == NPResult.CODE_WITHDRAWAL_PROCESSING_BY_THE_USER) {
					Map<String, Object> info = new HashMap<String, Object>();
					info.put("id", id);
					info.put("pw", pw);
					info.put("loginType", loginType);
					try {
						// A withdrawing user's login is kept as JSON, encrypted with the device
						// uuid, in hex; storedLogin reads it back for recoverUser. A failed
						// encryption is only logged, and the error still goes on to afterSignIn.
						NPPrefCtl.getInstance().setWithDrawalUserInfo(NXMPCrypto.AES128EncryptToHex(getUUID(), new Gson().toJson(info).getBytes()));
					} catch (Exception e) {
						NXLog.debug("withdrawal info not kept: " + e);
					}
				}
				afterSignIn(activity, loginType, result, listener);
			}
		});
		request.set(id, pw, loginType);
		sendRequest(request);
	}

	/**
	 * After the platform's sign-in: a device logged in as another user asks to resolve it first (1202); terms
	 * not yet agreed open the terms screen (its result comes back to the activity with 38932); else the
	 * login is kept.
	 */
	private void afterSignIn(final Activity activity, int loginType, NPResult result, NPListener listener) {
		// The tag is set before the error check, so failures also carry the login type's request
		// code.
		result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
		if (result.errorCode != 0) {
			listener.onResult(result);
			return;
		}
		final NPLoginResult login = (NPLoginResult) result;
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		// A device that holds another user's NPSN and a stored login does not switch users. The
		// new login waits in pendingResolve, and the listener gets the resolve code with the held
		// NPSN as detail. resolveAlreadyLoginedUser finishes it.
		if (prefCtl.getNPSN() != 0 && prefCtl.getNPSN() != login.result.npSN && getLoginType() != -1) {
			pendingResolve = login;
			listener.onResult(new NPLoginResult(NPResult.CODE_USING_NPSN_USER_NEED_RESOLVE, "", String.valueOf(prefCtl.getNPSN())));
			return;
		}
		// Without an activity the terms are not checked and the login is kept as is.
		if (activity != null && login.result.termsAgree != null) {
			for (NPTerm term : login.result.termsAgree) {
				if (term.isAgree != 1) {
					pendingLogin = login;
					// The terms screen starts on the UI thread, whatever thread the sign-in
					// answers on. The first term not agreed (isAgree != 1) is enough; the login
					// waits in pendingLogin for agree.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.startActivityForResult(new Intent(activity, NPTermsActivity.class), REQ_LOGIN_TERMS);
						}
					});
					return;
				}
			}
		}
		// copyFromTempKeys must run before keepLogin, which reports the NPSN it reads from the
		// preferences to the stats.
		prefCtl.copyFromTempKeys();
		keepLogin(login);
		listener.onResult(login);
	}

	/** The login kept: the answer to the login screens, and the user the stats report. */
	private void keepLogin(NPResult login) {
		lastLoginResult = login;
		NPAStatsManager.getInstance().setUserID(String.valueOf(NPPrefCtl.getInstance().getNPSN()));
	}

	/** The answer to 1202: logs out the user this device holds, then keeps the login that met it. */
	public void resolveAlreadyLoginedUser(final Activity activity, final NPListener listener) {
		// pendingResolve is cleared before the logout, so a second call answers not found instead
		// of resolving twice.
		final NPLoginResult login = pendingResolve;
		if (login == null) {
			listener.onResult(new NPResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", "nothing to resolve"));
			return;
		}
		pendingResolve = null;
		// The logout's own result is not checked; the waiting login is kept either way.
		sendRequest(new NPLogoutRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// The temp login type is read before initAccount resets the stored one.
				int loginType = NPPrefCtl.getInstance().getTempLoginType();
				// initAccount sets the NPSN to 0 before afterSignIn runs again, so the held-user
				// check cannot answer the resolve code a second time.
				initAccount();
				afterSignIn(activity, loginType, login, listener);
			}
		}));
	}

	/** Starts the Nexon.com real-name check the login answered 2012 for. */
	public void goNXAuth(final Activity activity, NPResult result, final NPListener listener) {
		sendRequest(new NPEncryptForNXKRealNameAuthentication(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					// Only a successful encryption opens the check page; the listener hears the
					// result either way.
					activity.startActivity(new Intent(activity, NXUserAuthWebActivity.class).putExtra("appcrypt", ((NPNXKEncryptResult) result).result.encrypt));
				}
				listener.onResult(result);
			}
		}));
	}

	/** Opens the Nexon.com sign-up page for an e-mail account. */
	public void goNXEmailJoin(Activity activity, NPProgressDialog progressDialog) {
		activity.startActivity(new Intent(activity, NXJoinWebActivity.class));
	}

	/** A login kept encrypted with the device's uuid ({id, pw, loginType}); null if it can't be read. */
	private Map<?, ?> storedLogin(String stored) {
		try {
			// Undoes what signIn stored: hex to bytes, decrypt with the uuid to a hex string, hex
			// to bytes, then JSON. Any failure, from bad hex to a different uuid, gives null.
			return new Gson().fromJson(new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex(getUUID(), NXMPCrypto.HexStringToBytes(stored)))), Map.class);
		} catch (Exception e) {
			return null;
		}
	}

	/** Signs a withdrawing user in again, with the login the withdrawal answer kept; Nexon.com asks for the password on its screen. */
	public void recoverUser(Activity activity, NPListener listener) {
		String stored = NPPrefCtl.getInstance().getWithDrawalUserInfo();
		Map<?, ?> info = stored == null ? null : storedLogin(stored);
		if (info == null) {
			listener.onResult(new NPResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", "no withdrawal info"));
			return;
		}
		// storedLogin parses with Gson into a plain Map, where numbers come back as Double, hence
		// the Number cast.
		int loginType = ((Number) info.get("loginType")).intValue();
		if (loginType == 1) {
			// The stored password is not used for type 1. The login screen asks for it, and
			// onActivityResult signs in with what the screen returns.
			activity.startActivityForResult(new Intent(activity, NPLoginActivity.class).putExtra("mode", "recovery"), REQ_NX_LOGIN);
		} else {
			signIn(activity, NPRequestType.RecoverUser, loginType, (String) info.get("id"), (String) info.get("pw"), listener);
		}
	}

	/** Logs in with the account an npsn query found (its login kept by NPGetNpsnRequest). */
	public void loginByNpsn(Activity activity, long npsn, NPListener listener) {
		String stored = NPPrefCtl.getInstance().getTempUserLoginInfo(npsn);
		// An empty stored login counts as none, as does one that does not decrypt.
		Map<?, ?> info = stored == null || stored.isEmpty() ? null : storedLogin(stored);
		if (info == null) {
			listener.onResult(new NPLoginResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", "npsn " + npsn + " was not queried"));
			return;
		}
		int loginType = ((Number) info.get("loginType")).intValue();
		signIn(activity, NPRequestType.getTypeFromLoginType(loginType), loginType, (String) info.get("id"), (String) info.get("pw"), listener);
	}

	public void logout(final NPListener listener) {
		sendRequest(new NPLogoutRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// The stored login is forgotten even when the logout request fails.
				initAccount();
				listener.onResult(result);
			}
		}));
	}

	public void unregisterService(final NPListener listener) {
		sendRequest(new NPUnregisterRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// The login is kept when the server refuses to unregister.
				if (result.errorCode == 0) {
					initAccount();
				}
				listener.onResult(result);
			}
		}));
	}

	public void getUserInfo(NPListener listener) {
		sendRequest(new NPGetUserInfoRequest(listener));
	}

	/** The friends of the sign-in service memType who use this game (paging 1: the page after cursor). */
	public void getFriends(int memType, int paging, String cursor, NPListener listener) {
		NPGetFriendsRequest request = new NPGetFriendsRequest(listener);
		NPSns sns = getSns(memType);
		String token = null;
		// Only Facebook and type 103 send a token. Paging 1 sends the cursor and "paging"; any
		// other value sends neither.
		if (sns instanceof NPFacebook) {
			token = ((NPFacebook) sns).getAccessToken(context);
		} else if (memType == 103) {
			token = NPPrefCtl.getInstance().getGPlusToken();
		}
		request.set(token, paging == 1 ? cursor : null, memType, paging == 1 ? "paging" : null);
		sendRequest(request);
	}

	/** The profile of the sign-in service snsType, as its connector reads it. */
	public void getSnsUserInfo(final int snsType, Activity activity, final NPListener listener) {
		NPSns sns = getSns(snsType);
		if (sns == null) {
			listener.onResult(new NPSnsResult(NPResult.CODE_SNS_GET_USERINFO_FAILED, "", "sns type " + snsType));
			return;
		}
		sns.getUserInfo(activity, new NPSnsListener() {
			@Override
			public void onResult(int resultCode, String resultMessage, Bundle info) {
				// Any connector failure becomes the single user-info failure code; the name is
				// read only on success.
				NPSnsResult result = new NPSnsResult(resultCode == 0 ? 0 : NPResult.CODE_SNS_GET_USERINFO_FAILED, resultMessage);
				result.requestTag = NPRequestType.getSnsUserInfoCodeFromSnsType(snsType);
				if (resultCode == 0) {
					result.result = new NPSnsResultSet();
					result.result.name = info.getString(NPSns.KEY_NAME);
					result.result.type = snsType;
				}
				listener.onResult(result);
			}
		});
	}

	/** Which of Facebook, Twitter and Google+ are connected on this device. */
	public void getSnsConnectionStatus(Activity activity, NPListener listener) {
		NPSnsConnectionStatusListResult result = new NPSnsConnectionStatusListResult(0, "");
		result.requestTag = NPRequestType.GetSnsConnectionStatus.getCode();
		result.result = new NPSnsConnectionStatusListResultSet();
		result.result.list = new ArrayList<NPSnsConnectionStatus>();
		int[] types = { 101, 102, 103 };
		for (int type : types) {
			NPSns sns = getSns(type);
			NPSnsConnectionStatus status = new NPSnsConnectionStatus();
			status.type = type;
			status.name = sns == null ? "" : sns.getServiceName();
			// A connector that cannot be created counts as not connected, with an empty name.
			// Asking creates the connectors.
			status.isConnect = sns instanceof NPFacebook ? (((NPFacebook) sns).isConnected(activity) ? 1 : 0)
					: sns instanceof NPTwitter ? (((NPTwitter) sns).initInstance() ? 1 : 0) : sns instanceof NPGooglePlus && ((NPGooglePlus) sns).isConnected() ? 1 : 0;
			result.result.list.add(status);
		}
		listener.onResult(result);
	}

	public void getSnsTokenList(Activity activity, NPListener listener) {
		sendRequest(new NPGetTokenListRequest(listener));
	}

	/** Links the account of the sign-in service snsType to the logged-in user: the service's login, then linkMemIDtoNPSN. */
	public void snsConnect(Activity activity, final int snsType, final NPListener listener) {
		final NPSns sns = getSns(snsType);
		// Linking needs a stored login, and cannot link the service that login used.
		if (sns == null || getLoginType() == -1) {
			listener.onResult(new NPResult(NPResult.CODE_SNS_NOT_CONNECTED, "", "sns type " + snsType));
			return;
		}
		if (getLoginType() == snsType) {
			listener.onResult(new NPResult(NPResult.CODE_SNS_ALREADY_LOGIN, "", "sns type " + snsType));
			return;
		}
		sns.login(activity, new NPSnsListener() {
			@Override
			public void onResult(int resultCode, String resultMessage, Bundle info) {
				if (resultCode != 0) {
					NPResult result = new NPResult(resultCode, resultMessage);
					result.requestTag = NPRequestType.getSnsConnectCodeFromSnsType(snsType);
					listener.onResult(result);
					return;
				}
				NPLinkMemIDToNPSNRequest request = new NPLinkMemIDToNPSNRequest(listener);
				// The service's own account id is linked to the logged-in NPSN.
				request.set(info.getString(NPSns.KEY_ID), snsType);
				sendRequest(request);
			}
		});
	}

	public void snsDisconnect(Activity activity, final int snsType, final NPListener listener) {
		final NPSns sns = getSns(snsType);
		if (sns == null) {
			listener.onResult(new NPResult(NPResult.CODE_SNS_NOT_CONNECTED, "", "sns type " + snsType));
			return;
		}
		// The service the stored login used cannot be unlinked.
		if (getLoginType() == snsType) {
			listener.onResult(new NPResult(NPResult.CODE_SNS_DONT_DISCONNECT_LOGINED_SNS, "", "sns type " + snsType));
			return;
		}
		NPUnlinkMemIDToNPSNRequest request = new NPUnlinkMemIDToNPSNRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				// The service's session on this device ends only after the server has unlinked it.
				if (result.errorCode == 0) {
					sns.logout(context, null);
				}
				listener.onResult(result);
			}
		});
		request.set(snsType);
		sendRequest(request);
	}

	// ---- terms and pages

	/** Agrees to the terms of the login waiting for them, then keeps that login. */
	public void agree(Activity activity, List<NPTerm> terms, final NPListener listener) {
		NPAgreeTermsRequest request = new NPAgreeTermsRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					NPPrefCtl.getInstance().copyFromTempKeys();
					if (pendingLogin != null) {
						// The login waiting for the terms gets the token that the agreement copied
						// into the preferences.
						pendingLogin.result.npToken = NPPrefCtl.getInstance().getNPToken();
					}
					keepLogin(pendingLogin);
					// pendingLogin is cleared only on success, so a failed agree can be sent
					// again.
					pendingLogin = null;
				}
				listener.onResult(result);
			}
		});
		request.set(terms);
		sendRequest(request);
	}

	/** Shows the terms for the logged-in user to agree to again; the agreement is saved when the screen returns (38933). */
	public void showTermsOfAgree(Activity activity, NPListener listener) {
		termsListener = listener;
		activity.startActivityForResult(new Intent(activity, NPTermsActivity.class).putExtra("useSave", true), REQ_TERMS_OF_AGREE);
	}

	public void showTermsList(final Activity activity, final String title) {
		NPGetTermsListRequest request = new NPGetTermsListRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					activity.startActivity(new Intent(activity, NPTermsListActivity.class).putExtra("title", title)
							.putExtra("termsList", new Gson().toJson(((NPGetTermsListResult) result).result)));
				}
			}
		});
		// Asks for the app's terms; nothing opens on an error.
		request.setTermsMethod("app");
		sendRequest(request);
	}

	public void showMyAccount(Activity activity, String title) {
		activity.startActivity(new Intent(activity, NPUserInfoActivity.class).putExtra("title", title).putExtra("loginTypeCode", getLoginType()));
	}

	public void showWeb(Activity activity, String title, String url) {
		activity.startActivity(new Intent(activity, NPWebActivity.class).putExtra("viewType", 0).putExtra("title", title).putExtra("url", url));
	}

	public void showWebNotitle(Activity activity, String url) {
		activity.startActivity(new Intent(activity, NPWebActivity.class).putExtra("viewType", 1).putExtra("url", url));
	}

	// ---- plate, customer service, notices and pages

	/** Shows the settings plate of the group; its items report their actions to the listener. */
	public void showPlate(final Activity activity, int group, final Map<String, ?> params, NPPlateListener listener) {
		plateListener = listener;
		NPGetPlateInfoRequest request = new NPGetPlateInfoRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode != 0) {
					// An error reaches the same plate listener that the plate's actions report to.
					onPlateActionPerformedResult(activity, result);
					return;
				}
				// params go as JSON, or as a null extra when absent.
				activity.startActivity(new Intent(activity, NPPlateActivity.class).putExtra("plateInfo", new Gson().toJson(((NPGetPlateInfoResult) result).result))
						.putExtra("params", params == null ? null : new Gson().toJson(params)));
			}
		});
		request.setGroup(group);
		sendRequest(request);
	}

	public void onPlateActionPerformedResult(Activity activity, NPResult result) {
		if (plateListener != null) {
			plateListener.onActionPerformedResult(result);
		}
	}

	public void showCustomerService(Activity activity) {
		showCustomerService(activity, null);
	}

	public void showCustomerService(final Activity activity, final Map<String, ?> params) {
		sendRequest(new NPGetCustomerServiceInfoRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					activity.startActivity(new Intent(activity, NPCustomerServiceActivity.class)
							.putExtra("customerService", new Gson().toJson(((NPGetCustomerServiceInfoResult) result).result))
							.putExtra("params", params == null ? null : new Gson().toJson(params)));
				}
			}
		}));
	}

	/** The help center page, with the game's question infos (params "questionInfos") as P3.. after the device. */
	public void showHelpCenter(Activity activity, Map<String, ?> params) {
		// With serviceID "S" and questionInfos ["a b", "c"] the URL is
		// help?svcID=S&P1=<model>&P2=Android+OS<release>&P3=a%20b&P4=c. Only the infos are
		// URL-encoded. A questionInfos that is not a List is ignored.
		StringBuilder url = new StringBuilder(NPRequestType.getPageServerURL()).append("help?svcID=").append(serviceID)
				.append("&P1=").append(android.os.Build.MODEL).append("&P2=Android+OS").append(android.os.Build.VERSION.RELEASE);
		Object infos = params == null ? null : params.get("questionInfos");
		if (infos instanceof List) {
			for (int i = 0; i < ((List<?>) infos).size(); i++) {
				url.append("&P").append(i + 3).append('=').append(Uri.encode(String.valueOf(((List<?>) infos).get(i))));
			}
		}
		activity.startActivity(new Intent(activity, NPHelpCenterActivity.class).putExtra("url", url.toString()));
	}

	/** The help center with the game's details given as JSON ({"questionInfos":[...]}). */
	@SuppressWarnings("unchecked")
	public void showHelpCenter(Activity activity, String detailTemplate) {
		Map<String, ?> params = null;
		try {
			// Bad JSON is only logged, and the page opens without P3 onward.
			params = new Gson().fromJson(detailTemplate, Map.class);
		} catch (RuntimeException e) {
			NXLog.debug("help center details: " + e);
		}
		showHelpCenter(activity, params);
	}

	public void showNotice(Activity activity) {
		showNotice(activity, (NPCloseListener) null);
	}

	/** The notice board; closing it calls the listener. */
	public void showNotice(Activity activity, NPCloseListener listener) {
		// Each call replaces the close listener. The overload without a listener clears it, so
		// closeNotice then reports nothing.
		closeListener = listener;
		activity.startActivity(new Intent(activity, NPNoticeActivity.class).putExtra("url", NPRequestType.getPageServerURL() + "notice?type=board")
				.putExtra("isGlobal", isGlobal()).putExtra("boardID", "1"));
	}

	public void closeNotice() {
		if (closeListener != null) {
			NPCloseResult result = new NPCloseResult();
			result.screenName = "notice";
			closeListener.onClose(result);
		}
	}

	public void showFAQ(Activity activity) {
		showWeb(activity, "FAQ", NPRequestType.getPageServerURL() + "faq");
	}

	public void showForum(Activity activity, int forumId) {
		showWeb(activity, "Forum", NPRequestType.getPageServerURL() + "forum/" + forumId);
	}

	public void showGameInfo(final Activity activity) {
		sendRequest(new NPGetGameInfoRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					activity.startActivity(new Intent(activity, NPGameInfoActivity.class).putExtra("gameInfo", new Gson().toJson(((NPGetGameInfoResult) result).result)));
				}
			}
		}));
	}

	public void commonShare(Activity activity, String title, String message, String url) {
		activity.startActivity(new Intent(activity, NPShareActivity.class).putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, message).putExtra("url", url));
	}

	// ---- coupon and banners

	public void showInputCoupon(Activity activity, NPListener listener) {
		// The coupon screen answers through couponListener, which each call replaces.
		couponListener = listener;
		activity.startActivity(new Intent(activity, NPCouponActivity.class));
	}

	public void putCoupon(String pin, NPListener listener) {
		NPPutCouponPinRequest request = new NPPutCouponPinRequest(listener);
		request.setPin(pin);
		sendRequest(request);
	}

	/** Shows the group's banners, but those the player asked not to see again today; none left answers onFailed. */
	public void showBanner(final Activity activity, final int group, final NPBannerListener listener) {
		// The group is kept for the click counts. Clicks go to this listener, and failures go to
		// the one passed.
		bannerListener = listener;
		bannerGroup = group;
		NPGetBannerListRequest request = new NPGetBannerListRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode != 0) {
					listener.onFailed(result);
					return;
				}
				NPGetBannerListResultSet banners = ((NPGetBannerListResult) result).result;
				// A group without banners answers the not-registered code, and one whose banners
				// are all hidden today answers the can't-show code. Neither opens the screen.
				if (banners.bannerList == null || banners.bannerList.isEmpty()) {
					listener.onFailed(new NPResult(NPResult.CODE_NOT_REGISTERED_BANNER, "", "no banner in group " + group));
					return;
				}
				// Dates are compared as yyyyMMdd text in the device's time zone. A banner is
				// hidden only while its stored not-show date equals today.
				String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
				List<NPBanner> shown = new ArrayList<NPBanner>();
				for (NPBanner banner : banners.bannerList) {
					if (!today.equals(NPPrefCtl.getInstance().getNotShowDateForBanner(banner.sn))) {
						shown.add(banner);
					}
				}
				if (shown.isEmpty()) {
					listener.onFailed(new NPResult(NPResult.CODE_HAVENT_SHOW_BANNER, "", "not today"));
					return;
				}
				// Only the banners left reach the screen, as JSON.
				banners.bannerList = shown;
				activity.startActivity(new Intent(activity, NPFullBannerActivity.class).putExtra("NPGetBannerListResultSet", new Gson().toJson(banners)));
			}
		});
		request.setGroupCode(group);
		sendRequest(request);
	}

	/** A banner's image (0) or button (1) was tapped: counted, and its link handed to the listener. */
	public void clickBanner(Activity activity, NPBanner banner, int clickType) {
		NPIncrBannerClickCountRequest request = new NPIncrBannerClickCountRequest();
		// The click is counted whether or not a listener is set.
		request.set(String.valueOf(bannerGroup), banner.sn, clickType);
		sendRequest(request);
		if (bannerListener != null) {
			// clickType 0 hands on the image's link; any other value hands on the button's.
			bannerListener.onBannerClick(activity, clickType == 0 ? banner.imgLandURL : banner.landURL);
		}
	}

	public void dismissBannerActivity(Activity activity) {
		// The banner screen is finished before the listener hears that it was dismissed.
		activity.finish();
		if (bannerListener != null) {
			bannerListener.onDismissBanner();
		}
	}

	public void setNotShowDateForBanner(int bannerSN, String date) {
		NPPrefCtl.getInstance().setNotShowDateForBanner(bannerSN, date);
	}

	/** The banner shown when the player quits: the service's ending banner (getInitData), else the default one. */
	public void showEndingBanner(final Activity activity, NPBannerListener listener) {
		endingBannerListener = listener;
		sendRequest(new NPGetInitDataRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				activity.startActivity(new Intent(activity, NPEndingBannerActivity.class)
						.putExtra("endingBanner", result.errorCode == 0 ? new Gson().toJson(((NPGetInitDataResult) result).result) : ""));
			}
		}));
	}

	/** The ending banner's image (0), button (1), quit (2: onExit) or back (3: dismissed). */
	public void clickEndingBanner(Activity activity, NPBanner banner, int clickType) {
		if (endingBannerListener == null) {
			return;
		}
		if (clickType == 0 || clickType == 1) {
			endingBannerListener.onBannerClick(activity, clickType == 0 ? banner.imgLandURL : banner.landURL);
		} else if (clickType == 2 && endingBannerListener instanceof NPEndingBannerListener) {
			((NPEndingBannerListener) endingBannerListener).onExit(activity);
		} else if (clickType == 3) {
			endingBannerListener.onDismissBanner();
		}
	}

	// ---- data backup and restore

	/** A guest's backup code (createMGToken) on the backup screen; other logins get the not-guest message. */
	public void showDataBackup(final Activity activity, final String title, NPListener listener) {
		dataBackupListener = listener;
		// Only a guest (9999) gets a backup code.
		if (getLoginType() != 9999) {
			activity.startActivity(new Intent(activity, NPDataBackupMessageActivity.class).putExtra("title", title)
					.putExtra("messageType", NPDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_FAIL_NOT_GUEST));
			return;
		}
		sendRequest(new NPCreateMGTokenRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode != 0) {
					// Errors go to the listener field, which a later showDataBackup may have
					// replaced.
					dataBackupListener.onResult(result);
					return;
				}
				// The calling activity's class name goes along as parentClass.
				activity.startActivity(new Intent(activity, NPDataBackupActivity.class).putExtra("parentClass", activity.getClass().getName())
						.putExtra("title", title).putExtra("mgToken", ((NPCreateMGTokenResult) result).result.mgToken));
			}
		}));
	}

	public void showDataRestore(Activity activity, String title, NPListener listener) {
		dataRestoreListener = listener;
		activity.startActivity(new Intent(activity, NPDataRestoreActivity.class).putExtra("parentClass", activity.getClass().getName()).putExtra("title", title));
	}

	public void validateToken(Activity activity, String title, String mgToken, NPListener listener) {
		NPValidateMGTokenRequest request = new NPValidateMGTokenRequest(listener);
		request.set(mgToken);
		sendRequest(request);
	}

	/** Moves this device to the account the backup code names; that account becomes the login. */
	public void dataRestoreByCode(Activity activity, String mgToken, NPListener listener) {
		// Both restores send the same migration request, one by code and one by NPSN.
		NPMigrationRequest request = new NPMigrationRequest(listener);
		request.setMGToken(mgToken);
		sendRequest(request);
	}

	public void dataRestoreByEmail(Activity activity, long npsn, NPListener listener) {
		NPMigrationRequest request = new NPMigrationRequest(listener);
		request.setNPSN(npsn);
		sendRequest(request);
	}

	// ---- stats

	public void startSession() {
		NPAStatsManager.getInstance().startSession();
	}

	public void endSession() {
		NPAStatsManager.getInstance().endSession();
	}

	public void sendScreen(String page) {
		NPAStatsManager.getInstance().sendScreen(page);
	}

	public void sendEvent(String type, String details, String label, String value) {
		NPAStatsManager.getInstance().sendEvent(type, details, label, value);
	}

	public void sendEcommerceTransaction(String orderId, String storeName, double price, double tax, double shipping, String currency) {
		NPAStatsManager.getInstance().sendEcommerceTransaction(orderId, storeName, price, tax, shipping, currency);
	}

	public void sendEcommerceItem(String orderId, String itemName, String sku, String category, double price, long quantity, String currency) {
		NPAStatsManager.getInstance().sendEcommerceItem(orderId, itemName, sku, category, price, quantity, currency);
	}

	// ---- Play Games, through the Google+ connector

	/** A Play Games answer as an NPResult with the request's tag. */
	private static NPSnsListener games(final NPRequestType type, final NPListener listener) {
		return new NPSnsListener() {
			@Override
			public void onResult(int resultCode, String resultMessage, Bundle data) {
				NPResult result;
				if (type == NPRequestType.LoadAchievementData) {
					NPAchievementsResult achievements = new NPAchievementsResult(resultCode, resultMessage);
					// Only the achievements list is parsed, and only on success. Every answer
					// carries the request type's tag.
					if (resultCode == 0) {
						achievements.result = new Gson().fromJson(data.getString(NPSns.KEY_ACH_LIST), NPAchievementsResultSet.class);
					}
					result = achievements;
				} else {
					result = new NPResult(resultCode, resultMessage);
				}
				result.requestTag = type.getCode();
				listener.onResult(result);
			}
		};
	}

	public void loadAchievementData(Activity activity, boolean force, NPListener listener) {
		getGPlus().loadAchievementData(activity, force, games(NPRequestType.LoadAchievementData, listener));
	}

	public void showAchievement(Activity activity) {
		getGPlus().showAchievement(activity);
	}

	/** The achievements screen; the listener hears when it closes. */
	public void showAchievement(Activity activity, NPListener listener) {
		// The listener stays set, so later Play Games screens also report to it when they close.
		gameScreenListener = listener;
		showAchievement(activity);
	}

	public void unlockAchievement(Activity activity, String achievementID) {
		getGPlus().unlockAchievement(activity, achievementID);
	}

	public void unlockAchievementImmediate(Activity activity, String achievementID, NPListener listener) {
		getGPlus().unlockAchievementImmediate(activity, achievementID, games(NPRequestType.UnlockAchievementImmediate, listener));
	}

	public void incrementAchievement(Activity activity, String achievementID, int steps) {
		getGPlus().incrementAchievement(activity, achievementID, steps);
	}

	public void incrementAchievementImmediate(Activity activity, String achievementID, int steps, NPListener listener) {
		getGPlus().incrementAchievementImmediate(activity, achievementID, steps, games(NPRequestType.IncrementAchievementImmediate, listener));
	}

	public void setStepsAchievement(Activity activity, String achievementID, int steps) {
		getGPlus().setStepsAchievement(activity, achievementID, steps);
	}

	public void setStepsAchievementImmediate(Activity activity, String achievementID, int steps, NPListener listener) {
		getGPlus().setStepsAchievementImmediate(activity, achievementID, steps, games(NPRequestType.SetStepsAchievementImmediate, listener));
	}

	public void submitScore(Activity activity, String leaderBoardID, long score) {
		getGPlus().submitScore(activity, leaderBoardID, score);
	}

	public void submitScoreImmediate(Activity activity, String leaderBoardID, long score, NPListener listener) {
		getGPlus().submitScoreImmediate(activity, leaderBoardID, score, games(NPRequestType.SubmitScoreImmediate, listener));
	}

	public void showLeaderBoard(Activity activity, String leaderBoardID) {
		getGPlus().showLeaderBoard(activity, leaderBoardID);
	}

	public void showLeaderBoard(Activity activity, String leaderBoardID, NPListener listener) {
		gameScreenListener = listener;
		showLeaderBoard(activity, leaderBoardID);
	}

	public void showAllLeaderBoard(Activity activity) {
		getGPlus().showAllLeaderBoard(activity);
	}

	public void showAllLeaderBoard(Activity activity, NPListener listener) {
		gameScreenListener = listener;
		showAllLeaderBoard(activity);
	}

	// ---- push

	/** The app's class whose static onLocalPush(Context, Bundle) shows a local notification. */
	static final String LOCAL_PUSH_RECEIVER = "com.callalin.c2dm.GCMIntentService";

	/** Registers this device with GCM for the sender, then its registration id with the platform. */
	public void gcmInit(final Activity activity, final String senderId) {
		gcmInit(activity, senderId, new NPGCMListener() {
			@Override
			public void onResult(int resultCode) {
				NXLog.debug("registerPush " + resultCode);
			}
		});
	}

	/** Registers with GCM and the platform; the listener hears registerPush's code, or a network error when GCM failed. */
	public void gcmInit(final Activity activity, final String senderId, final NPGCMListener listener) {
		NPNotification.initLocalPush(activity, LOCAL_PUSH_RECEIVER);
		// GCM registration blocks, so it runs on its own thread, and the listener hears on that
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					pushKey = GoogleCloudMessaging.getInstance(activity).register(senderId);
				} catch (java.io.IOException e) {
					NXLog.debug("GCM register failed: " + e);
					// A failed GCM registration skips registerPush.
					listener.onResult(NPResult.CODE_INVALID_NETWORK);
					return;
				}
				registerPush(listener);
			}
		}).start();
	}

	public void registerPush(final NPGCMListener listener) {
		NPRegisterPushRequest request = new NPRegisterPushRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				listener.onResult(result.errorCode);
			}
		});
		// pushKey is null until gcmInit's registration has succeeded.
		request.setPushKey(pushKey);
		sendRequest(request);
	}

	public void unregisterPush(final NPGCMListener listener) {
		NPUnregisterPushRequest request = new NPUnregisterPushRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				listener.onResult(result.errorCode);
			}
		});
		request.setPushKey(pushKey);
		sendRequest(request);
	}

	/** Shows the local notification now, or schedules its alarm (on a date, or after a delay). */
	public void dispatchLocalPush(Activity activity, NPNotificationData data) {
		// The receiver is set on every call, so these work before gcmInit.
		NPNotification.initLocalPush(activity, LOCAL_PUSH_RECEIVER);
		NPNotification.dispatch(activity, data);
	}

	public void cancelLocalPush(Activity activity, int notificationID) {
		NPNotification.initLocalPush(activity, LOCAL_PUSH_RECEIVER);
		NPNotification.cancel(notificationID);
	}

	public void cancelAllLocalPush(Activity activity) {
		NPNotification.initLocalPush(activity, LOCAL_PUSH_RECEIVER);
		NPNotification.cancelAll();
	}

	// ---- the same calls with the Cocos2d-x bridge's NPCallback

	/** An NPCallback heard as a listener: a result's JSON, or its error. */
	private static NPListener listenerOf(final NPCallback callback) {
		return new NPListener() {
			@Override
			public void onResult(NPResult result) {
				if (result.errorCode == 0) {
					// Success sends the whole result as JSON; an error sends only its code and
					// text.
					callback.onResult(new Gson().toJson(result));
				} else {
					callback.onError(result.errorCode, result.errorText);
				}
			}
		};
	}

	/** An NPCallback heard as a banner listener: a click's link, or the failure. */
	private static NPEndingBannerListener bannerListenerOf(final NPCallback callback) {
		return new NPEndingBannerListener() {
			// Dismissing the banner reaches no callback, and a quit is sent as "exit".
			@Override
			public void onBannerClick(Activity activity, String url) {
				callback.onResult(url);
			}

			@Override
			public void onFailed(NPResult result) {
				callback.onError(result.errorCode, result.errorText);
			}

			@Override
			public void onExit(Activity activity) {
				callback.onResult("exit");
			}
		};
	}

	public void logout(NPCallback callback) {
		logout(listenerOf(callback));
	}

	public void getCountryFromServer(NPCallback callback) {
		getCountryFromServer(listenerOf(callback));
	}

	public void getFriends(NPCallback callback) {
		// Asks for the first page of friends on the stored login's service.
		getFriends(getLoginType(), 0, null, listenerOf(callback));
	}

	public void getFriends(int memType, int paging, String cursor, NPCallback callback) {
		getFriends(memType, paging, cursor, listenerOf(callback));
	}

	public void recoverUser(Activity activity, NPCallback callback) {
		recoverUser(activity, listenerOf(callback));
	}

	public void unregisterService(NPCallback callback) {
		unregisterService(listenerOf(callback));
	}

	public void getUserInfo(NPCallback callback) {
		getUserInfo(listenerOf(callback));
	}

	public void getSnsUserInfo(int snsType, Activity activity, NPCallback callback) {
		getSnsUserInfo(snsType, activity, listenerOf(callback));
	}

	public void getSnsConnectionStatus(Activity activity, NPCallback callback) {
		getSnsConnectionStatus(activity, listenerOf(callback));
	}

	public void snsConnect(Activity activity, int snsType, NPCallback callback) {
		snsConnect(activity, snsType, listenerOf(callback));
	}

	public void snsDisconnect(Activity activity, int snsType, NPCallback callback) {
		snsDisconnect(activity, snsType, listenerOf(callback));
	}

	public void showInputCoupon(Activity activity, NPCallback callback) {
		showInputCoupon(activity, listenerOf(callback));
	}

	public void showDataBackup(Activity activity, NPCallback callback) {
		// The backup screen opens without a title.
		showDataBackup(activity, null, listenerOf(callback));
	}

	public void showDataRestore(Activity activity, NPCallback callback) {
		showDataRestore(activity, null, listenerOf(callback));
	}

	public void showTermsOfAgree(Activity activity, NPCallback callback) {
		showTermsOfAgree(activity, listenerOf(callback));
	}

	public void showNotice(Activity activity, final NPCallback callback) {
		showNotice(activity, new NPCloseListener() {
			@Override
			public void onClose(NPCloseResult result) {
				callback.onResult(new Gson().toJson(result));
			}
		});
	}

	public void showPlate(Activity activity, int group, Map<String, ?> params, NPCallback callback) {
		final NPListener listener = listenerOf(callback);
		showPlate(activity, group, params, new NPPlateListener() {
			@Override
			public void onActionPerformedResult(NPResult result) {
				listener.onResult(result);
			}
		});
	}

	public void showBanner(Activity activity, int group, NPCallback callback) {
		showBanner(activity, group, bannerListenerOf(callback));
	}

	public void showEndingBanner(Activity activity, NPCallback callback) {
		showEndingBanner(activity, bannerListenerOf(callback));
	}

	public void loadAchievementData(Activity activity, boolean force, NPCallback callback) {
		loadAchievementData(activity, force, listenerOf(callback));
	}

	public void showAchievement(Activity activity, NPCallback callback) {
		showAchievement(activity, listenerOf(callback));
	}

	public void showLeaderBoard(Activity activity, String leaderBoardID, NPCallback callback) {
		showLeaderBoard(activity, leaderBoardID, listenerOf(callback));
	}

	public void showAllLeaderBoard(Activity activity, NPCallback callback) {
		showAllLeaderBoard(activity, listenerOf(callback));
	}
}
