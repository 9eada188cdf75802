// Stand-in for the Gideros host's native side (the Lua plugin's C++ library, not in the repository): a
// Robolectric shadow of NPAForGideros whose natives record each answer the bridge gives to Lua.
package kr.co.callalin.npaccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "kr.co.callalin.npaccount.NPAForGideros", isInAndroidSdk = false)
public class ShadowNPAForGideros {
    /** Each native call as its name then its arguments. */
    public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<List<Object>>());

    private static void record(String name, Object... args) {
        List<Object> call = new ArrayList<Object>();
        call.add(name);
        call.addAll(Arrays.asList(args));
        calls.add(call);
    }

    @Implementation
    protected static void onNPALoadAchievementData(String result, int callbackId) {
        record("onNPALoadAchievementData", result, callbackId);
    }

    @Implementation
    protected static void onNPASetStepsAchievementImmediate(String result, int callbackId) {
        record("onNPASetStepsAchievementImmediate", result, callbackId);
    }

    @Implementation
    protected static void onNPAUnlockAchievementImmediate(String result, int callbackId) {
        record("onNPAUnlockAchievementImmediate", result, callbackId);
    }

    @Implementation
    protected static void onNPASubmitScoreImmediate(String result, int callbackId) {
        record("onNPASubmitScoreImmediate", result, callbackId);
    }

    @Implementation
    protected static void onNPABannerClick(String result, int callbackId) {
        record("onNPABannerClick", result, callbackId);
    }

    @Implementation
    protected static void onNPABannerDismiss(int callbackId) {
        record("onNPABannerDismiss", callbackId);
    }

    @Implementation
    protected static void onNPABannerFailed(String result, int callbackId) {
        record("onNPABannerFailed", result, callbackId);
    }

    @Implementation
    protected static void onNPAEndingBannerClick(String result, int callbackId) {
        record("onNPAEndingBannerClick", result, callbackId);
    }

    @Implementation
    protected static void onNPAEndingBannerDismiss(int callbackId) {
        record("onNPAEndingBannerDismiss", callbackId);
    }

    @Implementation
    protected static void onNPAEndingBannerExit(int callbackId) {
        record("onNPAEndingBannerExit", callbackId);
    }

    @Implementation
    protected static void onNPAEndingBannerFailed(String result, int callbackId) {
        record("onNPAEndingBannerFailed", result, callbackId);
    }

    @Implementation
    protected static void onNPARecvPush(String message) {
        record("onNPARecvPush", message);
    }

    @Implementation
    protected static void onNPAGetCountryFromServer(String result, int callbackId) {
        record("onNPAGetCountryFromServer", result, callbackId);
    }

    @Implementation
    protected static void onNPAPutCoupon(String result, int callbackId) {
        record("onNPAPutCoupon", result, callbackId);
    }

    @Implementation
    protected static void onNPALogin(String result, int callbackId) {
        record("onNPALogin", result, callbackId);
    }

    @Implementation
    protected static void onNPALogout(String result, int callbackId) {
        record("onNPALogout", result, callbackId);
    }

    @Implementation
    protected static void onNPAClose(String result, int callbackId) {
        record("onNPAClose", result, callbackId);
    }

    @Implementation
    protected static void onNPAGameServiceScreenClose(String result, int callbackId) {
        record("onNPAGameServiceScreenClose", result, callbackId);
    }

    @Implementation
    protected static void onNPAActionPerformedResult(String result, int callbackId) {
        record("onNPAActionPerformedResult", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetFriends(String result, int callbackId) {
        record("onNPAGetFriends", result, callbackId);
    }

    @Implementation
    protected static void onNPADataBackup(String result, int callbackId) {
        record("onNPADataBackup", result, callbackId);
    }

    @Implementation
    protected static void onNPADataRestore(String result, int callbackId) {
        record("onNPADataRestore", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetUserinfo(String result, int callbackId) {
        record("onNPAGetUserinfo", result, callbackId);
    }

    @Implementation
    protected static void onNPAUnregisterService(String result, int callbackId) {
        record("onNPAUnregisterService", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetSnsUserInfo(String result, int callbackId) {
        record("onNPAGetSnsUserInfo", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetSnsTokenList(String result, int callbackId) {
        record("onNPAGetSnsTokenList", result, callbackId);
    }

    @Implementation
    protected static void onNPAQueryNpsn(String result, int callbackId) {
        record("onNPAQueryNpsn", result, callbackId);
    }

    @Implementation
    protected static void onNPAGcmError(String result, int callbackId) {
        record("onNPAGcmError", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetSnsConnectionStatus(String result, int callbackId) {
        record("onNPAGetSnsConnectionStatus", result, callbackId);
    }

    @Implementation
    protected static void onNPASnsConnect(String result, int callbackId) {
        record("onNPASnsConnect", result, callbackId);
    }

    @Implementation
    protected static void onNPASnsDisconnect(String result, int callbackId) {
        record("onNPASnsDisconnect", result, callbackId);
    }

    @Implementation
    protected static void onNPAIncrementAchievementImmediate(String result, int callbackId) {
        record("onNPAIncrementAchievementImmediate", result, callbackId);
    }

    @Implementation
    protected static void onNPAGetLoginType(String result, int callbackId) {
        record("onNPAGetLoginType", result, callbackId);
    }
}
