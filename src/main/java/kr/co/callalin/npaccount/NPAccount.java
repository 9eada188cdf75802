package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.request.NPAgreeTermsRequest;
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
import kr.co.callalin.npaccount.resultset.NPCloseResult;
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
import kr.co.callalin.npaccount.sns.NPDaumChannel;
import kr.co.callalin.npaccount.sns.NPFacebook;
import kr.co.callalin.npaccount.sns.NPGooglePlus;
import kr.co.callalin.npaccount.sns.NPNaverChannel;
import kr.co.callalin.npaccount.sns.NPSns;
import kr.co.callalin.npaccount.sns.NPSnsListener;
import kr.co.callalin.npaccount.sns.NPTwitter;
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
		default void onResult(NPResult result) {}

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
	private NPLoginResult pendingLogin;
	private NPLoginResult pendingResolve;

	public String serviceID;

	private boolean immersiveMode = false;

	private final NPWork npWork = new NPWork();

	private NPAccount(Context context, String serviceID) {
		this.context = context.getApplicationContext();
		NPCommonPrefCtl commonPrefCtl = NPCommonPrefCtl.getInstance(context, null);
		if (serviceID != null) {
			commonPrefCtl.setServiceID(serviceID);
		}
		this.serviceID = commonPrefCtl.getServiceID();
		NPPrefCtl.getInstance(context, StringUtil.isNull(this.serviceID) ? null : this.serviceID);
		NPAStorage.getInstance();
	}

	public static NPAccount getInstance() {
		return instance;
	}

	public static NPAccount getInstance(Context context) {
		return getInstance(context, null);
	}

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
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		prefCtl.setNPSN(0);
		prefCtl.setNPToken("");
		prefCtl.setMasterKey("");
		prefCtl.setLoginType(-1);
		lastLoginResult = null;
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
		if (twitter == null) {
			NPPrefCtl prefCtl = NPPrefCtl.getInstance();
			try {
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
		return snsType == 101 ? getFacebook() : snsType == 102 ? getTwitter() : snsType == 103 ? getGPlus() : null;
	}

	/** Routes the result of a screen the SDK started to the login, terms or sign-in step waiting for it. */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NPListener listener) {
		switch (requestCode) {
		case REQ_NX_LOGIN:
			if (resultCode == Activity.RESULT_OK && data != null && "recovery".equals(data.getStringExtra("mode"))) {
				signIn(activity, NPRequestType.RecoverUser, 1, data.getStringExtra("id"), data.getStringExtra("pw"), listener);
				return;
			}
		case REQ_LOGIN_UI:
		case REQ_LOGIN_TERMS:
		case REQ_EMAIL_LOGIN:
		case REQ_EMAIL_SIGNUP:
		case REQ_EMAIL_NPSN:
			if (resultCode == Activity.RESULT_OK && requestCode != REQ_EMAIL_NPSN) {
				listener.onResult(lastLoginResult != null ? lastLoginResult : new NPResult(0, ""));
			} else if (resultCode == Activity.RESULT_OK || (data != null && data.hasExtra("errorCode"))) {
				listener.onResult(new NPResult(data.getIntExtra("errorCode", 0), StringUtil.isNull(data.getStringExtra("errorText")) ? "" : data.getStringExtra("errorText"),
						String.valueOf(data.getLongExtra("npsn", 0))));
			} else {
				listener.onResult(new NPResult(NPResult.CODE_LOGIN_USER_CANCELED, "", "canceled"));
			}
			return;
		case REQ_TERMS_OF_AGREE:
			if (resultCode == Activity.RESULT_OK && data != null) {
				NPSaveTermsOfAgreeRequest request = new NPSaveTermsOfAgreeRequest(listener);
				request.set(new Gson().fromJson(data.getStringExtra("terms"), NPGetTermResultSet.class).terms);
				sendRequest(request);
			} else {
				listener.onResult(new NPResult(NPResult.CODE_SAVE_TERMS_OF_AGREE_FAIL, "", "canceled"));
			}
			return;
		default:
			if (facebook != null) {
				facebook.onActivityResult(activity, requestCode, resultCode, data, new SnsLoginListener(activity, 101, listener));
			}
			if (gPlus != null) {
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
				if (result.errorCode != 0) {
					listener.onResult(result);
					return;
				}
				NPServiceInfoResultSet info = ((NPServiceInfoResult) result).result;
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
			NPNaverChannel.getInstance().naverChannelLogin(activity, new NPListener() {
				@Override
				public void onResult(NPResult result) {
					String token = NPNaverChannel.getInstance().getAccessToken();
					afterSnsLogin(activity, loginType, result.errorCode, result.errorText, token, token, listener);
				}
			});
			break;
		case 5:
			NPDaumChannel.getInstance().authorize(activity, REQ_DAUM_CHANNEL_LOGIN_TYPE, new NPListener() {
				@Override
				public void onResult(NPResult result) {
					String token = NPDaumChannel.getInstance().getAccessToken();
					afterSnsLogin(activity, loginType, result.errorCode, result.errorText, token, token, listener);
				}
			});
			break;
		default:
			NPSns sns = getSns(loginType);
			if (sns == null) {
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
		if (errorCode != 0) {
			NPResult result = new NPLoginResult(errorCode, message);
			result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
			listener.onResult(result);
		} else {
			signIn(activity, NPRequestType.getTypeFromLoginType(loginType), loginType, id, token, listener);
		}
	}

	public void loginForKakao(Activity activity, String accessToken, String url, NPListener listener) {
		signIn(activity, NPRequestType.LoginWithKakao, 9001, accessToken, accessToken, listener);
	}

	public void NXLogin(Activity activity, String id, String pw, NPListener listener) {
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
		result.requestTag = NPRequestType.getCodeFromLoginType(loginType);
		if (result.errorCode != 0) {
			listener.onResult(result);
			return;
		}
		final NPLoginResult login = (NPLoginResult) result;
		NPPrefCtl prefCtl = NPPrefCtl.getInstance();
		if (prefCtl.getNPSN() != 0 && prefCtl.getNPSN() != login.result.npSN && getLoginType() != -1) {
			pendingResolve = login;
			listener.onResult(new NPLoginResult(NPResult.CODE_USING_NPSN_USER_NEED_RESOLVE, "", String.valueOf(prefCtl.getNPSN())));
			return;
		}
		if (activity != null && login.result.termsAgree != null) {
			for (NPTerm term : login.result.termsAgree) {
				if (term.isAgree != 1) {
					pendingLogin = login;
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
		prefCtl.copyFromTempKeys();
		lastLoginResult = login;
		listener.onResult(login);
	}

	/** The answer to 1202: logs out the user this device holds, then keeps the login that met it. */
	public void resolveAlreadyLoginedUser(final Activity activity, final NPListener listener) {
		final NPLoginResult login = pendingResolve;
		if (login == null) {
			listener.onResult(new NPResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", "nothing to resolve"));
			return;
		}
		pendingResolve = null;
		sendRequest(new NPLogoutRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				int loginType = NPPrefCtl.getInstance().getTempLoginType();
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

	/** Signs a withdrawing user in again, with the login the withdrawal answer kept; Nexon.com asks for the password on its screen. */
	public void recoverUser(Activity activity, NPListener listener) {
		String stored = NPPrefCtl.getInstance().getWithDrawalUserInfo();
		if (stored == null) {
			listener.onResult(new NPResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", "no withdrawal info"));
			return;
		}
		Map<?, ?> info;
		try {
			info = new Gson().fromJson(new String(NXMPCrypto.HexStringToBytes(NXMPCrypto.AES128DecryptToHex(getUUID(), NXMPCrypto.HexStringToBytes(stored)))), Map.class);
		} catch (Exception e) {
			listener.onResult(new NPResult(NPResult.CODE_NOT_FOUND_LOGIN_INFO, "", e.toString()));
			return;
		}
		int loginType = ((Number) info.get("loginType")).intValue();
		if (loginType == 1) {
			activity.startActivityForResult(new Intent(activity, NPLoginActivity.class).putExtra("mode", "recovery"), REQ_NX_LOGIN);
		} else {
			signIn(activity, NPRequestType.RecoverUser, loginType, (String) info.get("id"), (String) info.get("pw"), listener);
		}
	}

	public void logout(final NPListener listener) {
		sendRequest(new NPLogoutRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
				initAccount();
				listener.onResult(result);
			}
		}));
	}

	public void unregisterService(final NPListener listener) {
		sendRequest(new NPUnregisterRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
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
		if (getLoginType() == snsType) {
			listener.onResult(new NPResult(NPResult.CODE_SNS_DONT_DISCONNECT_LOGINED_SNS, "", "sns type " + snsType));
			return;
		}
		NPUnlinkMemIDToNPSNRequest request = new NPUnlinkMemIDToNPSNRequest(new NPListener() {
			@Override
			public void onResult(NPResult result) {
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
					lastLoginResult = pendingLogin;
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
}
