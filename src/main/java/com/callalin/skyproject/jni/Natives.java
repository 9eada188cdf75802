/*
 * Bridges a native game library and the Android layer in both directions. The static initializer
 * loads the library, and the `native` declarations let Java push lifecycle, rendering, touch and
 * key input, and the results of dialogs, purchases, logins and text entry into native code.
 * Private methods with no caller in this class can only be reached from native code through JNI
 * (or reflection). Those methods, and the public static ones, mostly forward to one of three
 * shared holders: `ViewController.GetInstens()` for on-screen views and tracking calls,
 * `CMThread.GetInstens()` for purchases, files and progress screens, and static members of
 * `MapleLive` for the activity, audio manager, file helper and HTTP state. Because of that, the
 * holder each method touches must exist before native code starts calling in.
 */
package com.callalin.skyproject.jni;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.util.Log;

import com.callalin.mapleliven.AppFriendInfo;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.chatkeyboard.Consts;
import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.fw.CMUtil;

import java.util.ArrayList;

public class Natives
{
    /**
     * Log tag for the verbose messages below; each one is written only when the native
     * `GetIsCheat()` returns true.
     */
    public static final String TAG = "MapleLive";

    public static final int PCB_SUCCESS = 1;
    public static final int PCB_CANCLE = 2;
    public static final int PCB_ERROR = 3;
    public static final int PCB_RESTORING = 4;

    public static final int EV_KEYDOWN = 0;
    public static final int EV_KEYUP = 1;
    public static final int EV_TOUCH_PRESS = 2;
    public static final int EV_TOUCH_RELEASE = 3;
    public static final int EV_TOUCH_MOVE = 4;

    public interface EventListener {
    }

    private static Natives.EventListener m_Lister;
    
	/**
	 * Runs once, when the class is first initialized, so the library is loaded before any `native`
	 * method here can be bound. `System.loadLibrary` maps "MapleLiveN" to the platform's library
	 * file name, which is `libMapleLiveN.so` on Android.
	 */
	static
	{
		try
		{
			System.loadLibrary("MapleLiveN");
		}
		catch (Exception e) {
			System.out.print("eeeeeee : " + e.getMessage());
		}
	}

	/**
	 * Lifecycle notifications into native code; this class only declares them, and the activity
	 * side decides when each is sent.
	 */
	public static native void nativeResume();

	public static native void nativePause();

	public static native void stopNative();
	
	/**
	 * Destroy handling does not go to native code; it is passed to the `CMThread` singleton, which
	 * must already exist when this runs.
	 */
	public static void OnDestroy()
	{
	    CMThread.GetInstens().OnDestroyActivity();
	}

	/**
	 * Rendering entry points into the native renderer; the caller supplies the surface size and
	 * the `IsDevice` flag to `Render_Resize`.
	 */
	public static native void Render_Init();

	public static native void Render_Resize(int iSurfaceWidth, int iSurfaceHeight, boolean IsDevice);

	public static native void Render();

	public static native void StopRender();
	
	/**
	 * Passes one input event to native code as an event kind, a pointer index for multi-touch, and
	 * integer coordinates.
	 */
	public static native void OnEvent(int iEvent, int iPointerIDX, int x, int y);
	
	public static native void CandyCheck();
	
	public static native void GotHack();
	
	public static native int GetAppType();
	
	public static native String GetAppVersion();

	public static native int GetBuildVersion();
	
	public static native int UseMemory();

	public static void setListener(Natives.EventListener lis)
	{
		m_Lister = lis;
	}

	public static native void recreateNative();
	public static native void MoveTitle();
	
	public static native void useSpeaker();
	
	public static native void IsUseKeyboard(boolean bIsShow);
	
	/**
	 * Result callbacks into native code: Java views call these once the user has chosen a button
	 * or an outside flow has finished, handing back the index or codes they received.
	 */
	public static native void DialogCB(int iBtnIdx);
	public static native void SelectCharacterCB(int iBtnIdx);
	public static native void CurrentCharacterCB(int iBtnIdx);
	public static native void TSICB(int iType, int iCode, String product, int price);
	/**
	 * Product and sales lists cross into native code as single Strings, with `arraySize` as their
	 * count. Both sides must agree on how the entries are joined.
	 */
	public static native void PurchaseCB(int iRes, int iSubRes, int arraySize, String productIdArray, String salesCodeArray);
	public static native void PurchaseCB2(int iRes, int iSubRes, int iArraySize, int iIsPurchase, String productIdArray);
	public static native void HelpCB(int iBtnIdx);
	public static native void NPACB(int iType, int iCode, String errorMsg);

	public static native void ReConnectLogin();
	
	public static native void changeChannel(String String);
	
	public static native void changeServer(String ServerIp, int ServerPort);
	
	public static native void CloseWebView();
	
	public static native String GetCurrentCharacterName();
	
	public static native int GetIsGuestMode();
	
