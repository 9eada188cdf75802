/*
 * Exposes static entry points that let a Gideros game drive NPAccount. Each operation takes an
 * integer callbackId, which is given to a Gideros callback or task object, and the many static
 * native onNPA* methods carry result strings back with such an id. The Activity is held only
 * through a WeakReference set by onCreate or onActivityResult, and most methods call
 * activityRef.get() without a null check. onCreate must therefore run before any other call. Some
 * operations go straight to NPAccount on the caller's thread, while others are wrapped in a task
 * and posted through runOnUiThread.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.Map;

import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.push.NPNotificationTime;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResult;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResultSet;
import kr.co.callalin.util.NXLog;

public class NPAForGideros {
    /**
     * While null, npaInstance uses NPAccount.getInstance(activity); setServiceID switches it to
     * the service-id overload.
     */
    private static String serviceId = null;

    /**
     * A weak reference, so this class does not keep the Activity alive. get() returns null once
     * the Activity is collected, and only runOnUiThread checks for that.
     */
    static WeakReference<Activity> activityRef;
    /**
     * These banner fields are cleared when a banner is shown. dismissBanner and
     * dismissEndingBanner finish the stored Activity only when it is non-null.
     */
    static Activity bannerActivity;
    static Activity endingBannerActivity;
    /**
     * Forwarded by onActivityResult to NPAccount.
     */
    static NPAccount.NPListener loginListener;
    static NPAccount.NPGCMListener gcmListener;

    public NPAForGideros() {
    }

    /**
     * Rebinds activityRef to the given Activity before forwarding, so later calls use it. This
     * calls NPAccount.getInstance(activity) directly rather than npaInstance(), so serviceId is
     * not consulted here.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        NPAForGideros.activityRef = new WeakReference<Activity>(activity);
        NXLog.debug("NPAForGideros onActivityResult");
        NPAccount.getInstance(activityRef.get()).onActivityResult(activityRef.get(), requestCode, resultCode, data, loginListener);
    }

    //region Achievement
    public static void incrementAchievement(final String identifier, final int incrementSteps) {
        NPAForGideros.npaInstance().incrementAchievement(activityRef.get(), identifier, incrementSteps);
    }

    /**
     * The "Immediate" variants take a callbackId and report a result. Their plain counterparts are
     * fire-and-forget.
     */
    public static void incrementAchievementImmediate(final int callbackId, final String identifier, final int incrementSteps) {
        NPAForGideros.npaInstance().incrementAchievementImmediate(activityRef.get(), identifier, incrementSteps, new GiderosIncrementAchievementImmediateCallback(callbackId));
    }

    public static void loadAchievementData(final int callbackId, final boolean isForceLoad) {
        NPAForGideros.npaInstance().loadAchievementData(activityRef.get(), isForceLoad, new GiderosAchievementDataCallback(callbackId));
    }

    public static native void onNPALoadAchievementData(final String result, final int callbackId);

    /**
     * The return value of npaInstance() is discarded. If the Activity is gone, the runnable is
     * dropped with only an error log, so the caller's callback never fires.
     */
    public static void runOnUiThread(Runnable runnable) {
        NPAForGideros.npaInstance();
        if(activityRef.get() == null) {
            NXLog.error("Activity is null..");
        } else {
            activityRef.get().runOnUiThread(runnable);
        }
    }

    public static void setStepsAchievement(final String identifier, final int steps) {
        NPAForGideros.npaInstance().setStepsAchievement(activityRef.get(), identifier, steps);
    }

    public static void setStepsAchievementImmediate(final int callbackId, final String identifier, final int steps) {
        NPAForGideros.npaInstance().setStepsAchievementImmediate(activityRef.get(), identifier, steps, new GiderosSetStepsAchievementImmediateCallback(callbackId));
    }

    public static native void onNPASetStepsAchievementImmediate(final String result, final int callbackId);

    public static void showAchievement(final int callbackId) {
        NPAForGideros.npaInstance().showAchievement(activityRef.get(), new GiderosShowAchievementCallback(callbackId));
    }

    public static void unlockAchievement(final String identifier) {
        NPAForGideros.npaInstance().unlockAchievement(activityRef.get(), identifier);
    }

    public static void unlockAchievementImmediate(final int callbackId, final String identifier) {
        NPAForGideros.npaInstance().unlockAchievementImmediate(activityRef.get(), identifier, new GiderosUnlockAchievementImmediateCallback(callbackId));
    }

    public static native void onNPAUnlockAchievementImmediate(final String result, final int callbackId);

    //endregion

    //region LeaderBoard
    public static void showAllLeaderBoard(final int callbackId) {
        NPAForGideros.npaInstance().showAllLeaderBoard(activityRef.get(), new GiderosAllLeaderBoardCallback(callbackId));
    }

    public static void showLeaderBoard(final int callbackId, final String identifier) {
        NPAForGideros.npaInstance().showLeaderBoard(activityRef.get(), identifier, new GiderosLeaderBoardCallback(callbackId));
    }

    public static void submitScore(final String identifier, final long score) {
        NPAForGideros.npaInstance().submitScore(activityRef.get(), identifier, score);
    }

    public static void submitScoreImmediate(final int callbackId, final String identifier, final long score) {
        NPAForGideros.npaInstance().submitScoreImmediate(activityRef.get(), identifier, score, new GiderosSubmitScoreImmediateCallback(callbackId));
    }

    public static native void onNPASubmitScoreImmediate(final String result, final int callbackId);
    //endregion

    //region Push
    public static void pushInit(final int callbackId, final String pushkey) {
        // Push registration runs as a task on the UI thread rather than on the caller's thread.
        runOnUiThread(new GiderosPushInitTask(pushkey, callbackId));
    }
    //endregion

    public static void cancelLocalPush(final int notificationId) {
        NPAForGideros.npaInstance().cancelLocalPush(activityRef.get(), notificationId);
    }

    public static void cancelAllLocalPush() {
        NPAForGideros.npaInstance().cancelAllLocalPush(activityRef.get());
    }

    //region Banner
    public static void showBanner(final int callbackId, final int bannerType) {
        // Clearing the field first means a later dismissBanner cannot finish the Activity of an
        // earlier banner.
        bannerActivity = null;
        npaInstance().showBanner(activityRef.get(), bannerType, new GiderosBannerCallback(callbackId));
    }

    public static void dismissBanner() {
        if(bannerActivity != null) {
            bannerActivity.finish();
        }
    }

    public static native void onNPABannerClick(final String result, final int callbackId);

    public static native void onNPABannerDismiss(final int callbackId);

    public static native void onNPABannerFailed(final String result, final int callbackId);

    //endregion

    //region Ending Banner
    public static void showEndingBanner(final int callbackId) {
        // This is the same reset as showBanner, applied to the ending-banner Activity.
        endingBannerActivity = null;
        npaInstance().showEndingBanner(activityRef.get(), new GiderosEndingBannerCallback(callbackId));
    }
    
    public static void dismissEndingBanner() {
        if(endingBannerActivity != null) {
            endingBannerActivity.finish();
        }
    }

    public static native void onNPAEndingBannerClick(final String result, final int callbackId);

    public static native void onNPAEndingBannerDismiss(final int callbackId);
    
    public static native void onNPAEndingBannerExit(final int callbackId);

    public static native void onNPAEndingBannerFailed(final String result, final int callbackId);
    //endregion

    //region Common
    public static String getSDKVersion() {
        // The version is a fixed string literal, not a value read from NPAccount.
        return "1.1.13";
    }

    public static void sendEvent(String category, String action, String label, long longValue) {
        // String concatenation converts the long, so 42 is sent as "42" through the same
        // string-valued sendEvent.
        NPAForGideros.npaInstance().sendEvent(category, action, label, "" + longValue);
    }

    public static void sendEvent(String category, String action, String label, String strValue) {
        NPAForGideros.npaInstance().sendEvent(category, action, label, strValue);
    }

    public static void sendScreen(String screenName) {
        NPAForGideros.npaInstance().sendScreen(screenName);
    }

    public static void sendEcommerceTransaction(String orderId,
                                                String affiliationName,
                                                double revenueWithCurrency,
                                                double taxValue,
                                                double shippingValue,
                                                String currencyCode) {
        NPAForGideros.npaInstance().sendEcommerceTransaction(orderId, affiliationName, revenueWithCurrency, taxValue, shippingValue, currencyCode);
    }

    public static void sendEcommerceItem(String orderId,
                                         String productId,
                                         String productName,
                                         String categoryName,
                                         double priceValue,
                                         long quantityValue,
                                         String currencyCode) {
        NPAForGideros.npaInstance().sendEcommerceItem(orderId, productId, productName, categoryName, priceValue, quantityValue, currencyCode);
    }

    public static void startSession() {
        NPAForGideros.npaInstance().startSession();
    }

    public static void endSession() {
        NPAForGideros.npaInstance().endSession();
    }

    public static native void onNPARecvPush(final String message);

    public static void sendMessageToGideros(String message) {
        // The native method is invoked directly on the calling thread; nothing is posted to the UI
        // thread.
        onNPARecvPush(message);
    }

    public static String getUUID() {
        return NPAForGideros.npaInstance().getUUID();
    }

    public static String getCountry() {
        // Returns the string country code, not a numeric one.
        return NPAForGideros.npaInstance().getCountry().getCountryCode();
    }

    public static void setCountry(String countryCode) {
        // The string code is mapped through NPLocale.getCountryCode before NPAccount receives it.
        NPAForGideros.npaInstance().setCountry(NPLocale.getCountryCode(countryCode));
    }

    public static String getLocale() {
        return NPAForGideros.npaInstance().getLocale().getLocaleCode();
    }

    public static void setLocale(String locale) {
        // The same string-to-NPLocale mapping is applied for the locale.
        NPAForGideros.npaInstance().setLocale(NPLocale.getLocaleCode(locale));
    }

    public static native void onNPAGetCountryFromServer(final String result, final int callbackId);

    public static void getCountryFromServer(final int callbackId) {
        NPAForGideros.npaInstance().getCountryFromServer(new GiderosCountryFromServerCallback(callbackId));
    }

    //endregion

    public static void setServiceID(String sid) {
        NPAForGideros.serviceId = sid;
    }

    /**
     * activityRef must already be set, or this throws NullPointerException. If the Activity was
     * collected, null is passed to NPAccount.getInstance.
     */
    public static NPAccount npaInstance() {
        return NPAForGideros.serviceId == null ? NPAccount.getInstance(activityRef.get()) : NPAccount.getInstance(activityRef.get(), serviceId);
    }

    //region Coupon
    public static native void onNPAPutCoupon(final String result, final int callbackId);

    public static void showCouponInput(final int callbackId) {
        NPAForGideros.npaInstance().showInputCoupon(activityRef.get(), new GiderosCouponCallback(callbackId));
    }
    //endregion

    //region FAQ
    public static void showFAQ() {
        runOnUiThread(new GiderosFaqTask());
    }
    //endregion

    //region GameService
    public static native void onNPALogin(final String result, final int callbackId);

    public static native void onNPALogout(final String result, final int callbackId);

    public static native void onNPAClose(final String result, final int callbackId);

    public static native void onNPAGameServiceScreenClose(final String result, final int callbackId);

    public static native void onNPAActionPerformedResult(final String result, final int callbackId);

    public static native void onNPAGetFriends(final String result, final int callbackId);
    //endregion

    //region Data Backup/Restore
    public static native void onNPADataBackup(final String result, final int callbackId);

    public static native void onNPADataRestore(final String result, final int callbackId);

    public static void showDataBackup(final int callbackId, final String identifier) {
        // Backup and restore carry a caller-supplied identifier together with the callbackId into
        // the task run on the UI thread.
        runOnUiThread(new GiderosDataBackupCallback(identifier, callbackId));
    }

    public static void showDataRestore(final int callbackId, final String identifier) {
        runOnUiThread(new GiderosDataRestoreCallback(identifier, callbackId));
    }
    //endregion

    //region Kakao
    public static native void onNPAGetUserinfo(final String result, final int callbackId);

    public static native void onNPAUnregisterService(final String result, final int callbackId);
    //endregion

    public static void share(String title, String body, String photoListJsonString) {
        // The photo list stays a JSON string here and is handed unparsed to the share task.
        runOnUiThread(new GiderosShareTask(title, body, photoListJsonString));
    }

    public static native void onNPAGetSnsUserInfo(final String result, final int callbackId);

    public static void getSnsUserInfo(final int callbackId, final int snsType) {
        runOnUiThread(new GiderosSnsUserInfoCallback(snsType, callbackId));
    }

    public static void getSnsTokenList(final int callbackId) {
        NPAForGideros.npaInstance().getSnsTokenList(activityRef.get(), new GiderosSnsTokenListCallback(callbackId));
    }

    public static native void onNPAGetSnsTokenList(final String result, final int callbackId);

    public static void showNotice(final int callbackId) {
        runOnUiThread(new GiderosNoticeTask(callbackId));
    }


    public static void queryNpsnByLoginType(final int callbackId, final int siblingLoginType) {
        // The sibling login type travels with the callbackId into the task posted to the UI
        // thread.
        runOnUiThread(new GiderosQueryNpsnCallback(siblingLoginType, callbackId));
    }

    public static native void onNPAQueryNpsn(final String result, final int callbackId);

    //region Push
    public static native void onNPAGcmError(final String result, final int callbackId);

    //endregion

    //region dispatch LocalPush

    public static void dispatchLocalPushWithJson(String json) {
        // The json is first deserialized straight into NPNotificationData. If that throws, it is
        // reparsed as a generic Map and the known keys are copied over one by one. The fallback is
        // not guarded, so input that is not JSON at all throws out of this method.
        NXLog.debug("distpachLocalPushWithJson" + activityRef.get());
        NXLog.debug("distpachLocalPushWithJson" + json);

        NPNotificationData npPostData = null;

        try {
            Gson gson = new Gson();
            npPostData = gson.fromJson(json, NPNotificationData.class);
        } catch (Exception e) {
            // fall back to reading the fields one by one from a generic map
            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(json, Map.class);

            npPostData = new NPNotificationData();

            // The typed field holds a string, so a nested meta object is re-serialized to JSON
            // text, for example {"k":"v"} becomes that text.
            if(map.containsKey("meta")) {
                Map<String, Object> meta = (Map<String, Object>)map.get("meta");
                String metaString = new Gson().toJson(meta);
                NXLog.debug("metaString " + metaString);
                npPostData.meta = metaString;
            }

            if(map.containsKey("message")) {
                npPostData.message = (String)map.get("message");
            }

            if(map.containsKey("notificationID")) {
                // Gson's generic Map yields numbers as Double, so 5 arrives as 5.0 and intValue()
                // turns it back into 5.
                if ( map.get("notificationID") instanceof Double ) {
                    npPostData.notificationID = ((Double) map.get("notificationID")).intValue();
                } else {
                    npPostData.notificationID = (Integer) map.get("notificationID");
                }
            }

            if(map.containsKey("pushType")) {
                if ( map.get("pushType") instanceof Double) {
                    npPostData.pushType = ((Double) map.get("pushType")).intValue();
                } else {
                    npPostData.pushType = (Integer) map.get("pushType");
                }
            }

            if(map.containsKey("time")) {
                Map<String, Object> time = (Map<String, Object>)map.get("time");

                // A round trip through JSON converts the generic time map into a typed
                // NPNotificationTime.
                npPostData.time = new Gson().fromJson(
                        new Gson().toJson(time), NPNotificationTime.class);
            }
        }

        // If both parses fail, this line is never reached.
        NPAForGideros.npaInstance().dispatchLocalPush(activityRef.get(), npPostData);
        NXLog.debug("distpachLocalPushWithJson end");
    }

    //endregion

    public static void unregisterSVC(int callbackId) {
        NPAForGideros.npaInstance().unregisterService(new GiderosUnregisterServiceCallback(callbackId));
    }

    public static native void onNPAGetSnsConnectionStatus(final String result, final int callbackId);

    public static void getSnsConnectionStatus(final int callbackId) {
        runOnUiThread(new GiderosSnsConnectionStatusCallback(callbackId));
    }

    public static native void onNPASnsConnect(final String result, final int callbackId);

    public static void snsConnect(final int callbackId, final int snsType) {
        runOnUiThread(new GiderosSnsConnectCallback(snsType, callbackId));
    }

    public static native void onNPASnsDisconnect(final String result, final int callbackId);

    public static void snsDisconnect(final int callbackId, final int snsType) {
        runOnUiThread(new GiderosSnsDisconnectCallback(snsType, callbackId));
    }

    public static native void onNPAIncrementAchievementImmediate(final String result, final int callbackId);

    //region show plate
    public static void showPlateWithJson(final int callbackId, final int plateType, final String detailTemplate) {
        NXLog.debug("showPlateWithJson" + activityRef.get());
        NXLog.debug("showPlateWithJson: " + plateType);
        NXLog.debug("showPlateWithJson: " + detailTemplate);

        // If parsing fails, the error is only logged, map stays null, and showPlate is still
        // called with the null map.
        Map<String, Object> map = null;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(detailTemplate, Map.class);
        } catch(Exception e) {
            NXLog.debug(e.toString());
        }

        NPAForGideros.npaInstance().showPlate(activityRef.get(), plateType, map, new GiderosPlateCallback(callbackId));
        NXLog.debug("showPlateWithJson end");
    }
    //endregion

    public static void showCustomerService() {
        runOnUiThread(new GiderosCustomerServiceTask());
    }

    public static void showCustomerService(String detailTemplate) {

        // On a parse failure nothing is posted, and the exception is only printed.
        try {
            Gson gson = new Gson();
            Map<String,Object> map = gson.fromJson(detailTemplate, Map.class);
            runOnUiThread(new GiderosCustomerServiceMapTask(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void showHelpCenterWithJson(String detailTemplate) {
        NXLog.debug("showHelpCenterWithJson" + activityRef.get());
        NXLog.debug("showHelpCenterWithJson" + detailTemplate);

        // As in showPlateWithJson, a parse failure leaves map null, and showHelpCenter is still
        // called with it.
        Map<String, Object> map = null;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(detailTemplate, Map.class);
        } catch(Exception e) {
            NXLog.debug(e.toString());
        }

        NPAForGideros.npaInstance().showHelpCenter(activityRef.get(), map);
        NXLog.debug("showHelpCenterWithJson end");
    }

    /**
     * The listener is bound to callbackId and returned, but it is not stored in the loginListener
     * field.
     */
    public static NPAccount.NPListener makeLoginListener(int callbackId) {

        return new GiderosLoginListener(callbackId);

    }

    /**
     * Login runs as a UI-thread task; the loginType is carried along with the callbackId.
     */
    public static void login(final int callbackId, int NPLoginType) {
        runOnUiThread(new GiderosLoginCallback(callbackId, NPLoginType));
    }


    public static void loginForKakao(final int callbackId, String accessToken, String refreshToken) {
        runOnUiThread(new GiderosLoginForKakaoTask(callbackId, accessToken, refreshToken));
    }

    public static void loginByQueriedNpsn(final int callbackId, long npsn) {
        runOnUiThread(new GiderosLoginByNpsnTask(callbackId, npsn));
    }

    public static void logout(final int callbackId) {
        npaInstance().logout(new GiderosLogoutCallback(callbackId));
    }

    // a login type of -1 means the current login type
    public static void friends(final int callbackId, final int loginType, final boolean isPaging, final String cursor) {
        // For example, friends(7, -1, true, "") becomes getFriends(currentType, 1, "", callback
        // for id 7).
        npaInstance().getFriends(loginType == -1 ? npaInstance().getLoginType() : loginType, isPaging ? 1 : 0, cursor, new GiderosFriendsCallback(callbackId));
    }

    /**
     * Runs synchronously: it builds the result with the constructor values 0 and "" and the
     * current login type, then calls the native callback on the caller's thread.
     */
    public static void getLoginType(final int callbackId) {

        NPGetLoginTypeResult result = new NPGetLoginTypeResult(0, "");
        result.result = new NPGetLoginTypeResultSet();
        result.result.loginType = NPAForGideros.npaInstance().getLoginType();
        NPAForGideros.onNPAGetLoginType(new Gson().toJson(result), callbackId);
    }

    /**
     * This must run before the other methods, because they read activityRef without checking it
     * for null.
     */
    public static void onCreate(Activity activity) {
        NXLog.debug("NPAForGideros onCreate");
        NPAForGideros.activityRef = new WeakReference<Activity>(activity);
    }

    public static native void onNPAGetLoginType(final String result, final int callbackId);

}
