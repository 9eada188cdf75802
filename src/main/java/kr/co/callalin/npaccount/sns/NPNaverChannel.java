/*
 * Drives Naver OAuth login through one shared instance. init reads the client id, secret, name and
 * callback URL from manifest metadata, initializes OAuthLogin once and creates the login handler
 * once. naverChannelLogin checks that all four values are present, logs out any current session
 * and starts the login activity, and NPNaverLoginHandler receives the outcome. Logout, token
 * deletion and refresh each make sure OAuthLogin is initialized first. Deletion then hands off to
 * NPNaverLogoutTask, and refresh runs on a new thread.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.callalin.npaccount.NPStringResource;
import com.callalin.npaccount.R;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.resultset.NPResult;

public class NPNaverChannel {

	private static final String LOG_TAG = "NPNaverChannel";
	private String clientId;
	private String clientSecret;
	private String clientName;
	private String callbackUrl;
	
	Context context;
	OAuthLogin oauthLogin;
	NPAccount.NPListener listener;
	/** The signed-in Naver user's id, the member id of a Naver login. */
	String hashId;
	private OAuthLoginHandler loginHandler = null;
	
	static private NPNaverChannel instance = null;
	/**
	 * Created lazily on the first call; the second null check inside the lock stops two racing
	 * threads from each creating an instance.
	 */
	static public final NPNaverChannel getInstance() {
		
		if( null == NPNaverChannel.instance ) {
			synchronized (NPNaverChannel.class) {
				if( null == NPNaverChannel.instance ) {
					NPNaverChannel.instance = new NPNaverChannel();
				}
			}
		}
		return NPNaverChannel.instance;
	}

	public void init(Activity activity) {

		this.context = activity.getApplicationContext();
		
		loadOAuthInfo(activity);
		initOAuthLogin(activity);
		initLoginHandler();
	}

	
	private void initLoginHandler(){

		if (null == loginHandler) {
			loginHandler = new NPNaverLoginHandler(this);
		}
	}


	/**
	 * If the package lookup fails, it returns early and leaves the four fields as they were (null
	 * on first use), so naverChannelLogin then reports 32002.
	 */
	private void loadOAuthInfo(Activity activity) {
		ApplicationInfo ai = null;
		try {
			ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		clientId = ai.metaData.getString("NAVER_OAUTH_CLIENT_ID");
		clientSecret = ai.metaData.getString("NAVER_OAUTH_CLIENT_SECRET");
		clientName = ai.metaData.getString("NAVER_OAUTH_CLIENT_NAME");
		callbackUrl = ai.metaData.getString("NAVER_OAUTH_CALLBACK_URL");
	}
	/**
	 * Initializes only on the first call, using whatever the client fields hold at that moment;
	 * later changes to those fields do not reach OAuthLogin.
	 */
	private void initOAuthLogin(Context context) {
		if(oauthLogin==null) {
			oauthLogin = OAuthLogin.getInstance();
			oauthLogin.init(context, clientId, clientSecret, clientName, callbackUrl);
			oauthLogin.setMarketLinkWorking(false);
		}
	}

	public void naverChannelLogin(Activity activity, NPAccount.NPListener listener) {

		// init replaces this with the application context, and that is the context the 32002
		// message text is read from.
		this.context = activity;
		this.listener = listener;

		init(activity);

		if(clientId == null || clientSecret==null || clientName ==null || callbackUrl == null ) {
			// the secret itself is never put into the message, only whether it is set
			listener.onResult(new NPResult(32002, NPStringResource.getText(context, R.string.npres_need_naver_client_info), "clientID = " +clientId +" clientSecret ="+(clientSecret == null ? null : "****")+" clientName = "+clientName+ " callbackURL = "+callbackUrl)) ;
			return;
		}

		// 네이버 계정에 로그인 되어 있으면 로그 아웃.
		naverChannelLogout(activity);

		oauthLogin.startOauthLoginActivity(activity, loginHandler);
	}


	public void naverChannelLogout( Context context ) {

		initOAuthLogin(context);
		
		oauthLogin.logout(context);
	}

	public void naverChannelDeleteToken( Context context ) {
		
		initOAuthLogin(context);

		NPNaverLogoutTask naverLogoutTask = new NPNaverLogoutTask(this);
		naverLogoutTask.execute();
	}
	
	public void naverChannelRefreshToken( Context context, NPAccount.NPListener listener ) {

		initOAuthLogin(context);

		new Thread( new NPNaverRefreshRunnable(this, listener)).start();
	}
	
	/**
	 * Requires an earlier call that set both oauthLogin and context; until then both are null.
	 */
	public String getAccessToken() {
		return oauthLogin.getAccessToken(context);
	}

	public String getHashId() {
		return hashId;
	}
}