	public static native boolean GetIsUseXigncode();
	
	public static native boolean GetIsLiveServer();
	
	public static native boolean GetIsTestServer();
	
	public static native String GetSystemMsg(int msg);
	
	public static native void ShowFriendList();
	
	public static native boolean GetIsEditMacAddress();
	
	public static native void ShowInappNeedLogin();
	
	public static native void ShowSelectNeedFriend();
	
	public static native boolean GetIsDebugInfo();
	
	public static native boolean GetIsCheat();
	
	public static native void LoadingViewClosed();
	
	public static native boolean GetNpaNeedRelogin();
	
	public static native void SetNpaNeedRelogin(boolean flag);
    
    public static native void nxPlaySendMessageCB(int errorCode);
    
    public static native void SendChatingMsg(int Channel, String Sender, String Msg, int MsgType);
    
    public static native void SendTextFieldText(String Msg);

    public static native void SendTextViewText(String Msg);
    
    public static native void SetChatingType(int ChatingType);
    
    public static native void SetChattingViewOff(boolean flag);
    
    public static native void kakaoLoginResult(boolean success);
    
    public static native void kakaoLogoutResult(boolean success);
    
    public static native void kakaoLogoutUnregister(boolean success, boolean isUnregister);
    
    public static native void GetkakaoLocalInfoResult(boolean isOke);
    
    /**
     * Passes the two friend lists to native code as Java `ArrayList` objects, so native code reads
     * `AppFriendInfo` fields through JNI.
     */
    public static native void SetkakaoFriendList(boolean isOke, ArrayList<AppFriendInfo> inAppUsersList, ArrayList<AppFriendInfo> noInAppUsersList);
    
    public static native void SetKakaoInviteResult(boolean isOke, int successCount);
    
    public static native boolean GetIsQuaneMexSDK();
    public static native boolean GetIsNetworkLowLatency();
    
    public static native int GetNationCode();
    
    public static native void SetTermsAgree(boolean isAgree, int type, String contents);
    
    public static native void SetConnectInfo(String ip, int port);
    
    /**
     * Both of these take a String array, which native code receives as one Java object array.
     */
    public static native void SetDeviceInfo(String[] Info);
    
    public static native void SetHttpCheatProcess(String[] Info);
    
    /**
     * Private with no Java caller, so it is reached only through JNI; it reports the pause state
     * that `MapleLive` holds.
     */
    private static boolean GetPauseState()
    {
        return MapleLive.GetPauseState();
    }

    // NPA
    public static void addVideoView(String url)
    {
        ViewController.GetInstens().addVideoView(url);
    }
    /**
     * Hands `okLabel` to `ViewController.CallDialog` first, then title, message and `cancelLabel`.
     * That differs from this method's own parameter order, so the order native code passes and the
     * order the view expects have to be kept apart here.
     */
    public static void callDialog(String title, String message,String cancelLabel, String okLabel)
    {
        ViewController.GetInstens().CallDialog(okLabel,title,message,cancelLabel);
    }
    public static void callWebpage(String url)
    {
        ViewController.GetInstens().CallWebPage(url);
    }
    public static void addWebView(String url)
    {
        ViewController.GetInstens().addWebView(url);
    }
    public static void addWebImageNoti(String url) {
        ViewController.GetInstens().addWebImageNoti(url);
    }
    public static void GetUrlImageData(String url)
    {
        ViewController.GetInstens().GetUrlImageData(url);
    }
    /**
     * Forwards the page id unchanged to `ViewController.CallAdFresca`.
     */
    public static void TPTonEventPage(int pageId) {
        ViewController.GetInstens().CallAdFresca(pageId);
    }
    
    public static void kakaoLogin()
    {
        ViewController.GetInstens().kakaoLogin();
    }
    
    public static void kakaoLogout()
    {
        ViewController.GetInstens().kakaoLogout();
    }
    
    public static void kakaoUnregister(boolean isUnregister)
    {
        ViewController.GetInstens().kakaoUnregister(isUnregister);
    }
    
    public static void GetKakaoFriendList()
    {
        ViewController.GetInstens().GetKakaoFriendList();
    }
    
    public static void setTextViewText(String text)
    {
    	ViewController.GetInstens().setTextViewText(text);
    }
    
    public static void setTextFieldText(String text)
    {
    	ViewController.GetInstens().setTextFieldText(text);
    }
    
    public static void GetKakaoInvite(String imageString)
    {
        ViewController.GetInstens().GetKakaoInvite(imageString);
    }

    
    public static void selectedFriend(String senderValue, int friendPos)
    {
        ViewController.GetInstens().selectedFriend(senderValue, friendPos);
    }
    
    public static void OpenNPATermsView()
    {
        ViewController.GetInstens().OpenTermsView();
    }

    public static void NPAConnectCheck()
    {
        ViewController.GetInstens().NPAConnectCheck();
    }

    public static void NPAUnregister(){
    	ViewController.GetInstens().NPAUnregister();
    }

