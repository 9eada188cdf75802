/*
 * Wraps a GoogleApiClient for Google+ sign-in and profile data and, when the manifest carries a
 * games app id, for Play Games achievements and leaderboards. When the client is already
 * connected, most NPSns operations act on it at once. Otherwise they build a new client and
 * connect it with a callback object for that operation, which gets this instance, the client and
 * the caller's listener. apiClient is the shared state: it is null until buildClient runs, it is
 * replaced on each rebuild, and a Games sign-out sets it back to null. The games methods do
 * nothing and report nothing while the client is not connected, so login or isConnect has to
 * succeed first.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.achievement.Achievements.LoadAchievementsResult;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.util.List;

import kr.co.callalin.util.NXLog;

public class NPGooglePlus  extends NPSns {

	/**
	 * Holder whose one public list carries loaded achievements.
	 */
	public class NPGPlusAcheivementResult {
		public List<NPGPlusAchievement> acheivements;
	}

	private final static String LOG_TAG = "NPGCM";
	/**
	 * Null means no client has been built yet or the last one was dropped; isConnected and every
	 * games call read this field.
	 */
	GoogleApiClient apiClient;
	public String friendFilterType;
	/**
	 * Paging cursor passed to loadVisible; null asks for the first page.
	 */
	String pageToken;
	/**
	 * Games app id cached from manifest metadata. It is read only while null, so the first value
	 * found is kept for all later rebuilds.
	 */
	private String appId;
	Activity loginActivity;
	boolean resolvingError;
	/**
	 * Matched in onActivityResult to reconnect after a resolution screen returns.
	 */
	public static final int REQUEST_RESOLVE_ERROR = 9000;
	
	public NPGooglePlus(Context context) {
		super(context);
	}

	@Override
	public String getServiceName() {
		return "googleplus";
	}

	/**
	 * Discards the current client and builds a new, unconnected one each time, and also points
	 * applicationContext at the given context.
	 */
	private void buildClient(Context context) {
		apiClient = null;
		applicationContext = context;
		if(appId == null){
			ApplicationInfo ai = null;
			try {
				ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Bundle.getString gives null for a missing key, so appId stays null, hasAppId is
			// false, and the lookup runs again on the next build.
			appId = ai.metaData.getString("com.google.android.gms.games.APP_ID");
		}
		// the Games API is only added when a games app id is configured
		if(hasAppId()){
			apiClient = new GoogleApiClient.Builder(context)
        		.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
        		.addScope(Plus.SCOPE_PLUS_PROFILE).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		}else {
			apiClient = new GoogleApiClient.Builder(context)
        		.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
        		.addScope(Plus.SCOPE_PLUS_PROFILE).build();
		}
	}
	/**
	 * Builds only when no client exists, so callers that have just run buildClient connect that
	 * same client. The callbacks object receives both connected and failed events, and connect()
	 * returns before either one arrives.
	 */
	void connectClient(Context context, NPGooglePlusConnectionCallbacks googlePlusConnectionCallbacks) {
		if(apiClient==null)buildClient(context);
		apiClient.registerConnectionCallbacks(googlePlusConnectionCallbacks);
		apiClient.registerConnectionFailedListener(googlePlusConnectionCallbacks);
		apiClient.connect();
	}

	@Override
	public void login(Activity activity, NPSnsListener snsListener) {
		apiClient = null;
		loginActivity = activity;
		
		// The client is built on the Activity itself, so applicationContext is the Activity here;
		// connectClient then gets the application context but does not rebuild, because apiClient
		// is already non-null.
		buildClient(activity);
		resolvingError = false;
		GooglePlusSignInConnection connection = new GooglePlusSignInConnection(this, apiClient, activity, snsListener);
		connectClient(activity.getApplicationContext(), connection);
	}

	@Override
	public void isConnect(Context context, NPSnsListener snsListener) {
    	// Already connected: success is reported at once with code 0, an empty message and no
    	// Bundle.
    	if(isConnected()){
    		snsListener.onResult(0, "", null);
    	}
    	else {
    		// Not connected: a new client replaces any existing one before the connect starts.
    		buildClient(context);
    		connectClient(context, new GooglePlusConnector(this, apiClient, snsListener));
    	}
	}
	@Override
	public void getUserInfo(Context context, NPSnsListener snsListener) {
		if(isConnected()){
			fillUserInfo(snsListener);
		}else {
			buildClient(context);
    		connectClient(context, new GooglePlusLoginConnection(this, apiClient, snsListener));
		}
	}
	@Override
	public void logout(Context context, NPSnsListener snsListener) {
		// With no client there is nothing to tear down yet, so one is built and connected and
		// GooglePlusRetryConnection takes over. An existing client goes straight to
		// disconnectClient.
		if(apiClient==null){
			buildClient(context);
			connectClient(context, new GooglePlusRetryConnection(this, apiClient, snsListener));
		}else {
			disconnectClient(snsListener);
		}
	}
	@Override
	public void getAccessToken(Context context, NPSnsListener snsListener) {
		if(isConnected()){
			String accountName = Plus.AccountApi.getAccountName(apiClient);
			Person me = Plus.PeopleApi.getCurrentPerson(apiClient);
			// A null Person stops here with CODE_GPLUS_GET_PERSON_FAILED, before any token
			// request.
			if (me == null) {
				snsListener.onResult(CODE_GPLUS_GET_PERSON_FAILED, "get person is null", null);
				return;
			}
			// GooglePlusIdListener receives the token result together with the Person.
			requestAccessToken(accountName, new GooglePlusIdListener(this, me, snsListener));
		}else{
			buildClient(context);
			connectClient(context, new GooglePlusProfileConnection(this, apiClient, snsListener));
		}
	}
	
	@Override
	public void getFriends(Context context, boolean clearPageToken, NPSnsFriendsListener snsListener) {
		// When clearPageToken is false the cursor resets, so listing starts from the first page.
		// When it is true the stored pageToken is kept, so the next page is loaded.
		if(!clearPageToken)pageToken = null;
		if(isConnected()){
			loadFriends(clearPageToken, snsListener);
		}else {
			buildClient(context);
			connectClient(context, new GooglePlusFriendsConnection(this, apiClient, snsListener, clearPageToken));
		}
	}
	@Override
	public void getFriendsAll(Context context, NPSnsFriendsListener snsFriendsListener) {
		// The base class then calls getFriends with false, which resets the cursor again, so a
		// full listing always starts from the first page.
		pageToken = null;
		super.getFriendsAll(context, snsFriendsListener);
	}
	/**
	 * Expects a connected client. Success gives code 0 and a Bundle in which KEY_EMAIL and
	 * KEY_ACCOUNTNAME both hold the account name, and KEY_PICTURE_URL is an empty string when the
	 * person has no image. A null account name or Person gives CODE_GPLUS_GET_PERSON_FAILED with a
	 * null Bundle.
	 */
	void fillUserInfo(NPSnsListener snsListener) {
		
		String accountName = Plus.AccountApi.getAccountName(apiClient);
		Person me = Plus.PeopleApi.getCurrentPerson(apiClient);
		
		if( null != accountName && null != me ) {
		    Bundle bundle = new Bundle();
		    bundle.putString(NPSns.KEY_ID, me.getId());
		    bundle.putString(NPSns.KEY_ACCOUNTNAME, accountName);
		    bundle.putString(NPSns.KEY_EMAIL, accountName);
		    bundle.putString(NPSns.KEY_NAME, me.getDisplayName());
		    String imageURL = "";
		    if( me.hasImage() ) {
		        imageURL = me.getImage().getUrl();
		    }
		    bundle.putString(NPSns.KEY_PICTURE_URL, imageURL);
		    bundle.putString(NPSns.KEY_BIRTHDAY, me.getBirthday());
		    snsListener.onResult(0, "", bundle);
		}else{
			NXLog.debug("accountName, me is null");
			snsListener.onResult(CODE_GPLUS_GET_PERSON_FAILED, "get person failed account name, me is null", null );
		}
	}
	/**
	 * clearPageToken is not read here; the current pageToken picks the page, and
	 * GooglePlusFriendsCallback handles the asynchronous result.
	 */
	void loadFriends(boolean clearPageToken, NPSnsFriendsListener snsFriendsListener) {
		Plus.PeopleApi.loadVisible(apiClient, pageToken).setResultCallback(new GooglePlusFriendsCallback(this, snsFriendsListener));
	}
	void requestAccessToken(String accountName,NPSnsListener snsListener) {
		// Each call starts a new thread, so the token lookup never runs on the caller's thread.
		Thread thread = new Thread(new GooglePlusTokenTask(this, accountName, snsListener));
		thread.start();
	}
	public boolean isConnected(){
		return apiClient != null && apiClient.isConnected();
	}
	/**
	 * An app id counts only when it is non-null and non-empty. It decides whether the Games API is
	 * added and whether the games screens and score submissions run.
	 */
	private boolean hasAppId() {
		return appId != null && !"".equals(appId);
	}
	
	/**
	 * Expects apiClient to be non-null. With a games app id it signs out of Games, disconnects and
	 * drops the client, and reports success even if one of those calls throws. Without an app id
	 * it clears the default account and revokes access, leaves the result to LogoutCallback and
	 * keeps apiClient. A client that is not connected is reported as success with nothing done. A
	 * null listener is accepted on the synchronous paths.
	 */
	final void disconnectClient(final NPSnsListener snsListener){
		if(apiClient.isConnected()){
			if(hasAppId()){
				try{
					Games.signOut(apiClient);
					apiClient.disconnect();
					apiClient = null;
				}catch(Exception e){
					e.printStackTrace();
					apiClient = null;
				}
				if(snsListener!=null)snsListener.onResult(0, "", null);
			}
			else {
				Plus.AccountApi.clearDefaultAccount(apiClient);
				Plus.AccountApi.revokeAccessAndDisconnect(apiClient).setResultCallback(new LogoutCallback(this, snsListener));
			}
		}
		else {
			if(snsListener!=null)snsListener.onResult(0, "", null);
		}
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode,	Intent data) {
		NXLog.debug("NPGooglePlus onActivityResult "+requestCode + " " + resultCode + " " + data);
        // Only a RESULT_OK return for REQUEST_RESOLVE_ERROR reconnects, and only when the client
        // is neither connecting nor connected, so a connect already under way is not restarted.
        // apiClient must be non-null in that case.
        if (requestCode == REQUEST_RESOLVE_ERROR && resultCode == activity.RESULT_OK) {
        	resolvingError = false;
        	if (!apiClient.isConnecting() && !apiClient.isConnected()) {
            	apiClient.connect();
        	}
        }
	}
	
	/**
	 * Returns without calling the listener when not connected; otherwise force goes straight to
	 * Achievements.load and NPGoogleAchievementLoadCallback receives the result.
	 */
	public void loadAchievementData(Activity activity, boolean force, final NPSnsListener snsListener){
        if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
        
        PendingResult<LoadAchievementsResult> loadAch = Games.Achievements.load(apiClient, force);
		
        loadAch.setResultCallback(new NPGoogleAchievementLoadCallback(this, snsListener));
	}
	/**
	 * Fire-and-forget: nothing is reported back, and with no connection this only logs.
	 */
	public void incrementAchievement(Activity activity, String achievementID, int par){
		NXLog.debug("achievementID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 Games.Achievements.increment(apiClient, achievementID, par);
	}
	public void unlockAchievement(Activity activity, String achievementID){
		NXLog.debug("achievementID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 Games.Achievements.unlock(apiClient, achievementID);
	}
	public void setStepsAchievement(Activity activity, String achievementID, int par){
		NXLog.debug("achievementID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 Games.Achievements.setSteps(apiClient, achievementID, par);
	}
	/**
	 * The immediate variants report through a callback object, but only when connected; with no
	 * connection the listener is never called.
	 */
	public void incrementAchievementImmediate(Activity activity, String achievementID, int par, final NPSnsListener snsListener){
		NXLog.debug("achieveMentID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 PendingResult<Achievements.UpdateAchievementResult> up = Games.Achievements.incrementImmediate(apiClient, achievementID, par);
		 up.setResultCallback(new AchievementResultCallback(this, snsListener));
	}
	public void unlockAchievementImmediate(Activity activity, String achievementID, final NPSnsListener snsListener){
		NXLog.debug("achievementID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 PendingResult<Achievements.UpdateAchievementResult> up = Games.Achievements.unlockImmediate(apiClient, achievementID);
		 up.setResultCallback(new AchievementUpdateCallback(this, snsListener));
	}
	public void setStepsAchievementImmediate(Activity activity, String achievementID, int par, final NPSnsListener snsListener){
		NXLog.debug("achievementID "+achievementID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 PendingResult<Achievements.UpdateAchievementResult> up = Games.Achievements.setStepsImmediate(apiClient, achievementID, par);
		 up.setResultCallback(new NPGoogleAchievementUpdateCallback(this, snsListener));
	}
	public void showAchievement(Activity activity){
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		 // Needs both a connection and a games app id; the screen opens with REQUEST_ACHIEVEMENTS,
		 // so its result comes back through the Activity.
		 if(hasAppId())activity.startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), REQUEST_ACHIEVEMENTS);
	}
	public void submitScore(Activity activity, String leaderBoardID, long score){
		NXLog.debug("leaderBoardID "+leaderBoardID + " "+score);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		if(hasAppId())Games.Leaderboards.submitScore(apiClient, leaderBoardID, score);
	}
	public void submitScoreImmediate(Activity activity, String leaderBoardID, long score, final NPSnsListener snsListener){
		NXLog.debug("leaderBoardID "+leaderBoardID + " "+score);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		// Without a games app id nothing is submitted and the listener is not called.
		if(hasAppId()){
			PendingResult<SubmitScoreResult> s = Games.Leaderboards.submitScoreImmediate(apiClient, leaderBoardID, score);
			s.setResultCallback(new ScoreSubmitCallback(this, snsListener));
		}
	}
	public void showAllLeaderBoard(Activity activity){
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		if(hasAppId())activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(apiClient), REQUEST_LEADERBOARD);
	}
	public void showLeaderBoard(Activity activity, String leaderBoardID){
		NXLog.debug("leaderBoardID "+leaderBoardID);
		if(!isConnected()){
			NXLog.debug("not connected google plus.");
			return ;
		}
		if(hasAppId())activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, leaderBoardID), REQUEST_LEADERBOARD);
	}
	/**
	 * Listener result codes. Of these, the methods in this class raise only
	 * CODE_GPLUS_GET_PERSON_FAILED themselves.
	 */
	public final static int CODE_GPLUS_RECONNECT_REQUIRED = 10001;
	public final static int CODE_GPLUS_SIGN_IN_FAILED = 10002;
	public final static int CODE_GPLUS_LICENSE_FAILED = 10003;
	public final static int CODE_GPLUS_APP_MISCONFIGURED = 10004;
	public final static int CODE_GPLUS_LEFT_ROOM = 10005;
	public final static int CODE_GPLUS_NETWORK_FAILURE = 10006;
	public final static int CODE_GPLUS_SEND_REQUEST_FAILED = 10007;
	public final static int CODE_GPLUS_INVALID_ROOM = 10008;
	public final static int CODE_GPLUS_GET_PERSON_FAILED = 90601;
	public final static int CODE_GPLUS_GET_TOKEN_FAILED = 90602;
	public final static int CODE_GPLUS_GET_USERINFO_CONNECT_FAILED = 90603;
	public final static int CODE_GPLUS_GET_FRIENDS_CONNECT_FAILED = 90604;

	public final static int CODE_GPLUS_GAME_LOAD_ACHEIVE_FAIL = 90605;
	public final static int CODE_GPLUS_GET_FRIENDS_LOAD_DATA_FAILED = 90606;
	public final static int CODE_GPLUS_EXPIRE_TOKEN = 90607;
	public final static int CODE_GPLUS_LOGIN_GET_USERINFO_FAIL = 90608;
	public final static int CODE_GPLUS_GET_USERINFO_FAIL = 90609;
	public final static int CODE_GPLUS_LOGIN_FAIL = 90610;
	public final static int CODE_GPLUS_NOT_CONNECTED = 90611;

	/**
	 * Request codes used when opening the achievements and leaderboard screens with
	 * startActivityForResult.
	 */
	final public static int REQUEST_ACHIEVEMENTS = 9100;
	final public static int REQUEST_LEADERBOARD = 9101;
}
