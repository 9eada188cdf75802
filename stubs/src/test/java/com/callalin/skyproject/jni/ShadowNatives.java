// Stand-in for the game's native engine (libMapleLiveN), which is not in the repository: a Robolectric
// shadow of Natives that records every call the Java side makes into the engine, and answers with plain
// values (nation 0 unless a test sets another, no cheat or Xigncode, a text for every message id).
package com.callalin.skyproject.jni;

import com.callalin.mapleliven.AppFriendInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.callalin.skyproject.jni.Natives", isInAndroidSdk = false)
public class ShadowNatives {

    /** One call into the engine: the native's name and its arguments. */
    public static class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = Arrays.asList(args);
        }

        @Override
        public String toString() {
            return name + args;
        }
    }

    public static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    public static volatile int nationCode = 0;
    public static volatile boolean debugInfo = false;
    public static volatile boolean networkLowLatency = false;
    private static volatile boolean npaNeedRelogin = false;

    private static void record(String name, Object... args) {
        calls.add(new Call(name, args));
    }

    /** The arguments of every call of that native, in order. */
    public static List<List<Object>> callsOf(String name) {
        List<List<Object>> found = new ArrayList<List<Object>>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.name.equals(name)) {
                    found.add(call.args);
                }
            }
        }
        return found;
    }

    /** Robolectric keeps a shadow's statics across tests: each test starts with this. */
    public static void reset() {
        calls.clear();
        nationCode = 0;
        debugInfo = false;
        networkLowLatency = false;
        npaNeedRelogin = false;
    }

    /** Skips the loadLibrary of the missing engine. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static void nativeResume() {
        record("nativeResume");
    }

    @Implementation
    public static void nativePause() {
        record("nativePause");
    }

    @Implementation
    public static void stopNative() {
        record("stopNative");
    }

    @Implementation
    public static void Render_Init() {
        record("Render_Init");
    }

    @Implementation
    public static void Render_Resize(int iSurfaceWidth, int iSurfaceHeight, boolean IsDevice) {
        record("Render_Resize", iSurfaceWidth, iSurfaceHeight, IsDevice);
    }

    @Implementation
    public static void Render() {
        record("Render");
    }

    @Implementation
    public static void StopRender() {
        record("StopRender");
    }

    @Implementation
    public static void OnEvent(int iEvent, int iPointerIDX, int x, int y) {
        record("OnEvent", iEvent, iPointerIDX, x, y);
    }

    @Implementation
    public static void CandyCheck() {
        record("CandyCheck");
    }

    @Implementation
    public static void GotHack() {
        record("GotHack");
    }

    @Implementation
    public static int GetAppType() {
        record("GetAppType");
        return 0;
    }

    @Implementation
    public static String GetAppVersion() {
        record("GetAppVersion");
        return "1.0";
    }

    @Implementation
    public static int GetBuildVersion() {
        record("GetBuildVersion");
        return 0;
    }

    @Implementation
    public static int UseMemory() {
        record("UseMemory");
        return 0;
    }

    @Implementation
    public static void recreateNative() {
        record("recreateNative");
    }

    @Implementation
    public static void MoveTitle() {
        record("MoveTitle");
    }

    @Implementation
    public static void useSpeaker() {
        record("useSpeaker");
    }

    @Implementation
    public static void IsUseKeyboard(boolean bIsShow) {
        record("IsUseKeyboard", bIsShow);
    }

    @Implementation
    public static void DialogCB(int iBtnIdx) {
        record("DialogCB", iBtnIdx);
    }

    @Implementation
    public static void SelectCharacterCB(int iBtnIdx) {
        record("SelectCharacterCB", iBtnIdx);
    }

    @Implementation
    public static void CurrentCharacterCB(int iBtnIdx) {
        record("CurrentCharacterCB", iBtnIdx);
    }

    @Implementation
    public static void TSICB(int iType, int iCode, String product, int price) {
        record("TSICB", iType, iCode, product, price);
    }

    @Implementation
    public static void PurchaseCB(int iRes, int iSubRes, int arraySize, String productIdArray, String salesCodeArray) {
        record("PurchaseCB", iRes, iSubRes, arraySize, productIdArray, salesCodeArray);
    }

    @Implementation
    public static void PurchaseCB2(int iRes, int iSubRes, int iArraySize, int iIsPurchase, String productIdArray) {
        record("PurchaseCB2", iRes, iSubRes, iArraySize, iIsPurchase, productIdArray);
    }

    @Implementation
    public static void HelpCB(int iBtnIdx) {
        record("HelpCB", iBtnIdx);
    }

    @Implementation
    public static void NPACB(int iType, int iCode, String errorMsg) {
        record("NPACB", iType, iCode, errorMsg);
    }

    @Implementation
    public static void ReConnectLogin() {
        record("ReConnectLogin");
    }

    @Implementation
    public static void changeChannel(String String) {
        record("changeChannel", String);
    }

    @Implementation
    public static void changeServer(String ServerIp, int ServerPort) {
        record("changeServer", ServerIp, ServerPort);
    }

    @Implementation
    public static void CloseWebView() {
        record("CloseWebView");
    }

    @Implementation
    public static String GetCurrentCharacterName() {
        record("GetCurrentCharacterName");
        return "";
    }

    @Implementation
    public static int GetIsGuestMode() {
        record("GetIsGuestMode");
        return 0;
    }

    @Implementation
    public static boolean GetIsUseXigncode() {
        record("GetIsUseXigncode");
        return false;
    }

    @Implementation
    public static boolean GetIsLiveServer() {
        record("GetIsLiveServer");
        return false;
    }

    @Implementation
    public static boolean GetIsTestServer() {
        record("GetIsTestServer");
        return false;
    }

    @Implementation
    public static String GetSystemMsg(int msg) {
        record("GetSystemMsg", msg);
        return "MSG_" + msg;
    }

    @Implementation
    public static void ShowFriendList() {
        record("ShowFriendList");
    }

    @Implementation
    public static boolean GetIsEditMacAddress() {
        record("GetIsEditMacAddress");
        return false;
    }

    @Implementation
    public static void ShowInappNeedLogin() {
        record("ShowInappNeedLogin");
    }

    @Implementation
    public static void ShowSelectNeedFriend() {
        record("ShowSelectNeedFriend");
    }

    @Implementation
    public static boolean GetIsDebugInfo() {
        record("GetIsDebugInfo");
        return debugInfo;
    }

    @Implementation
    public static boolean GetIsCheat() {
        record("GetIsCheat");
        return false;
    }

    @Implementation
    public static void LoadingViewClosed() {
        record("LoadingViewClosed");
    }

    @Implementation
    public static boolean GetNpaNeedRelogin() {
        record("GetNpaNeedRelogin");
        return npaNeedRelogin;
    }

    @Implementation
    public static void SetNpaNeedRelogin(boolean flag) {
        record("SetNpaNeedRelogin", flag);
        npaNeedRelogin = flag;
    }

    @Implementation
    public static void nxPlaySendMessageCB(int errorCode) {
        record("nxPlaySendMessageCB", errorCode);
    }

    @Implementation
    public static void SendChatingMsg(int Channel, String Sender, String Msg, int MsgType) {
        record("SendChatingMsg", Channel, Sender, Msg, MsgType);
    }

    @Implementation
    public static void SendTextFieldText(String Msg) {
        record("SendTextFieldText", Msg);
    }

    @Implementation
    public static void SendTextViewText(String Msg) {
        record("SendTextViewText", Msg);
    }

    @Implementation
    public static void SetChatingType(int ChatingType) {
        record("SetChatingType", ChatingType);
    }

    @Implementation
    public static void SetChattingViewOff(boolean flag) {
        record("SetChattingViewOff", flag);
    }

    @Implementation
    public static void kakaoLoginResult(boolean success) {
        record("kakaoLoginResult", success);
    }

    @Implementation
    public static void kakaoLogoutResult(boolean success) {
        record("kakaoLogoutResult", success);
    }

    @Implementation
    public static void kakaoLogoutUnregister(boolean success, boolean isUnregister) {
        record("kakaoLogoutUnregister", success, isUnregister);
    }

    @Implementation
    public static void GetkakaoLocalInfoResult(boolean isOke) {
        record("GetkakaoLocalInfoResult", isOke);
    }

    @Implementation
    public static void SetkakaoFriendList(boolean isOke, ArrayList<AppFriendInfo> inAppUsersList, ArrayList<AppFriendInfo> noInAppUsersList) {
        record("SetkakaoFriendList", isOke, inAppUsersList, noInAppUsersList);
    }

    @Implementation
    public static void SetKakaoInviteResult(boolean isOke, int successCount) {
        record("SetKakaoInviteResult", isOke, successCount);
    }

    @Implementation
    public static boolean GetIsQuaneMexSDK() {
        record("GetIsQuaneMexSDK");
        return false;
    }

    @Implementation
    public static boolean GetIsNetworkLowLatency() {
        record("GetIsNetworkLowLatency");
        return networkLowLatency;
    }

    @Implementation
    public static int GetNationCode() {
        record("GetNationCode");
        return nationCode;
    }

    @Implementation
    public static void SetTermsAgree(boolean isAgree, int type, String contents) {
        record("SetTermsAgree", isAgree, type, contents);
    }

    @Implementation
    public static void SetConnectInfo(String ip, int port) {
        record("SetConnectInfo", ip, port);
    }

    @Implementation
    public static void SetDeviceInfo(String[] Info) {
        record("SetDeviceInfo", (Object) Info);
    }

    @Implementation
    public static void SetHttpCheatProcess(String[] Info) {
        record("SetHttpCheatProcess", (Object) Info);
    }

    @Implementation
    public static void getChanelList(int level, int channel) {
        record("getChanelList", level, channel);
    }

    @Implementation
    public static String getTipStr(int TipId) {
        record("getTipStr", TipId);
        return "TIP_" + TipId;
    }

    @Implementation
    public static void SetProductPrices(String ProductPrices, boolean isFristRun) {
        record("SetProductPrices", ProductPrices, isFristRun);
    }
}