    public static void NPARecover(){
    	ViewController.GetInstens().NPARecover();
    }

    // NPA
    
    public static void SetOnNPALoginView(boolean isOn){
    	ViewController.GetInstens().SetOnNPALoginView(isOn);
    }
    public static void SetOnNPATitleLogin(){
    	ViewController.GetInstens().SetOnNPATitleLogin();
    }
    
    public static void SetOnNPATitleBasePlate(){
    	ViewController.GetInstens().SetOnNPATitleBasePlate();
    }
    
    /**
     * The Java method name is what native code looks up, so it must keep its exact spelling even
     * though the `ViewController` method it calls is spelled differently; a rename breaks the
     * lookup.
     */
    public static void SetOnNPAEndBanneriew(){
    	ViewController.GetInstens().SetOnNPAEndBannerView();
    }
    
    public static void SetOnNPALogOutView(){
    	ViewController.GetInstens().SetOnNPALogOutView();
    	
    }

    public static void SetOnNPAStartBanneriew(){
    	ViewController.GetInstens().SetOnNPAStartBannerView();
    	
    }
    public static void SetOnNPAShareView(){
    	ViewController.GetInstens().SetOnNPAShareView();
    	
    }
    public static void SetOnNPACoupon(){
    	ViewController.GetInstens().SetOnNPACoupon();
    	
    }
    public static void SetOnNPAFAQ(){
    	ViewController.GetInstens().SetOnNPAFAQView();
    	
    }  
    public static void SetOnNPANotice(){
    	ViewController.GetInstens().SetOnNPANoticeView();
    	
    }  
    public static void SetOnNPACustomerCenter(){
    	ViewController.GetInstens().SetOnNPACustomerCenter();
    	
    } 
    public static void OpenNPAresolveAlreadyLoginedUserView(){
    	ViewController.GetInstens().OpenNPAresolveAlreadyLoginedUserView();
    } 
    
    
    public static void OpenDownloadPage()
    {
        ViewController.GetInstens().OpenDownloadPage();
    }
    
    public static void callAdenAppHttp() {
		MapleLive.callAdenAppHttpThread();
	}

	public static void callHttpCheatProcess() {
		MapleLive.callHttpCheatThread();
	}
	
	public static int isNickNameRegularExpressionSearch(String nickName)
	{
		return MapleLive.isNickNameRegularExpressionSearch(nickName);
	}
	
	/**
	 * Reports online when either Wi-Fi or the mobile network is connected. For example, with no
	 * Wi-Fi info and a connected mobile network, `isWifi` is false, `is3g` is true and the result
	 * is true. `MapleLive.mActivity` must be set before this runs, or the system service lookup
	 * fails on a null activity.
	 */
	public static boolean getNetState()
	{
		ConnectivityManager manager = (ConnectivityManager) MapleLive.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a device may lack one of the network types, in which case no info is returned
		NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The null check comes before `isConnected()`; without it, a device with no Wi-Fi type
		// would throw here.
		boolean isWifi = wifiInfo != null && wifiInfo.isConnected();
		NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean is3g = mobileInfo != null && mobileInfo.isConnected();
		return isWifi || is3g;
	}
	
	static public native void getChanelList(int level, int channel);

	/**
	 * Forwards the server count, the current server and the two per-channel int arrays unchanged
	 * to `ViewController`.
	 */
	public static void setChannelList(int ServerCount, int CurrentServer,int[] chanelLevel, int[] chanelUserList) 
	{
		ViewController.GetInstens().setChannelList(ServerCount, CurrentServer, chanelLevel, chanelUserList);
	}

	public static void setChanelName(String ServerName, String CreateTime)
	{
		ViewController.GetInstens().setChanelName(ServerName, CreateTime);
	}
	
	/**
	 * Starts an HTTP request through `MapleLive` with the URL supplied by native code.
	 */
	public static void HttpConnection(String url)
	{
		MapleLive.ConnectHttpUrl(url);
	}
	
	public static void setGuildName(String GuildName, int i)
	{
		ViewController.GetInstens().setGuildName( GuildName, i);
	}
	
	public static void setSpeakerCount(int Count)
	{
		ViewController.GetInstens().setSpeakerCount(Count);
	}
	
	public static void removeSpeakerView()
	{
		ViewController.GetInstens().removeSpeakerView();
	}
	
	/**
	 * Asks native code for the text of a tip by its id.
	 */
	public static native String getTipStr(int TipId);
	
	/**
	 * Private purchase helpers with no Java caller here, so they are reached only from native
	 * code. Each forwards to `MapleLive` or to the `CMThread` singleton.
	 */
	private static String getPIDString(int Packid)
	{
		return MapleLive.getPIDString(Packid);
	}
	
	private static void RequestProductPrices()
	{
		CMThread.GetInstens().RequestProductPrices();
	}
	
