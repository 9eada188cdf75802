package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter 인증처리를 위한 Class.
 * {@link NPTwitterAuthDialog}, {@link NPTwitterDismissListener} , {@link NPTwitterLoginListener} 포함
 */
public class NPTwitter extends NPSns {

	
	private boolean enabled = false;
	private String consumerKey ,consumerSecret ,callbackURL ;
	

	/**
	 * Paging cursor for friends fetches. -1 asks Twitter for the first page.
	 */
	long friendsCursor = -1;
	
	/**
	 * Twitter 연동에 필요한 Callback Url을 얻어온다.
	 * @return Callback String
	 */
	public String getCallbackURL() {
		return callbackURL;
	}

	

	

	/**
	 * Replaced by a fresh instance on login and logout, because a twitter4j instance rejects a
	 * second consumer key pair.
	 */
	Twitter twitter = new TwitterFactory().getInstance();
	NPTwitterAuthDialog authDialog;
	@Override
	public String getServiceName() {
		return "twitter";
	}
/**
 * 
 * @param context Context
 * @param cKey twitter에서 얻은 key
 * @param cSec twitter ecret
 * @param callbackURL twitter calback url
 */
public NPTwitter(Context context ,String cKey, String cSec , String callbackURL) {
		super(context);
		// checked exceptions are rethrown without being declared
		try {
			this.consumerKey = cKey;
			this.consumerSecret = cSec;
			this.callbackURL = callbackURL;
			// Null keys or URL fail construction at once rather than at the first Twitter call.
			if(consumerKey == null || consumerSecret == null || callbackURL == null)
			{
				throw new Exception("consumerKey, consumerSecret, callbackURL CHECK!");
			}
			try {
				twitter.setOAuthConsumer(consumerKey, consumerSecret);
			} catch (IllegalStateException ex) {
				twitter = new TwitterFactory().getInstance();
				try {
					twitter.setOAuthConsumer(consumerKey, consumerSecret);
				} catch (Exception e) {
					throw e;
				}
			}
			catch (Exception e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Tokens are cleared to empty strings, which initInstance treats as absent.
	 */
	private void clearTokens() {
		enabled = false;
		NPPrefCtl.getInstance().setTwitterToken("");
		NPPrefCtl.getInstance().setTwitterSecretToken("");
		
	}

	final String getSavedAccessToken() {
		return NPPrefCtl.getInstance().getTwitterToken();
		
	}

	final String getSavedSecretToken() {
		return NPPrefCtl.getInstance().getTwitterSecretToken();
		
	}
	/**
	 * 현재 로그인된 Twitter 인증 정보를 리턴한다.
	 * @param context Context
	 * @param listener NPSnsListener
	 */
	@Override
	public void getAccessToken(Context context,final NPSnsListener listener) {
		// initInstance restores saved tokens when needed, so a new process can answer without
		// another login.
		if(!initInstance())
		{
			if (listener != null) {
				listener.onResult(90803,"twitter not enabled" , null);
			}
		}
		else
		{
			Bundle b = new Bundle();
			b.putString("KEY_SNS_NAME", "twitter");
			b.putString("KEY_ACCESSTOKEN", this.getSavedAccessToken());
			b.putString("KEY_SECRETTOKEN",this.getSavedSecretToken());
			if (listener != null) {
				listener.onResult(0,"twitter get token success" , b);
			}
		}
	}
/**
 * 트위터에 등록된 친구 리스트를 리턴한다.
 * @param context Contezt
 * @param moreFetch false이면 커서를 초기화하고 처음부터 가져온다.
 * @param listener NPSnsFriendsListener
 */
	@Override
	public void getFriends(Context context,boolean moreFetch,final NPSnsFriendsListener listener) {
		if(!initInstance())
		{
			if (listener != null) {
				listener.onResult(90803,"twitter not enabled" , false , null);
			}
		}
		else
		{
			if(!moreFetch)
			{
				//reset cursor;
				friendsCursor = -1;
			}
			// The fetch runs on a new thread, so this returns before any result arrives.
			new Thread(new TwitterFriendsTask(this,listener)).start();
		}
	}
	/**
	 * 현재 logged in user id 를 알려준다.
	 * 
	 * @return twitter id
	 */
	public String getID()
	{
		return NPPrefCtl.getInstance().getTwitterId();
	}  
	/**
	 * 현재 접속된 트위터 계정정보를 가져옴.
	 * @param context Context
	 * @param listener NPSnsListener
	 */
	@Override
	public void getUserInfo(Context context,final NPSnsListener listener) {
		// The return value is ignored and isEnabled decides, so an earlier restore also counts.
		this.initInstance();
		if(this.isEnabled())
		{
			new Thread(new TwitterUserInfoTask(this,listener)).start();
		}	
		else
		{
			if (listener != null) {
				listener.onResult(90803,"twitter not enabled" , null);
			}
		}
	}

	/**
	 * Twitter 인스턴스로 부터 access token을 초기화한다.
	 * @return success
	 */
	public boolean initInstance()
	{
		boolean retval = true;
		// Once enabled, the stored tokens are not read again. Only clearTokens resets the flag.
		if(!this.isEnabled())
		{
			String savedTokenString = NPPrefCtl.getInstance().getTwitterToken();
			String savedSecretTokenString = NPPrefCtl.getInstance().getTwitterSecretToken();
			// Only whether a token exists is logged, never its value.
			NXLog.debug("access_token :" + ("".equals(savedTokenString) ? "" : "***"));
			NXLog.debug("secret_token :" + ("".equals(savedSecretTokenString) ? "" : "***"));
			// Both tokens must be non-empty. Having one without the other leaves the instance
			// disabled and returns false.
			if (!"".equals(savedTokenString) && !"".equals(savedSecretTokenString)) {
				try{
					AccessToken accessToken = new AccessToken(savedTokenString,savedSecretTokenString );
					twitter.setOAuthAccessToken(accessToken);
					enabled = true;
				}
				catch(Exception ex)
				{
					retval = false;
					ex.printStackTrace();
				}
			}
			else
			{
				retval = false;
			}
		}
		return retval;
	}

/**
 * Twitter 연동 상태를 체크한다.
 * @param context Context
 * @param listener NPSnsListener
 */
	@Override
	public void isConnect(Context context,final NPSnsListener listener) {
		// A saved token pair counts as connected without asking Twitter.
		if(this.isEnabled())
		{
			listener.onResult(0, "", null);
		}
		else{
			if(initInstance())
			{
				listener.onResult(0, "", null);
			}
			else
			{
				listener.onResult(90803, "not connected", null);
			}
		}
	}
	
	/**
	 * Twitter 인스턴스가 초기화되었는지 알아낸다.
	 * @return 초기화 여부
	 */
	public boolean isEnabled()
	{
		return enabled;
	}
	/**
	 * Twitter 연동을 위해 access token을 얻기위한 창을 생성한다. 자동 로그인 기능을 포함.
	 * @param activity 로그인창을 호출한 activity
	 * @param listener NPSnsListener
	 */
	@Override
	public void login(android.app.Activity activity,final NPSnsListener listener) {
		if(activity == null)
		{
			if (listener != null) {
				listener.onResult(90801,"wrong activity" , null);
			}
		}
		else
		{
			// Saved tokens skip the web dialog and report the stored id and tokens at once.
			if(this.initInstance())
			{
				Bundle bundle = new Bundle();
				bundle.putString("KEY_ID", this.getID());
				bundle.putString("KEY_ACCESSTOKEN", this.getSavedAccessToken());
				bundle.putString("KEY_SECRETTOKEN",this.getSavedSecretToken());
				listener.onResult(0, "", bundle);
			}
			else
			{
				// A fresh instance gets only the consumer keys, so no earlier access token carries
				// into the new sign-in.
				clearTokens();
				ConfigurationBuilder builder = new ConfigurationBuilder();
				builder.setGZIPEnabled(false);
				twitter = new TwitterFactory().getInstance();
				twitter.setOAuthConsumer(this.consumerKey, this.consumerSecret);
				// Both listeners wrap the caller's listener. The dismiss listener is what
				// exchanges the verifier for an access token.
				authDialog = new NPTwitterAuthDialog(activity,this ,new NPTwitterLoginListener(this, listener));
				authDialog.setOnDismissListener(new NPTwitterDismissListener(this, listener));
				authDialog.show();
			}
		}
	}

	/**
	 * Twitter confirm key를 모두 초기화한다.
	 * @param context Context
	 * @param listener onResult
	 */
	@Override
	public void logout(Context context,final NPSnsListener listener) {
		clearTokens();
		if(listener != null)
		{
			listener.onResult(0, "", null);
		}
		// A new instance drops the old access token. The consumer pair cannot be set twice on one
		// instance.
		twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(this.consumerKey, this.consumerSecret);
	}
/**
 * 트위터에 글을 바로 등록한다.
 * @param text 트위터에 입력할 문자열 (Tweet) 
 * @param listener NPAccount.NPListener 멀티쓰레드 환경이므로 콜백으로 알려줌.
 */
	public void sendPost(final String text ,final NPAccount.NPListener listener)
	{
		this.initInstance();
		if(this.isEnabled())
		{
			// The post runs on a new thread, and NPTwitterPostTask calls the listener from that
			// thread.
			new Thread(new NPTwitterPostTask(this, text,listener)).start();
		}
		else{
			if (listener != null) {
				listener.onResult(new NPResult(90803,
						"twitter not enabled",
						"twitter not enabled"));
			}
		}
		
	}
	/**
	 * Twitter 인스턴스를 얻어옴.
	 * @return Twitter 인스턴스
	 */
	public Twitter getTwitterInstance()
	{
		return this.twitter;
	}

	/**
	 * The unchecked cast lets a checked Throwable propagate with no throws clause. The return type
	 * only exists so callers can write throw rethrow(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
