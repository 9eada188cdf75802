package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import kr.co.callalin.npaccount.request.NPRequest;
import kr.co.callalin.npaccount.request.NPWork;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.sns.NPDaumChannel;
import kr.co.callalin.npaccount.storage.NPAStorage;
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

	private static NPAccount instance;

	public String serviceID;

	private boolean immersiveMode = false;

	private final NPWork npWork = new NPWork();

	private NPAccount(Context context, String serviceID) {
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
}
