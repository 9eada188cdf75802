/*
 * Bridges a Cocos2d-x game to NPAccount on Android by exposing static entry points that forward to
 * the NPAccount instance chosen by npaInstance(). Asynchronous results are turned into JSON
 * strings and handed to postToUiThread with a callback method name supplied by the caller. A
 * single lazily created NPAForCocos2dx holds the current Activity and the most recent login
 * listener, and almost every static method dereferences that instance. getInstance(activity) must
 * therefore be called before them, or they throw NullPointerException. setServiceID decides which
 * NPAccount.getInstance overload is used from then on.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.Map;

import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.util.NXLog;

public class NPAForCocos2dx
{	
	/**
	 * Shared instance created by getInstance; the static methods read its activity and
	 * loginListener, so it must be non-null before any of them run.
	 */
	static NPAForCocos2dx instance = null;
	
	/**
	 * Used as the context for NPAccount calls and as the target of runOnUiThread. getInstance
	 * replaces it whenever it is called with a different Activity.
	 */
	Activity activity;
	/**
	 * Listener from the latest login or loginWithKakao call. onActivityResult hands it to
	 * NPAccount, so login results delivered through activity results reach the same callback name.
	 */
	private NPAccount.NPListener loginListener;
	
	/**
	 * While null, npaInstance uses NPAccount.getInstance(activity); once setServiceID stores a
	 * value, the service-id overload is used instead.
	 */
	private static String serviceId = null;
	
	private NPAForCocos2dx(Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The first call creates the instance and returns at once, because the Activity was just set.
	 * Later calls rebind the stored Activity if the caller passes a different one, such as a
	 * recreated Activity.
	 */
	public static NPAForCocos2dx getInstance(Activity activity)
	{
		NXLog.debug("getInstance");
		// The outer check skips the lock once the instance exists. The inner check under the class
		// lock means two threads racing on the first call create only one instance.
		if(instance == null)
		{
			synchronized(NPAForCocos2dx.class)
			{
				if(instance == null)
				{
					instance = new NPAForCocos2dx(activity);
					return instance;
				}
			}
		}
		// This is a reference comparison, so any different Activity object replaces the stored
		// one, even if it is an equivalent Activity.
		if(instance.activity != activity)
		{
			instance.activity = activity;
		}
		
		return instance;
	}
	
	/**
	 * Builds a listener that turns each NPListener event into a Result serialized by Gson and
	 * posted to callbackMethodName. For example, onLogin(s, n, "abc") becomes
	 * Result(SUCCESS_LOGIN, LoginResultSet(s, n, "abc")) as JSON.
	 */
	public NPAccount.NPListener makeLoginListener(final String callbackMethodName)
	{
		return new NPAccount.NPListener()
		{
			@Override
			public void onLogin(int siblingLoginType, int npLoginType,
					String userid)
			{
				LoginResultSet set = new LoginResultSet(siblingLoginType, npLoginType, userid);
				Result result = new Result(NPError.SUCCESS_LOGIN, set);
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));
			}

			@Override
			public void onCancel(int siblingLoginType, int npLoginType)
			{
				// The userid is an empty string, so a cancel carries the same result-set shape as
				// a successful login.
				LoginResultSet set = new LoginResultSet(siblingLoginType, npLoginType, "");
				Result result = new Result(NPError.CANCEL_LOGIN, set);
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));
			}

			// onCreate, onFacebookFail and onNexonLogutFail post nothing, so the native side
			// receives no callback for those events.
			@Override
			public void onCreate()
			{				
			}

			@Override
			public void onExit(int siblingLoginType, int npLoginType)
			{
	            // An exit is reported as CANCEL_LOGIN with no result set, so the native side
	            // cannot tell it apart from other bare cancels by the code alone.
	            Result result = new Result(NPError.CANCEL_LOGIN);
	            NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));				
			}

			@Override
			public void onFail(int errorCode, String errorMessage, String packet)
			{
	            // Only the error code and message are forwarded; the packet argument is dropped.
	            Result result = new Result(NPError.FAIL_LOGIN, errorCode, errorMessage);
	            NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));				
			}

			@Override
			public void onLogout()
			{
	            Result result = new Result(NPError.SUCCESS_LOGOUT);
	            NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));				
			}

			@Override
			public void onActionPerformed(String actionId)
			{
				// The action id is wrapped in its own result set under the ACTION_PERFORMED code.
				ActionPerformedResultSet actionPerformedSet = new ActionPerformedResultSet(actionId);
				Result result = new Result(NPError.ACTION_PERFORMED, actionPerformedSet);
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));
			}
			
			@Override
			public void onFacebookFail() {
				
			}

			@Override
			public void onNexonLogutFail() {
				
			}
		};
		
	}

	/**
	 * These are JNI methods whose bodies live in the native library, not in Java.
	 */
	public native void onNPAResult(String methodName,String request);
	
	public native void onNPARecvPush(String request);
	
	/**
	 * Wraps the name and JSON in a UiStringPairTask and runs it on the stored Activity's UI
	 * thread. It reads the static instance, so it fails if getInstance was never called.
	 */
	static void postToUiThread(String methodName, String result)
	{
		instance.activity.runOnUiThread(new UiStringPairTask(methodName, result));
	}

	public static void onActivityResult(Activity act, final int requestCode, final int resultCode, final Intent data)
	{
		// getInstance is called first so that instance exists and is bound to act before
		// npaInstance reads instance.activity. The forwarded loginListener is null if no login has
		// been started.
		NPAForCocos2dx.getInstance(act);
		NPAForCocos2dx.npaInstance().onActivityResult(act, requestCode, resultCode, data, instance.loginListener);
	}

	public static void sendScreen(String screenName)
	{
		NPAForCocos2dx.npaInstance().sendScreen(screenName);
	}

	public static void sendEvent(String category, String action, String label, String value)
	{
		NPAForCocos2dx.npaInstance().sendEvent(category, action, label, value);
	}

	public static void sendEcommerceTransaction(String id,
														String affiliation,
														double revenue,
														double tax,
														double shipping,
														String currencyCode)
	{
		NPAForCocos2dx.npaInstance().sendEcommerceTransaction(id,affiliation, revenue, tax, shipping, currencyCode);
	}

	public static void sendEcommerceItem(String orderId,
														String itemID,
														String name,
														String category,
														double price,
														long quantity,
														String currencyCode)
	{
		NPAForCocos2dx.npaInstance().sendEcommerceItem(orderId, itemID, name, category, price, quantity, currencyCode);
	}

	public static void startSession()
	{
		NPAForCocos2dx.npaInstance().startSession();
	}

	public static void endSession()
	{
		NPAForCocos2dx.npaInstance().endSession();
	}

	/**
	 * Gson parses the JSON into a generic Map, where numbers come back as Double. Any parse or
	 * call failure is caught and only printed, so the caller gets no signal.
	 */
	public static void showCustomerService(String json)
	{
		try
		{
			NXLog.debug(json);
			Gson gson = new Gson();
			Map<String, Object> map = gson.fromJson(json, Map.class);
			NPAForCocos2dx.npaInstance().showCustomerService(instance.activity, map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument overload opens customer service without any template map.
	 */
	public static void showCustomerService()
	{
		NPAForCocos2dx.npaInstance().showCustomerService(instance.activity);
	}

	/**
	 * This follows the same parse-then-forward pattern as showCustomerService(String), and its
	 * failures are only printed.
	 */
	public static void showHelpCenter(String detailTemplate)
	{
		try
		{
			NXLog.debug(detailTemplate);
			Gson gson = new Gson();
			Map<String, Object> map = gson.fromJson(detailTemplate, Map.class);
			NPAForCocos2dx.npaInstance().showHelpCenter(instance.activity, map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void pushInit(String pushkey)
	{
		NPAForCocos2dx.npaInstance().gcmInit(instance.activity, pushkey);
	}
	
	/**
	 * There is no try/catch here, unlike the other JSON-taking methods, so malformed JSON
	 * propagates a Gson exception to the caller.
	 */
	public static void dispatchLocalPushWithJson(String request) {
		Gson gson = new Gson();
		final NPNotificationData data = gson.fromJson(request, NPNotificationData.class);
		
		NPAForCocos2dx.npaInstance().dispatchLocalPush(instance.activity, data);
	}
	
	public static void cancelLocalPush(final int notificationId) {
		NPAForCocos2dx.npaInstance().cancelLocalPush(instance.activity, notificationId);
	}
	
	public static void cancelAllLocalPush() {
		NPAForCocos2dx.npaInstance().cancelAllLocalPush(instance.activity);
	}
	
	/**
	 * A fresh listener replaces the previous one. From now on, only this callback name receives
	 * login events, including those routed through onActivityResult.
	 */
	public static void login(final String callbackMethodName, final int NPLoginType)
	{
		instance.loginListener = instance.makeLoginListener(callbackMethodName);
		NPAForCocos2dx.npaInstance().login(instance.activity, NPLoginType, instance.loginListener);
	}
	
	/**
	 * On success, NPAccount's result string is posted unchanged. On error, it is wrapped as a
	 * FAIL_LOGOUT Result.
	 */
	public static void logout(final String callbackMethodName)
	{
		NPAForCocos2dx.npaInstance().logout(new NPCallback()
		{
			@Override
			public void onResult(final String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				Result result = new Result(NPError.FAIL_LOGOUT, errorCode, errorMessage);
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));
			}
		});
	}
	
	/**
	 * This is a synchronous pass-through; the value comes straight from NPAccount.
	 */
	public static int getLoginType()
	{
		return NPAForCocos2dx.npaInstance().getLoginType();
	}
	
	/**
	 * NPAccount is not queried here. A SUCCESS_LOGIN with both login types set to NEXON_ACCOUNT
	 * and an empty userid is fabricated. The runnable itself calls postToUiThread, so delivery
	 * takes two UI-thread hops.
	 */
	public static void resolveAlreadyLoginedUser(final String callbackMethodName)
	{
		instance.activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LoginResultSet set = new LoginResultSet(NPLoginType.NEXON_ACCOUNT, NPLoginType.NEXON_ACCOUNT, "");
				Result result = new Result(NPError.SUCCESS_LOGIN, set);
	            NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(result));
			}
		});
	}

	public static void setLocale(int nPLanguageCode) {
		// Converts the engine's numeric language code with NPLocale before passing it on.
		NPAForCocos2dx.npaInstance().setLocale(NPLocale.getLocaleFromCodeNumber(nPLanguageCode));
	}
	
	/**
	 * Success passes the server's string through as is. Errors become FAIL_COUNTRYCODE Results
	 * serialized through toGson.
	 */
	public static void getCountryFromServer(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().getCountryFromServer(new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_COUNTRYCODE, errorCode, errorMessage).toGson());			
			}
		});	
	}

	/**
	 * Returns the numeric code that corresponds to the current locale, the reverse of the mapping
	 * used by setLocale.
	 */
	public static int getLocale() {
		return NPAForCocos2dx.npaInstance().getLocale().getLocaleCodeNumber();
	}	
	
	public static void setCountry(final int nPCountryCode)
	{
		// Maps the numeric country code through NPLocale before passing it on.
		NPAForCocos2dx.npaInstance().setCountry(NPLocale.getCountryFromCodeNumber(nPCountryCode));
	}

	public static int getCountry()
	{
		return NPAForCocos2dx.npaInstance().getCountry().getCountryCodeNumber();
	}

	/**
	 * Copies request into a final local so the anonymous Runnable can capture it. The message is
	 * then delivered to the native onNPARecvPush on the UI thread.
	 */
	public static void sendMessageToCocos2dx(String request)
	{
		final String req = request;

		instance.activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				instance.onNPARecvPush(req);
			}
		});
	}
	
	/**
	 * This reads instance.activity, so it has the same precondition as the other static methods:
	 * getInstance must have been called.
	 */
	public static NPAccount npaInstance()
	{
		return serviceId == null ? NPAccount.getInstance(instance.activity) : NPAccount.getInstance(instance.activity, serviceId);
	}
	
	public static void setServiceID(String sid) {
		serviceId = sid;
	}

	public static void share(String title, String message, String url) {
		NPAForCocos2dx.npaInstance().commonShare(instance.activity, title, message, url);
	}
	/**
	 * The single-argument form fetches friends without paging parameters. Errors map to
	 * FAIL_GETFRIENDS.
	 */
	public static void friends(final String callbackMethodName) {		
		NPAForCocos2dx.npaInstance().getFriends(new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_GETFRIENDS, errorCode, errorMessage).toGson());
				
			}
		});
	}

	/**
	 * isPaging is passed as 1 or 0. For example, (cb, true, 20, "c") calls getFriends(20, 1, "c",
	 * ...). Errors share the FAIL_GETFRIENDS code with the unpaged overload.
	 */
	public static void friends(final String callBackName, boolean isPaging, int quantity, String cursor ) {
		
		NPAForCocos2dx.npaInstance().getFriends(quantity, isPaging ? 1 : 0, cursor, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callBackName, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callBackName, new Result(NPError.FAIL_GETFRIENDS, errorCode, errorMessage).toGson());
				
			}
		});
	}

	/**
	 * Every callback-taking method from here follows one pattern: success posts NPAccount's raw
	 * string, and errors post a Result with a method-specific NPError code.
	 */
	public static void recoverUser(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().recoverUser(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_RECOVERY, errorCode, errorMessage).toGson());
				
			}
		});
		
	}

	public static void unregisterSVC(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().unregisterService(new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_UNREGISTER, errorCode, errorMessage).toGson());
				
			}
		});
	}

	public static void userinfo(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().getUserInfo(new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_GETUSERINFO, errorCode, errorMessage).toGson());
			}
		});
		
	}

	public static void getSnsUserInfo(final String callbackMethodName,int snsType) {
		NPAForCocos2dx.npaInstance().getSnsUserInfo(snsType, instance.activity, new NPCallback() {
			
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_GETSNSUSERINFO, errorCode, errorMessage).toGson());
			}
		});
	}

	public static void putCoupon(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().showInputCoupon(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_PUTCOUPON, errorCode, errorMessage).toGson());
				
			}
		});
	}

	public static void showDataBackup(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().showDataBackup(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_DATABACKUP, errorCode, errorMessage).toGson());
				
			}
		});
	}
	
	public static void showDataRestore(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().showDataRestore(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Result(NPError.FAIL_DATARESTORE, errorCode, errorMessage).toGson());
				
			}
		});
	}

	public static void showNotice() {
		NPAForCocos2dx.npaInstance().showNotice(instance.activity);
	}
	
	public static void showNotice(final String callbackMethodName) {
		NPAForCocos2dx.npaInstance().showNotice(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackMethodName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				// Unlike the other methods, this error Result carries only the error field and has
				// no NPError code.
				Result r = new Result();
				r.error = new ResultSetError(errorCode, errorMessage);
				NPAForCocos2dx.postToUiThread(callbackMethodName, new Gson().toJson(r));
			}
		});
	}

	public static void showFAQ() {
		NPAForCocos2dx.npaInstance().showFAQ(instance.activity);
	}

	public static void showWeb(String typeOrURL, String body) {
		NPAForCocos2dx.npaInstance().showWeb(instance.activity, typeOrURL, body);
	}
	
	public static void getSnsConnectionStatus(final String callbackStr) {		
		NPAForCocos2dx.npaInstance().getSnsConnectionStatus(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(final String result) {				
	            NPAForCocos2dx.postToUiThread(callbackStr, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
	            NPAForCocos2dx.postToUiThread(callbackStr, new Result(NPError.FAIL_GETSNSCONNECTIONSTATUS, errorCode, errorMessage).toGson());
				
			}
		});
		
	}
	
	public static void snsConnect(final String callbackStr, int snsType) {
		NPAForCocos2dx.npaInstance().snsConnect(instance.activity, snsType, new NPCallback() {
			
			@Override
			public void onResult(String result) {
	            NPAForCocos2dx.postToUiThread(callbackStr, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
	            NPAForCocos2dx.postToUiThread(callbackStr, new Result(NPError.FAIL_SNSCONNECT, errorCode, errorMessage).toGson());
				
			}
		});
		
	}
	
	public static void snsDisconnect(final String callbackStr, final int snsType) {
		NPAForCocos2dx.npaInstance().snsDisconnect(instance.activity, snsType, new NPCallback() {
		
			@Override
			public void onResult(String result) {
	            NPAForCocos2dx.postToUiThread(callbackStr, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
	            NPAForCocos2dx.postToUiThread(callbackStr, new Result(NPError.FAIL_SNSDISCONNECT, errorCode, errorMessage).toGson());
			}
		});
	}

	public static void showTermsOfAgree(final String callbackName) {
		NPAForCocos2dx.npaInstance().showTermsOfAgree(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
	            NPAForCocos2dx.postToUiThread(callbackName, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
	            NPAForCocos2dx.postToUiThread(callbackName,  new Result(NPError.FAIL_TERMSOFAGREE, errorCode, errorMessage).toGson());
			}
		});
		
	}

	/**
	 * gson is final so the anonymous callback can reuse it. If parsing throws, the exception is
	 * only printed and the callback is never invoked.
	 */
	public static void showPlate(int plateType, final String callbackStr, String request) {
		try
		{
			NXLog.debug(request);
			final Gson gson = new Gson();
			Map<String, Object> map = gson.fromJson(request, Map.class);
			NPAForCocos2dx.npaInstance().showPlate(instance.activity, plateType, map, new NPCallback() {
				
				@Override
				public void onResult(String result) {
					NPAForCocos2dx.postToUiThread(callbackStr, result);
				}
				
				@Override
				public void onError(int errorCode, String errorMessage) {
					Result r = new Result();
					r.error = new ResultSetError(errorCode, errorMessage);
		            NPAForCocos2dx.postToUiThread(callbackStr, gson.toJson(r));
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * NPAccount's result string is ignored. The caller's bannerUrl and identifier are echoed back
	 * so the native side can tell which banner the event belongs to. An error echoes the same
	 * fields inside an ErrorBannerResultSet.
	 */
	public static void showBanner(int bannerType, final String bannerUrl, final String identifier, final String callbackStr) {
		NPAForCocos2dx.npaInstance().showBanner(instance.activity, bannerType, new NPCallback() {
			
			@Override
			public void onResult(final String result) {	
				BannerResultSet set = new BannerResultSet();
				set.bannerUrl = bannerUrl;
				set.identifier = identifier;
				ResultSet resultSet = new ResultSet(set);
				NPAForCocos2dx.postToUiThread(callbackStr, resultSet.toGson());
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				ErrorBannerResultSet set = new ErrorBannerResultSet();
				set.bannerUrl = bannerUrl;
				set.identifier = identifier;
				ResultSet resultSet = new ResultSet(errorCode, errorMessage, set);
				NPAForCocos2dx.postToUiThread(callbackStr, resultSet.toGson());
			}
		});
	}

	public static void showEndingBanner(final String bannerUrl, final String identifier, final String callbackStr, String exitHash) {
		NPAForCocos2dx.npaInstance().showEndingBanner(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				BannerResultSet set = new BannerResultSet();
				set.bannerUrl = bannerUrl;
				set.identifier = identifier;
				ResultSet resultSet = new ResultSet(set);
				NPAForCocos2dx.postToUiThread(callbackStr, resultSet.toGson());				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				ErrorBannerResultSet set = new ErrorBannerResultSet();
				set.bannerUrl = bannerUrl;
				set.identifier = identifier;
				ResultSet resultSet = new ResultSet(errorCode, errorMessage, set);
				NPAForCocos2dx.postToUiThread(callbackStr, resultSet.toGson());				
			}
		});
	}

	/**
	 * Like login, this stores the new listener first, so onActivityResult forwards Kakao login
	 * results to this callback name.
	 */
	public static void loginWithKakao(final String callbackMethodName, final String accessToken, final String url)
	{
		instance.loginListener = instance.makeLoginListener(callbackMethodName);
		NPAForCocos2dx.npaInstance().loginForKakao(instance.activity, accessToken, url, instance.loginListener);
	}

	/**
	 * isForceLoad is passed through unchanged. Errors map to FAIL_LOADACHIEVEMENTDATA.
	 */
	public static void loadAchievementData(final String callbackStr, boolean isForceLoad) {
		NPAForCocos2dx.npaInstance().loadAchievementData(instance.activity, isForceLoad, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackStr, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackStr,  new Result(NPError.FAIL_LOADACHIEVEMENTDATA, errorCode, errorMessage).toGson());
				
			}
		});
	}

	public static void showAchievement(final String callbackStr) {
		NPAForCocos2dx.npaInstance().showAchievement(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackStr, result);
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackStr, new Result(NPError.FAIL_SHOWACHIEVEMENT, errorCode, errorMessage).toGson());
				
			}
		});
	}

	/**
	 * unlockAchievement, setStepsAchievement, incrementAchievement and submitScore take no
	 * callback, so the native side receives no result for them.
	 */
	public static void unlockAchievement(String identifier) {
		NPAForCocos2dx.npaInstance().unlockAchievement(instance.activity, identifier);
	}

	public static void setStepsAchievement(String identifier, int steps) {
		NPAForCocos2dx.npaInstance().setStepsAchievement(instance.activity, identifier, steps);
	}

	public static void incrementAchievement(String identifier, int incrementSteps) {
		NPAForCocos2dx.npaInstance().incrementAchievement(instance.activity, identifier, incrementSteps);
	}

	public static void showLeaderBoard(final String callbackStr,String leaderBoardId) {
		NPAForCocos2dx.npaInstance().showLeaderBoard(instance.activity, leaderBoardId, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackStr, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackStr,  new Result(NPError.FAIL_SHOWLEADERBOARD, errorCode, errorMessage).toGson());
			}
		});
	}

	public static void showAllLeaderBoard(final String callbackStr) {
		NPAForCocos2dx.npaInstance().showAllLeaderBoard(instance.activity, new NPCallback() {
			
			@Override
			public void onResult(String result) {
				NPAForCocos2dx.postToUiThread(callbackStr, result);
				
			}
			
			@Override
			public void onError(int errorCode, String errorMessage) {
				NPAForCocos2dx.postToUiThread(callbackStr, new Result(NPError.FAIL_SHOWALLLEADERBOARD, errorCode, errorMessage).toGson());
				
			}
		});
	}

	public static void submitScore(String identifier, long score) {
		NPAForCocos2dx.npaInstance().submitScore(instance.activity, identifier, score);
	}
}
