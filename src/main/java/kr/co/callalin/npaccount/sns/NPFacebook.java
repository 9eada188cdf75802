/*
 * Wraps the Facebook SDK Session API as the "facebook" NPSns service. The session is
 * Java-serialized, hex-encoded and stored under the "fbsession" preference. loadFBSession restores
 * that stored session for connection checks, profile and friends queries, token lookup and
 * posting. Posting first checks for a publish permission; without one, it requests
 * "publish_actions" and hands over a listener built from the post arguments. Graph requests run
 * asynchronously on the main thread and block elsewhere. The share methods drive a static
 * UiLifecycleHelper, which the host activity must feed through shareResult, shareSaveInstanceState
 * and shareClose.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.FacebookAuthorizationException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.callalin.crypto.NXMPCrypto;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NPPrefCtl;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.util.NXLog;

public class NPFacebook extends NPSns {

	public interface NPFacebookListener {
		public void onResult(int resultCode, String resultMessage, Bundle jsonObject);
	}
	
	/**
	 * Result codes sent to listeners in the 905xx range; isConnect uses the literal 90509, the
	 * same value as CODE_FB_NOT_CONNECT.
	 */
	public static final int CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT = 90506;
	public static final int CODE_FB_NOT_CONNECT 							= 90509;
	public static final int CODE_FB_WITHDRAWAL_USER 						= 90512;
	
	public static final int CODE_FBLOGIN_FAIL					  			= 90501;
	public static final int CODE_FBGRAPHAPI_FAIL						 	= 90502;
	public static final int CODE_FB_INVALID_APPID_OR_HASHKEY			 	= 90503;
	public static final int CODE_FB_UNKNOWN_ERR						 		= 90504;
	public static final int CODE_FB_ME_FAILED								= 90505;
	public static final int CODE_FB_GET_WRITE_PERM_FAILED		 			= 90507;
	public static final int CODE_FB_SESSION_CLOSED_DURING_FEED			 	= 90508;
	
	public static final int CODE_FB_GET_ACCESSTOKEN_FAILED					= 90510;
	public static final int CODE_FB_LOGIN_USER_CANCELED					 	= 90511;
	
	
	/**
	 * Offset of the next friends page, sent as "0" while null. It is reset by a non-next
	 * getFriends call and by getFriendsAll.
	 */
	String pagingOffset;
	
	/**
	 * Static, so one helper is shared by every NPFacebook instance and by whichever activity
	 * created it.
	 */
	private static UiLifecycleHelper uiLifecycleHelper;

	public NPFacebook(Context applicationContext) {
		super(applicationContext);
	}

	@Override
	public String getServiceName() {
		return "facebook";
	}

	@Override
	public void login(Activity currentActivity, NPSnsListener callBackListener) {
		// Only fills in applicationContext when none was set, so an existing context is kept.
		if(applicationContext == null) applicationContext = currentActivity.getApplicationContext();
		
		List<String> permissions = new ArrayList<String>();
		permissions.add("user_friends");
		permissions.add("email");
		permissions.add("user_about_me");
		permissions.add("user_birthday");
		
		// With allowLoginUI true, the SDK may show its login screen. The outcome then arrives
		// through onActivityResult and the status callback.
		Session.openActiveSession(currentActivity, true, permissions, new FacebookSessionStatusCallback( this, callBackListener));

	}

	@Override
	public void isConnect(Context applicationContext, NPSnsListener callBackListener) {
		// No saved session and a closed session are both reported as 90509; any other session
		// counts as connected.
		Session s = loadFBSession(applicationContext);
		if(s == null)
			callBackListener.onResult(90509, "not connected", null);
		else if(s.isClosed())
			callBackListener.onResult(90509, "not connected", null);
		else
			callBackListener.onResult(0, "", null);		
	}

	@Override
	public void getUserInfo(Context applicationContext, NPSnsListener callBackListener) {
		this.applicationContext = applicationContext;
		Session session = loadFBSession(applicationContext);
		Bundle params_me = new Bundle();
		// Asks for a 100×100 profile picture along with the listed profile fields in one request.
		params_me.putString("fields", "picture.height(100).width(100),id,first_name,middle_name,last_name,birthday,email,link,name,gender,age_range");
		Request r = new Request(session, "me", params_me, HttpMethod.GET);
		r.setCallback(new FacebookProfileCallback(this, session, callBackListener, applicationContext));

		// On the main thread the request runs asynchronously so the UI is not blocked. On any
		// other thread it blocks until the response arrives.
		if(Looper.myLooper() == Looper.getMainLooper())
			r.executeAsync();
		else
			r.executeAndWait();		
	}
	
	@Override
	public void getAccessToken(Context applicationContext, NPSnsListener callBackListener) {
		// Null means no saved session or no token. A token is returned with the service name under
		// fixed bundle keys.
		String fbAccessToken = getAccessToken(applicationContext);
		if(fbAccessToken == null){
			callBackListener.onResult(CODE_FB_GET_ACCESSTOKEN_FAILED, "get accesstoken failed", null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_SNS_NAME", "facebook");
			bundle.putString("KEY_ACCESSTOKEN", fbAccessToken);
			callBackListener.onResult(0, "", bundle);
		}
	}

	@Override
	public void getFriends(Context applicationContext, boolean isNext, NPSnsFriendsListener callBackListener) {
		this.applicationContext = applicationContext;
		
		NXLog.debug("getFriends " + isNext);
		
		// A fresh (non-next) request restarts paging from offset 0.
		if(!isNext){
			pagingOffset = null;
		}
		
		Request fbRequest = Request.newMyFriendsRequest(loadFBSession(applicationContext), new FacebookFriendsCallback(this, callBackListener, applicationContext));
		Bundle params = new Bundle();
		
		params.putString("fields", "picture.height(100).width(100),id,first_name,last_name,birthday,email,link,name,gender,age_range");
		// Pages hold up to 100 friends. With pagingOffset null, the request asks for offset "0",
		// which is the first 100.
		params.putString("limit", "100");
		params.putString("offset", pagingOffset != null ? pagingOffset : "0");
		fbRequest.setParameters(params);

		if(Looper.myLooper() == Looper.getMainLooper())
			fbRequest.executeAsync();
		else
			fbRequest.executeAndWait();
	}
	
	@Override
	public void getFriendsAll(Context applicationContext, NPSnsFriendsListener callBackListener){
		// Clears the offset before delegating, so the full listing starts at the first page.
		pagingOffset = null;
		super.getFriendsAll(applicationContext, callBackListener);
	}
	
	/**
	 * The callback is added to the session before requesting, so the session reports the
	 * permission result to the given listener.
	 */
	private void requestPublishPermission(Activity activity, NPPrefCtl npPref, Session session, NPAccount.NPListener callBackListener) {
		Session.NewPermissionsRequest r = new Session.NewPermissionsRequest(
				activity, Arrays.asList("publish_actions"));
		session.addCallback(new FacebookSessionCallback(this, callBackListener));
		session.requestNewPublishPermissions(r);
	}
	
	final void feedPost(
		Session session,
		NPPrefCtl npPref,
		String message, String description, String link,
		NPAccount.NPListener callBackListener)
	{
	
		NXLog.debug("let's feed");
		Bundle params = new Bundle();
		// A null message is sent as empty text. Description and link are sent only when they are
		// non-empty.
		params.putString("message", (message == null) ? "" : message);
		if(description != null && !description.equals(""))
			params.putString("description", description);
		if(link != null && !link.equals(""))
			params.putString("link", link);
		
		Request request = new Request(
				session,
				"me/feed",
				params,
				HttpMethod.POST,
				new FacebookRequestCallback(this, callBackListener, npPref));
		request.executeAsync();
	}
	
	final void uploadPhoto(
			Session session,
			NPPrefCtl npPref,
			String message, String imgURL,
			NPAccount.NPListener callBackListener)
	{

		NXLog.debug("let's upload photo");
		Bundle params = new Bundle();
		params.putString("message", (message == null) ? "" : message);
		// Facebook fetches the photo from this URL; no image bytes are uploaded.
		params.putString("url", imgURL);
		
		Request request = new Request(
				session,
				"me/photos",
				params,
				HttpMethod.POST,
				new FacebookImageRequestCallback(this, callBackListener));
		request.executeAsync();
	}
	
	/**
	 * Any permission beginning with "publish", such as "publish_actions", counts as write access.
	 */
	private static boolean hasPublishPermission(Session session) {
		NXLog.debug(session.getPermissions().toString());
		for (String perm : session.getPermissions()) {
			if (perm.startsWith("publish")) {
				return true;
			}
		}
		return false;
	}

	public void post(Activity activity, NPPrefCtl npPref, String message, String description, String link, NPAccount.NPListener callBackListener) {
		Session session = loadFBSession(activity);
		if (session == null) {
			if (callBackListener != null) callBackListener.onResult(new NPResult(CODE_FB_NOT_CONNECT, "not connected", ""));
			return;
		}
		// Making the restored session active lets the SDK route the permission dialog's activity
		// result to it; onActivityResult prefers the active session.
		Session.setActiveSession(session);
		boolean canWrite = hasPublishPermission(session);
		NXLog.debug("Facebook canWrite " + canWrite);
		if(!canWrite)
			requestPublishPermission(activity, npPref, session, new FacebookPostWithImageListener(this, npPref, message, description, link, callBackListener));
		else
			feedPost(session, npPref, message, description, link, callBackListener);
	}
	
	public void postImage(Activity activity, NPPrefCtl npPref, String message, String imageUrl, NPAccount.NPListener callBackListener) {
		Session session = loadFBSession(activity);
		if (session == null) {
			if (callBackListener != null) callBackListener.onResult(new NPResult(CODE_FB_NOT_CONNECT, "not connected", ""));
			return;
		}
		Session.setActiveSession(session);
		boolean canWrite = hasPublishPermission(session);
		NXLog.debug("Facebook canWrite " + canWrite);
		if(!canWrite)
			requestPublishPermission(activity, npPref, session , new FacebookPostListener(this, npPref, message, imageUrl, callBackListener));
		else
			uploadPhoto(Session.getActiveSession(), npPref, message, imageUrl, callBackListener);
	}
	
	@Override
	public void logout(Context applicationContext, NPSnsListener callBackListener) {
		this.applicationContext = applicationContext;
		Session session = loadFBSession(applicationContext);
		if(session != null){
			// Closes the session and clears its token. Blanking the preference then makes every
			// later loadFBSession return null.
			session.closeAndClearTokenInformation();
		}
		saveFBSession(null);
		if(callBackListener != null)
			callBackListener.onResult(0, "", null);
	}

	/**
	 * Uses the active session set by login or posting, falling back to the saved one. The result
	 * is forwarded so the SDK can finish login or a permission request. A cancel is also reported
	 * as 90511, and any thrown error is reported as -1 with its text.
	 */
	public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data, NPSnsListener callBackListener) {
		try {
			NXLog.debug("OnActivityResult " + resultCode);
			Session session = null;
			if(Session.getActiveSession() == null)
				session = loadFBSession(currentActivity);
			else
				session = Session.getActiveSession();
			
			if (session != null) {
				session.onActivityResult(currentActivity, requestCode, resultCode, data);
				if(resultCode == Activity.RESULT_CANCELED)
					callBackListener.onResult(CODE_FB_LOGIN_USER_CANCELED, "user canceled", null);				
			} else {
				callBackListener.onResult(CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT , "load fb session failed", null);
			}
		} catch (FacebookAuthorizationException fbAuthExcep){
			callBackListener.onResult(-1, fbAuthExcep.toString(), null);
		} catch (Throwable e){
			callBackListener.onResult(-1, e.toString(), null);	
		}
	}

	/**
	 * Places the stored bytes under the SDK's save-session key so restoreSession can rebuild the
	 * session. Each call builds a new Session, or returns null when nothing is saved.
	 */
	public Session loadFBSession(Context applicationContext) {
		Session fbsession = null;
		Bundle params = new Bundle();
		byte[] sessionData = getFBSession();
		if(sessionData != null){
			params.putByteArray("com.facebook.sdk.Session.saveSessionKey", sessionData);
			fbsession = Session.restoreSession(applicationContext, null, null, params);
		}
		return fbsession;
	}
	
	public byte[] getFBSession(){
		// An empty preference means no saved session.
		String sessionData = getPref().getString("fbsession", "");
		if("".equals(sessionData))
			return null;
		return NXMPCrypto.HexStringToBytes(sessionData);
	}

	/**
	 * On a serialization IOException, it returns without touching the stored preference, so the
	 * previous session stays saved.
	 */
	public void saveFBSession(Session session){
		if(session == null)
			setFBSession(null);
		else{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream so;
			try {
				so = new ObjectOutputStream(bo);
				so.writeObject(session);
			} catch (IOException e) {
				return;
			}
			byte[] sessionData = bo.toByteArray();
			setFBSession(sessionData);
		}
	}
	
	/**
	 * commit writes synchronously, so a following loadFBSession sees the new value.
	 */
	public void setFBSession(byte[] fbsession){
		if(fbsession == null)
			getEditor().putString("fbsession", "").commit();
		else
			getEditor().putString("fbsession", NXMPCrypto.bytesToHexString(fbsession)).commit();
	}
	
	// 다이얼로그 방식의 Share 기능
	public void share(Activity activity, Bundle savedInstanceState, String name, String description, String link) {
		// Created only once; later share calls reuse the helper made with the first activity.
		if(uiLifecycleHelper == null){
			uiLifecycleHelper = new UiLifecycleHelper(activity, null);
			uiLifecycleHelper.onCreate(savedInstanceState);
		}
		
		// If the share dialog cannot be presented, nothing is shown and no result is reported.
		if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
        	FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
            .setLink(link)
            .setName(name)
            .setDescription(description)
            .build();
        	
        	// Tracking the pending call lets shareResult match the dialog's activity result.
        	uiLifecycleHelper.trackPendingDialogCall(shareDialog.present());
		}
	}
	
	public void shareResult(int requestCode, int resultCode, Intent data){
		if(uiLifecycleHelper != null)
			uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialogCallback(this));
	}
	
	public void shareSaveInstanceState(Bundle outState){
		if(uiLifecycleHelper != null)
			uiLifecycleHelper.onSaveInstanceState(outState);		
	}
	
	/**
	 * 0 resumes, 1 pauses, 2 destroys; other values are ignored. The helper stays set after
	 * destroy.
	 */
	public void shareClose(int nState){
		if(uiLifecycleHelper != null)
		{
			if(nState == 0)
				uiLifecycleHelper.onResume();
			else if(nState == 1)
				uiLifecycleHelper.onPause();
			else if(nState == 2)
				uiLifecycleHelper.onDestroy();
		}
	}
	
	/**
	 * Always replaces the shared helper, unlike share, which only creates one when none exists.
	 */
	public void createUiHelper(Activity activity, Bundle savedInstanceState){
		uiLifecycleHelper = new UiLifecycleHelper(activity, null);
		uiLifecycleHelper.onCreate(savedInstanceState);
	}
	
	public String getAccessToken(Context applicationContext){
		Session session = loadFBSession(applicationContext);
		String fbAccessToken = null;
		if(session == null)
			return null;
		NXLog.debug("fbPerms " + session.getPermissions());
		fbAccessToken = session.getAccessToken();
		
		return fbAccessToken;
	}
	
	/**
	 * Applies the same test as isConnect but returns it directly: false for a missing or closed
	 * session.
	 */
	public boolean isConnected(Context applicationContext){
		Session s = loadFBSession(applicationContext);
		if(s == null)
			return false;
		if(s.isClosed())
			return false;
		return true;
	}
}