	private static void ConsumePurchasePID(String PID)
	{
		CMThread.GetInstens().ConsumePurchasePID(PID);
	}
	
	private static void ConsumePurchase(int PackID)
	{
		CMThread.GetInstens().ConsumePurchase(PackID);
	}
	private static void AlreadyPurchaseItems()
	{
		CMThread.GetInstens().AlreadyPurchaseItems();
	}
	
	private static void OnOpenPurchase(int PurchaseType, String PID)
	{
		CMThread.GetInstens().OnOpenPurchase(PurchaseType,PID);
	}
	
	/**
	 * Returns product prices to native code as one String. The flag tells native code whether this
	 * is the first run.
	 */
	public static native void SetProductPrices(String ProductPrices, boolean isFristRun);

	/**
	 * Logs only when the native cheat flag is on, which costs one extra native call on every
	 * request; the key itself comes from `CMThread`.
	 */
	private static String GetHashKey()
	{
	    if (GetIsCheat()) Log.v(TAG, " Native.java  GetHashKey  ");
		return CMThread.GetInstens().GetHashKey();
	}
	
	/**
	 * Refreshes the memory log in the debug view. Native code triggers it, since nothing in Java
	 * calls this private method.
	 */
	private static void MemoryLog()
	{
		DebugView.updateMemoryLog();
	}
	
	/**
	 * Private tracking forwarders reached from native code. Values pass straight to
	 * `ViewController`, which owns the tracking libraries.
	 */
	private static void AppsFlyer_SendEcommerceItem(double revenue, String currencyCode)
	{
	    ViewController.GetInstens().AppsFlyer_SendEcommerceItem(revenue, currencyCode);
	}
	
	private static void AppsFlyer_SendScreen(String screenName)
	{
	    ViewController.GetInstens().AppsFlyer_SendScreen(screenName); 
	}
	
	private static void AppsFlyer_SendEvent(String eventName,String key)
	{
	    ViewController.GetInstens().AppsFlyer_SendEvent(eventName,key);
	}
	
	private static void GoogleAnalytics_SendScreen(String screenName)
	{
	    ViewController.GetInstens().GoogleAnalytics_SendScreen(screenName);
	}
	
	private static void GoogleAnalytics_SendEvent(String category,String action ,String label, int nominal)
	{
	    ViewController.GetInstens().GoogleAnalytics_SendEvent(category,action,label,nominal);
	}
	
	private static void GoogleAnalytics_SendEcommerceItem(String transactionID, String sku, String productName, String category, double price, int quantity, String currency) 
	{
	    ViewController.GetInstens().GoogleAnalytics_SendEcommerceItem(transactionID, productName, sku, category, price, quantity, currency);
	}
	
	/**
	 * Forwards an item name and key to `ViewController`. Native code can check
	 * `GetIsQuaneMexSDK()` before calling this.
	 */
	private static void CallQuaneMex(String itemName , String key)
    {
        ViewController.GetInstens().CallQuaneMex(itemName, key);
    }

	/**
	 * Positions a view in screen coordinates given by native code: origin, then width and height.
	 */
	public static void setLengthViewPos(int iX, int iY, int iWidth, int iHeight)
    {
        ViewController.GetInstens().setLengthViewPos(iX, iY, iWidth, iHeight);
    }
	
//////////////////////////////////////////
// TextField
//////////////////////////////////////////
	public static void resignTextFieldKeyboard()
	{
		ViewController.GetInstens().resignTextFieldKeyboard();
	}
	
	public static void hidingTextField(boolean Flag)
	{
		ViewController.GetInstens().hidingTextField(Flag);
	}
	
    /**
     * Returns the view controller's answer unchanged; the log line, when enabled, only records it.
     */
    public static boolean checkAddWebImageNoti(String url)
    {
        boolean check = ViewController.GetInstens().checkAddWebImageNoti( url );
        if (GetIsCheat()) Log.v(TAG, "checkAddWebImageNoti : " + check);
        return check;
    }

    public static void textFieldShow(int x, int y)
    {
        if (GetIsCheat()) Log.v(TAG, " Native textFieldShow() Call ");
        ViewController.GetInstens().textFieldShow(x, y);
    }
    
    /**
     * Passes all ten layout and input settings in the same order. These include the character
     * limit, the multi-line flag, the keyboard type and whether the field starts hidden.
     */
    public static void setTextField(int iPosX, int iPosY, int iWidth, int iHeight, int iFontSize, int  iStringLimitLength, int iFontColor, boolean IsMultiLine, int iKeyBoardType,boolean IsHide)
    {
    	ViewController.GetInstens().setTextField( iPosX,  iPosY,  iWidth,  iHeight,  iFontSize,   iStringLimitLength,  iFontColor,  IsMultiLine,  iKeyBoardType, IsHide);
    }
    
    public static void removeTextField()
    {
    	ViewController.GetInstens().removeTextField();
    }
    
    /**
     * Text-view counterpart of the text-field methods: a read-only text area with its own
     * position, font size and colour.
     */
    public static void setTextView(int iPosX, int iPosY, int iWidth, int iHeight, int iFontSize, int iFontColor)
    {
        ViewController.GetInstens().setTextView(iPosX, iPosY, iWidth, iHeight, iFontSize, iFontColor);
    }
    
    public static void removeTextView()
    {
    	ViewController.GetInstens().removeTextView();
    }
    
    public static void resignTextViewKeyboard()
    {
    	ViewController.GetInstens().resignTextViewKeyboard();
    }
    
    /**
     * Byte-array storage kept by `MapleLive`, keyed by file name. The existence check returns an
     * int, not a boolean, so native code must read its meaning from `MapleLive`.
     */
    public static int FileExistsDB(String fileName)
    {
    	return MapleLive.FileExistsDB( fileName);
    }
    
    public static byte[] FileLoadDB(String fileName)
    {
    	return MapleLive.FileLoadDB( fileName);
    }
    
    public static void FileSaveDB(String fileName, byte[] data)
    {
    	MapleLive.FileSaveDB( fileName,  data);
    }
    
    public static void hidingTextView(boolean flag)
    {
    	ViewController.GetInstens().hidingTextView( flag);
    }
    
    /**
     * These three getters read `MapleLive`'s HTTP buffer, its size and its state through separate
     * calls. Nothing in this class takes them together as one snapshot.
     */
    public static byte[] GetHttpRequestRcvBuf()
    {
    	return MapleLive.GetHttpRequestRcvBuf();
    }
    
    public static int GetHTTPRequestRecBufSize()
    {
    	return MapleLive.GetHTTPRequestRecBufSize();
    }
    
    public static int GetHttpRequestState()
    {
    	return MapleLive.GetHttpRequestState();
    }
    
    /**
     * Forwards a level change to `ViewController.CallAdFrescaLevelChanged`.
     */
    private static void TPTonUserLevelChanged(int level) {
		ViewController.GetInstens().CallAdFrescaLevelChanged(level);
    }
    
    /////////////////////////////////////////////////////////////////////////
    // FILE CONTROLL
    /////////////////////////////////////////////////////////////////////////
    
    public static byte[] OnLoadFile(String dirName,int nLoadType)
    {
        return CMThread.GetInstens().OnLoadFile(dirName,nLoadType);
    }
    
    public static void OnSaveFile(String dirName,byte[] Data)
    {
    	CMThread.GetInstens().OnSaveFile(dirName, Data);
    }
    
    /**
     * Event-tracking forwarders. Each passes its arguments unchanged to the `ViewController`
     * method of the same name.
     */
    public static void TalkingData_OnEvent(String eventID,String label)
    {
        ViewController.GetInstens().TalkingData_OnEvent(eventID,label);
    }
    
    public static void TalkingData_SetAccount(String accountID, String accountName,int level)
    {
        ViewController.GetInstens().TalkingData_SetAccount(accountID,accountName,level);
    }
    
    public static void TalkingData_OnReward(float currencyNumber, String reason)
    {
        ViewController.GetInstens().TalkingData_OnReward(currencyNumber,reason);
    }
    
    public static void TalkingData_OnUse(String item, int number)
    {
        ViewController.GetInstens().TalkingData_OnUse(item,number);
    }
    
    public static void TalkingData_OnPurchase(String item, int number, float price)
    {
        ViewController.GetInstens().TalkingData_OnPurchase(item,number,price);
    }
    
    public static void TalkingData_OnBegin(String missionId)
    {
        ViewController.GetInstens().TalkingData_OnBegin(missionId);
    }
    
    public static void TalkingData_OnCompleted(String missionId)
    {
        ViewController.GetInstens().TalkingData_OnCompleted(missionId);
    }

    public static void TalkingData_OnFailed(String missionId, String cause)
    {
        ViewController.GetInstens().TalkingData_OnFailed(missionId, cause);
    }
    
    /**
     * The charge request carries both the real currency amount and the virtual currency amount as
     * floats.
     */
    public static void TalkingData_OnChargeRequest(String orderId, String iapId, float currencyAmount,
                                                   String currencyType, float virtualCurrencyAmount, String paymentType)
    {
        ViewController.GetInstens().TalkingData_OnChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }
    
    public static void TalkingData_OnChargeSuccess(String orderId)
    {
        ViewController.GetInstens().TalkingData_OnChargeSuccess(orderId);
    }
    
    public static void TalkingDataAppCpa_OnCreateRole(String roleName)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnCreateRole(roleName);
    }
    
    public static void TalkingDataAppCpa_OnLogin(String userId)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnLogin(userId);
    }
    
    /**
     * These order and payment events take integer currency amounts, unlike the float amounts in
     * the `TalkingData_OnChargeRequest` call above.
     */
    public static void TalkingDataAppCpa_OnOrderPaySucc(String orderId, String iapId, int currencyAmount, String currencyType, String paymentType)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnOrderPaySucc(orderId, iapId, currencyAmount, currencyType, paymentType);
    }
    
    public static void TalkingDataAppCpa_OnPay(String orderId, String iapId, int currencyAmount, String currencyType, String paymentType)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnPay(orderId, iapId, currencyAmount, currencyType, paymentType);
    }
    
    public static void TalkingDataAppCpa_OnPlaceOrder(String orderId, int currencyAmount, String currencyType, String iapId, String orderName, int amount, int subAmount, String paymentType)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnPlaceOrder(orderId, currencyAmount, currencyType, iapId, orderName, amount, subAmount, paymentType);
    }
    
    public static void TalkingDataAppCpa_OnRegister(String userId)
    {
        ViewController.GetInstens().TalkingDataAppCpa_OnRegister(userId);
    }
    
    /**
     * Private tracking helpers reached only from native code: one event, one purchase and one
     * spend, each forwarded to `ViewController`.
     */
    private static void MetApsTrackEvent(String eventName, String key, int value)
    {
        ViewController.GetInstens().MetApsTrackEvent(eventName, key, value);
    }
    
    private static void MetApsTrackPurchase(String iapId, double currencyAmount, String currencyType)
    {
        ViewController.GetInstens().MetApsTrackPurchase(iapId, currencyAmount, currencyType);
    }
    
    private static void MetApsTrackSpend(String orderId, String currencyType, int amount)
    {
        ViewController.GetInstens().MetApsTrackSpend(orderId, currencyType, amount);
    }
    
    /**
     * Private forwarders to static methods on `MapleLive`; the string values are passed as
     * received.
     */
    private static void TPTbuy(String value)
    {
    	MapleLive.TPTbuy(value);
    }
    
    private static void TPTfirstTimeExperience(String value)
    {
        MapleLive.TPTfirstTimeExperience(value);
    }
    
    private static void TPTretention(String marketNo, String charNo)
    {
        MapleLive.TPTretention(marketNo,charNo);
    }
    
    /**
     * Sets a timer in `CMThread` with the time given by native code; the unit is defined there.
     */
    public static void OnSetTimer(int time)
    {
    	CMThread.GetInstens().OnSetTimer(time);
    }
    
    public static void TSI_Login()
    {
    	ViewController.GetInstens().TSI_Login();
    }
    
    /**
     * Passes the eight payment fields, item, stock, name, price, info and three ids, to
     * `ViewController` in the same order.
     */
    public static void TSI_Pay(int itemNo, int iStock, String itemName, int iPrice, String itemInfo, String guid, String gameId, String charId)
    {
    	ViewController.GetInstens().TSI_Pay(itemNo, iStock, itemName, iPrice, itemInfo, guid, gameId, charId);
    }

    /**
     * Opens the help or info screen with a string given by native code.
     */
    private static void OnOpenHelp(String str)
    {
    	CMThread.GetInstens().OnOpenHelp(str);
    }
    
    private static void OnOpenInfo(String str)
    {
    	CMThread.GetInstens().OnOpenInfo(str);
    }
    
    /**
     * SD-card and file helpers, all carried out by `CMThread`. Native code uses them to check for,
     * count, list, load, save and remove files and directories.
     */
    private static boolean IsSDCardExistFile(String str)
    {
    	return CMThread.GetInstens().IsSDCardExistFile(str);
    }
    
    private static int GetSDCardFileInDir(String str)
    {
    	return CMThread.GetInstens().GetSDCardFileInDir(str);
    }
    
    private static void RemoveSDCardFile(String name, String num)
    {
    	CMThread.GetInstens().RemoveSDCardFile(name, num);
    }
    
    private static void RemoveFile(String Dir, String name)
    {
    	CMThread.GetInstens().RemoveFile(Dir, name);
    }
    
    private static String GetSDCardPath()
    {
    	return CMThread.GetInstens().GetSDCardPath();
    }
    
    private static byte[] GetSDCardFileLoad(String FileName)
    {
    	return CMThread.GetInstens().GetSDCardFileLoad(FileName);
    }
    
    private static void MakeDir(String name)
    {
    	CMThread.GetInstens().MakeDir(name);
    }
    private static void SaveSDCardFileInDir( String Path, String FileName, byte[] data )
    {
    	
    	CMThread.GetInstens().SaveSDCardFileInDir(Path, FileName, data);
    }
    
    private static void SaveFileInDir( String Path, String FileName, byte[] data )
    {
    	CMThread.GetInstens().SaveFileInDir(Path, FileName, data);
    }
    
    private static int[] getFilesInDir( String Dir)
    {
    	return CMThread.GetInstens().getFilesInDir(Dir);
    } 
    
    /**
     * Show and hide pairs for the network, sending, progress bar, loading and relogin screens.
     * Native code is expected to send each open with its matching close.
     */
    private static void OnOpenNetConnect(String str)
    {
        CMThread.GetInstens().OnOpenNetConnect(str);
    }
    
    private static void OnCloseNetConnect()
    {
        CMThread.GetInstens().OnCloseNetConnect();
    }
    
    private static void OnOpenNetSending()
    {
        CMThread.GetInstens().OnOpenNetSending();
    }
    
    private static void OnCloseNetSending()
    {
        CMThread.GetInstens().OnCloseNetSending();
    }
    
    /**
     * The progress bar takes a current value and a maximum, both forwarded to `CMThread`.
     */
    private static void OnOpenProgressbar(int value, int maxValue)
    {
        CMThread.GetInstens().OnOpenProgressbar(value,maxValue);
    }
    
    private static void OnCloseProgressbar()
    {
        CMThread.GetInstens().OnCloseProgressbar();
    }
    
    private static void OnOpenGameLoading()
    {
        CMThread.GetInstens().OnOpenGameLoading();
    }
    
    private static void OnCloseGameLoading()
    {
        CMThread.GetInstens().OnCloseGameLoading();
    }
    
    private static void OnOpenRelogin()
    {
        CMThread.GetInstens().OnOpenRelogin();
    }
    
    private static void OnCloseRelogin()
    {
        CMThread.GetInstens().OnCloseRelogin();
    }
    
    
    private static void  removeFileInDir(String path)
    {
        CMThread.GetInstens().removeFileInDir( path);
    }
    
    /**
     * Storage queries, answered by `CMThread`, which native code uses before writing files.
     */
    private static long OnGetAvailableExternalMemorySize()
    {
        return CMThread.GetInstens().OnGetAvailableExternalMemorySize();
    }
    
    private static long OnGetAvailableSpace()
    {
        return CMThread.GetInstens().OnGetAvailableSpace();
    }
    
    private static boolean OnIsExternalMemory()
    {
        return CMThread.GetInstens().OnIsExternalMemory();
    }
    
    /**
     * `num` is a percentage. The call is skipped when no audio manager exists or when the stored
     * fraction already equals `num / 100.0f`. For example, `num` 50 gives 0.5f, and if
     * `mBGVolumePercent` is already 0.5f, `setBgVolume` is not called.
     */
    private static void controlBgSound(int num)
    {
    	CMAudioManager mgr = MapleLive.m_AudioMgr;
    	if ( mgr == null || mgr.mBGVolumePercent == num / 100.0f )
    		return;
    	
		MapleLive.m_AudioMgr.setBgVolume(num); 
    }
    
    /**
     * Same percentage check as `controlBgSound`, applied to effect volume through
     * `mEffectVolumePercent`.
     */
    private static void controlEffectSound(int num)
    {
    	CMAudioManager mgr = MapleLive.m_AudioMgr;
    	if ( mgr == null || mgr.mEffectVolumePercent == num / 100.0f )
    		return;

		MapleLive.m_AudioMgr.setEffectVolume(num); 

    }
    
    /////////////////////////////////////////////////////////////////////////
    // SOUND CONTROLL
    /////////////////////////////////////////////////////////////////////////
    
    private static void startSound(int tag, boolean isLoop, int volume)
    {
    	if (isLoop && MapleLive.m_AudioMgr != null) 
    		MapleLive.m_AudioMgr.startSound(tag,volume);
    }
    
    private static void stopSound()
    {
    	if (MapleLive.m_AudioMgr != null) 
    		 MapleLive.m_AudioMgr.stopSound();
    }
    
    /**
     * Same `isLoop` and null gate as `startSound`. The activity is passed so the manager has a
     * context, and `loopTime` goes through as given.
     */
    private static void startMusic(int tag, boolean isLoop, int loopTime)
    {
    	if (isLoop && MapleLive.m_AudioMgr != null) MapleLive.m_AudioMgr.startMusic(MapleLive.mActivity, tag,loopTime);
    }
    
    /**
     * Runs only when an audio manager exists and `isSoundDiffModel` is false. Sounds are released
     * and resumed first, then the tag array is rebuilt to match the number of sound files now
     * present.
     */
    private static void reloadSound()
    { 
      if(MapleLive.m_AudioMgr != null && !CMAudioManager.isSoundDiffModel) 
      {
        MapleLive.m_AudioMgr.releaseSounds();
      
        MapleLive.m_AudioMgr.resumeSound();
        
    	// Counts the sound files from all sources, and that total sizes the tag array. For
    	// example, 10 .ogg assets, 2 .ogg files, 3 .mp3 assets, 0 .mp3 files and 5 SD-card entries
    	// give 20.
    	int	SoundFileSize  = MapleLive.m_File.GetAssetsNumberExtensionInDir("sound",".ogg");
    		SoundFileSize += MapleLive.m_File.GetFilesNumberExtensionInDir(".ogg");

    		SoundFileSize += MapleLive.m_File.GetAssetsNumberExtensionInDir("sound",".mp3");
    		SoundFileSize += MapleLive.m_File.GetFilesNumberExtensionInDir(".mp3");
    	
		     SoundFileSize += MapleLive.m_File.GetSDCardFileInDir("/assets_ADD"+"/sound/");
        
            // Must come after the count, because the array size depends on the total of every
            // source above.
            MapleLive.m_AudioMgr.makeTagsArray(SoundFileSize);
        }
    }
    
    private static void playVibrate()
    {
    	if (MapleLive.m_AudioMgr != null) MapleLive.m_AudioMgr.playVibrate();
    }
    
    /**
     * Existence checks answered by `CMResReader`: one for packaged assets, one for SD-card paths.
     */
    private static boolean existsInAsset(String path)
    {
        return CMResReader.exists(path);
    }
    
    private static boolean existsInSDCard(String path)
    {
        return CMResReader.existsInSDCard(path);
    }
    
    /**
     * Wall-clock time in milliseconds since the epoch. It can jump if the device clock is changed,
     * so differences between two calls are not guaranteed to be positive.
     */
    private static long GetCurrentTime()
    {
        return System.currentTimeMillis();
    }
    
    /**
     * Returns the `availMem` field of the memory info that `CMUtil` builds for the activity.
     */
    public static long getAvailableHeap()
    {
        return CMUtil.getMemoryInfo(MapleLive.mActivity).availMem;
    }
    
    /**
     * `Debug` returns these sizes as longs, and the cast to int keeps only the low 32 bits. Sizes
     * above 2,147,483,647 bytes come out wrong; for example, 3,000,000,000 becomes a negative
     * number.
     */
    public static int getNativeAllocSize()
    {
        return (int) Debug.getNativeHeapAllocatedSize();
    }
    
    public static int getNativeFreeSize()
    {
        return (int) Debug.getNativeHeapFreeSize();
    }
    
    public static int getNativeHeapSize()
    {
        return (int) Debug.getNativeHeapSize();
    }
    
    /**
     * Returns the process information array that `CMThread` builds.
     */
    public static String[] getRunProcessInfo()
    {
        return CMThread.GetInstens().OnGetRunProcessInfo();
    }
    
    private static String getStoreInfo()
    {
        return "";
    }
    
    /**
     * `isShow` chooses the branch. When it is false, the chat view is hidden and `isHide` and
     * `isPrivate` are ignored.
     */
    private static void VisibleChatView(boolean isShow, boolean isHide, boolean isPrivate)
    {
        if(isShow)
        {
            ViewController.GetInstens().addChattingView(isHide, isPrivate);
        }
        else
        {
            ViewController.GetInstens().hideChattingView();
        }
    }
    
    /**
     * Chat-view queries and changes, forwarded to `ViewController`.
     */
    private static boolean isShowChatView()
    {
        return ViewController.GetInstens().isShowChatView();
    }
   
    private static void removeChatData()
    {
        ViewController.GetInstens().removeChatData();
    }
    
    private static void setChatType(int chatType, boolean flag)
    {
        ViewController.GetInstens().setChatType(chatType, flag);
    }
    
    /**
     * Converts native integer codes into chat message types before the message reaches the view.
     * `nationLevel` 0 to 5 selects the channel and `senderType` 0 to 3 selects the sender. For
     * example, `nationLevel` 2 with `senderType` 1 gives `PARTY` and `OTHER_USER`.
     */
    private static void PrintChatString(String nickName, String msg, int nationLevel, int senderType)
    {
        // Starts as null, so a `nationLevel` outside 0 to 5 matches no branch and null is what
        // gets passed on.
        Consts.ChatMessageType channel = null;
        if(nationLevel == 0)
            channel = Consts.ChatMessageType.GENERAL;//일반
        else if(nationLevel == 1)
            channel = Consts.ChatMessageType.SECREAT;//비밀
        else if(nationLevel == 2)
            channel = Consts.ChatMessageType.PARTY;//파티
        else if(nationLevel == 3)
            channel = Consts.ChatMessageType.GUILD;//길드
        else if(nationLevel == 4)
            channel = Consts.ChatMessageType.ALL;//전채
        else if(nationLevel == 5)
            channel = Consts.ChatMessageType.TOTAL;//토탈
        
        // Same rule as the channel: a `senderType` outside 0 to 3 leaves this null.
        Consts.ChatMessageType SenderType= null;
        if(senderType == 0)
            SenderType = Consts.ChatMessageType.MY;//나
        else if(senderType == 1)
            SenderType = Consts.ChatMessageType.OTHER_USER;//상대
        else if(senderType == 2)
            SenderType = Consts.ChatMessageType.GM;//gm
        else if(senderType == 3)
            SenderType = Consts.ChatMessageType.SYSTEM;
        
        // Either type may be null here when the codes were out of range, so `receivedMessage` gets
        // whatever the mapping produced.
        ViewController.GetInstens().receivedMessage(nickName, msg, channel, SenderType);
    }
   
}
