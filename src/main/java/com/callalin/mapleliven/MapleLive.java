package com.callalin.mapleliven;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMFile;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import com.kakao.api.Kakao;
import com.tsi.TSIStore;

import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.stats.NPAStats;
import kr.co.callalin.npaccount.stats.NPAStatsAppsFlyer;
import kr.co.callalin.npaccount.stats.NPAStatsGoogle;
import kr.co.callalin.npaccount.stats.NPAStatsManager;

/**
 * The game controller every store activity creates and forwards its lifecycle to: it builds the game
 * screen, joins the engine (Natives) to the Java services and the ViewController, and passes input on.
 */
public class MapleLive
{
	public static Activity mActivity;
	public static ViewController m_ViewController;
	public static CMAudioManager m_AudioMgr;
	public static CMFile m_File;
	public static CMIME m_Ime;

	/** The store page link fetched by MarketLinkFetcher; "" until then. */
	public static String marketLinkStr = "";

	public static float scaleDensity;
	public static int m_ScreenWidth;
	public static int m_ScreenHeight;
	public static String m_DeviceModel = Build.MODEL;
	/** Devices whose SoundPool misbehaves, so each effect gets its own player. */
	public static String[] m_SoundDiffModel = new String[0];

	/** The last image fetched by Connect (ImageDownloader); null if it was not an image. */
	public static byte[] rcvData;

	private static boolean paused = false;
	private static boolean imageRequest = false;
	private static int imageRequestState = CMHttpUrlConnection.HTTPSTATE_NONE;
	private static final CMHttpUrlConnection httpConnection = new CMHttpUrlConnection();
	private static final Pattern NICKNAME_INVALID = Pattern.compile("[^\\p{L}\\p{N}]");

	/** Kakao: a login in progress, why the user info was asked (1: for a login), 0 out / 1 in / 2 error, a recovery's unregister. */
	public static boolean m_bIskakaoLogin;
	public static int m_bIsKakaoCallUserType;
	public static int m_nIskakaoLoginState;
	public static boolean m_bIskakaoRecovery;

	public NPAccount account;
	public DebugView mDebugView;

	/** The logged-in account as the engine knows it. */
	public String NPSN = "";
	public String NPToken = "";
	private String npaCode = "";
	public boolean IsAccountLinkLogin;
	public boolean m_bIsShowTermsView;

	/** The Kakao user: user_id, nickname, profile_image_url, hashed_talk_user_id; and the friends with and without the game. */
	public String[] kakaoUserInfo = { "", "", "", "" };
	public ArrayList<AppFriendInfo> appFriends = new ArrayList<AppFriendInfo>();
	public ArrayList<AppFriendInfo> friends = new ArrayList<AppFriendInfo>();

	/** The listeners waiting for an account screen's result (login, title login, terms). */
	private NPAccount.NPListener loginListener;
	private NPAccount.NPListener termsListener;
	private Kakao kakao;

	private OpenGLSurfaceView glView;
	private Ngsa ngsa;

	public MapleLive(Activity activity)
	{
		mActivity = activity;
	}

	private static int resourceId(String name, String type)
	{
		return mActivity.getResources().getIdentifier(name, type, mActivity.getPackageName());
	}

	public void onCreate(Bundle savedInstanceState)
	{
		Window window = mActivity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
		m_ScreenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
		m_ScreenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
		scaleDensity = metrics.scaledDensity;

		mActivity.setContentView(resourceId("main", "layout"));
		FrameLayout parent = (FrameLayout) mActivity.findViewById(resourceId("MainLayout", "id"));
		glView = new OpenGLSurfaceView(mActivity);
		parent.addView(glView, 0);

		m_ViewController = ViewController.GetInstens();
		m_ViewController.Init(mActivity, glView, new ViewMessageHandler(this), this);
		m_ViewController.setParent(parent);

		m_File = CMFile.GetInstens();
		m_File.init(mActivity);
		m_Ime = CMIME.GetInstens();
		m_Ime.setIME();
		m_AudioMgr = CMAudioManager.getInstance(mActivity);

		account = NPAccount.getInstance(mActivity);
		kakao = Kakao.getInstance(mActivity);

		ngsa = new Ngsa();
		ngsa.setupCallback();
		ngsa.start(mActivity);

		if (Natives.GetIsDebugInfo())
		{
			mDebugView = new DebugView(mActivity, m_ScreenWidth, m_ScreenHeight);
			parent.addView(mDebugView);
		}

		new Thread(new MarketLinkFetcher()).start();
		new Thread(new ConnectServerInfoThread()).start();
	}

	public void onStart()
	{
	}

	public void onRestart()
	{
	}

	public void onResume()
	{
		paused = false;
		glView.onResume();
		Natives.nativeResume();
	}

	public void onPause()
	{
		paused = true;
		Natives.nativePause();
		glView.onPause();
	}

	public void onStop()
	{
	}

	public void onDestroy()
	{
		if (m_AudioMgr != null)
		{
			m_AudioMgr.stopSound();
			m_AudioMgr.releaseSounds();
		}
	}

	/** The activity is finishing: the engine stops. */
	public void kill()
	{
		Natives.stopNative();
	}

	public void killNGSA()
	{
		if (ngsa != null)
			ngsa.stop();
		ngsa = null;
	}

	public void onNgsaEvent(int event)
	{
		if (event == Ngsa.Listener.hackdetected || event == Ngsa.Listener.dbgdetected)
			Natives.GotHack();
	}

	public void onNewIntent(Intent intent)
	{
		mActivity.setIntent(intent);
	}

	/** The account screens answer the listener that opened them (38933: the terms); the rest go to the ViewController. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		m_ViewController.onActivityResult(requestCode, resultCode, data);
		NPAccount.NPListener listener = requestCode == 38933 ? termsListener : loginListener;
		if (listener != null)
			account.onActivityResult(mActivity, requestCode, resultCode, data, listener);
	}

	public Dialog onCreateDialog(int id)
	{
		return m_ViewController.onCreateDialog(id);
	}

	/**
	 * While a view of the ViewController is up, it takes the keys (BACK closes it); otherwise they go to
	 * the engine, which keeps BACK and MENU.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (m_ViewController.isView())
			return m_ViewController.dispatchKeyEvent(event);

		if (event.getAction() == KeyEvent.ACTION_DOWN)
			Natives.OnEvent(Natives.EV_KEYDOWN, event.getKeyCode(), 0, 0);
		else if (event.getAction() == KeyEvent.ACTION_UP)
			Natives.OnEvent(Natives.EV_KEYUP, event.getKeyCode(), 0, 0);

		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU;
	}

	/** Touches go to the engine in screen pixels, with the pointer id. */
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				sendTouch(Natives.EV_TOUCH_PRESS, event, index);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				sendTouch(Natives.EV_TOUCH_RELEASE, event, index);
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
					sendTouch(Natives.EV_TOUCH_MOVE, event, i);
				break;
			default:
				return false;
		}
		return true;
	}

	private static void sendTouch(int ev, MotionEvent event, int index)
	{
		Natives.OnEvent(ev, event.getPointerId(index), (int) event.getX(index), (int) event.getY(index));
	}

	// ---- what the engine asks through Natives

	public static boolean GetPauseState()
	{
		return paused;
	}

	public static String GetStoreInfo()
	{
		return ((MapleLiveStoreInfo) mActivity).getStoreInfoString();
	}

	public static String getPIDString(int packId)
	{
		return ((MapleLiveStoreInfo) mActivity).getPIDString(packId);
	}

	/** The address of the list of chat servers ("ip:port" lines); the setting maplelive.serverlist replaces it. */
	public static String GetConnectServerInfo()
	{
		return System.getProperty("maplelive.serverlist", "http://cdn-kr.example/serverlist.txt");
	}

	public static void callAdenAppHttpThread()
	{
		new Thread(new SponsorPayInstallPing()).start();
	}

	public static void callHttpCheatThread()
	{
		new Thread(new HttpCheatFetcher()).start();
	}

	/** 1 when the nickname holds anything but letters and digits. */
	public static int isNickNameRegularExpressionSearch(String nickName)
	{
		return NICKNAME_INVALID.matcher(nickName).find() ? 1 : 0;
	}

	// ---- HTTP: the engine polls the state and the data of its last request

	public static void ConnectHttpUrl(String url)
	{
		imageRequest = false;
		httpConnection.Connect(url);
	}

	/** Fetches an image for the engine (ViewController.GetUrlImageData). */
	public void Connect(String url)
	{
		imageRequest = true;
		rcvData = null;
		imageRequestState = CMHttpUrlConnection.HTTPSTATE_NONE;
		new Thread(new ImageDownloader(this, url)).start();
	}

	public void SetHttpState(int state)
	{
		imageRequestState = state;
	}

	public static byte[] GetHttpRequestRcvBuf()
	{
		return imageRequest ? rcvData : httpConnection.GetRequestBuf();
	}

	public static int GetHTTPRequestRecBufSize()
	{
		if (imageRequest)
			return rcvData == null ? 0 : rcvData.length;
		return httpConnection.GetHTTPRequestRecBufSize();
	}

	public static int GetHttpRequestState()
	{
		return imageRequest ? imageRequestState : httpConnection.GetRequestState();
	}

	// ---- named blobs the engine keeps across runs

	private static File dbFile(String fileName)
	{
		return new File(mActivity.getDir("DB", Context.MODE_PRIVATE), fileName.replace('/', '~'));
	}

	public static int FileExistsDB(String fileName)
	{
		return dbFile(fileName).isFile() ? 1 : 0;
	}

	public static byte[] FileLoadDB(String fileName)
	{
		File file = dbFile(fileName);
		byte[] data = new byte[(int) file.length()];
		try
		{
			FileInputStream in = new FileInputStream(file);
			try
			{
				int read = 0;
				for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; )
					read += n;
			}
			finally
			{
				in.close();
			}
			return data;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public static void FileSaveDB(String fileName, byte[] data)
	{
		try
		{
			FileOutputStream out = new FileOutputStream(dbFile(fileName));
			try
			{
				out.write(data);
			}
			finally
			{
				out.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// ---- store page

	public void OpenDownloadPage()
	{
		((MapleLiveStoreInfo) mActivity).CallMarketLink();
	}

	// ---- the China builds' sign-in and payment through the TSI store; the engine hears TSICB(type, code,
	// product, price): type 0 a sign-in (product: the account), 1 a payment (product: the order serial);
	// code 0 done, 1 failed or cancelled

	public void TSI_Login()
	{
		TSIStore.login(new TSIStore.Listener() {
			@Override
			public void onResult(boolean ok, String account) {
				Natives.TSICB(0, ok ? 0 : 1, account, 0);
			}
		});
	}

	public void TSI_Pay(int pid, int candyCount, final String orderSerial, final int price, String callbackUrl, String vivoAccessKey,
			String vivoOrderNumber, String vivoOrderAmount)
	{
		TSIStore.pay(vivoOrderNumber, new TSIStore.Listener() {
			@Override
			public void onResult(boolean paid, String orderNumber) {
				Natives.TSICB(1, paid ? 0 : 1, orderSerial, price);
			}
		});
	}

	// ---- analytics: Google Analytics and AppsFlyer through the account SDK's stats; the SDKs this build
	// does not carry (TalkingData, Metaps, TPT, QuaneMex) go to the same stats as events

	private static void trackEvent(String sdk, String event, Object... values)
	{
		NPAStatsManager.getInstance().sendEvent(sdk, event, Arrays.toString(values), null);
	}

	public static void TPTbuy(String value) { trackEvent("TPT", "buy", value); }
	public static void TPTfirstTimeExperience(String value) { trackEvent("TPT", "firstTimeExperience", value); }
	public static void TPTretention(String marketNo, String charNo) { trackEvent("TPT", "retention", marketNo, charNo); }
	public void CallQuaneMex(String serviceCode, String region) { trackEvent("QuaneMex", serviceCode, region); }
	public void TalkingData_SetAccount(String accountID, String accountName, int level) { trackEvent("TalkingData", "SetAccount", accountID, accountName, level); }
	public void TalkingData_OnChargeRequest(String orderID, String iapID, float currencyAmount, String currencyType,
			float virtualCurrencyAmount, String paymentType) { trackEvent("TalkingData", "OnChargeRequest", orderID, iapID, currencyAmount, currencyType, virtualCurrencyAmount, paymentType); }
	public void TalkingData_OnChargeSuccess(String orderID) { trackEvent("TalkingData", "OnChargeSuccess", orderID); }
	public void TalkingData_OnReward(float virtualCurrencyAmount, String reason) { trackEvent("TalkingData", "OnReward", virtualCurrencyAmount, reason); }
	public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice) { trackEvent("TalkingData", "OnPurchase", itemName, itemNum, itemPrice); }
	public void TalkingData_OnUse(String itemName, int itemNum) { trackEvent("TalkingData", "OnUse", itemName, itemNum); }
	public void TalkingData_OnBegin(String missionID) { trackEvent("TalkingData", "OnBegin", missionID); }
	public void TalkingData_OnCompleted(String missionID) { trackEvent("TalkingData", "OnCompleted", missionID); }
	public void TalkingData_OnFailed(String missionID, String cause) { trackEvent("TalkingData", "OnFailed", missionID, cause); }
	public void TalkingData_OnEvent(String event, String value) { trackEvent("TalkingData", event, value); }
	public void TalkingDataAppCpa_OnRegister(String account) { trackEvent("TalkingDataAppCpa", "OnRegister", account); }
	public void TalkingDataAppCpa_OnLogin(String userID) { trackEvent("TalkingDataAppCpa", "OnLogin", userID); }
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID, int total, String currencyType, String itemCategory,
			String itemName, int unitPrice, int count, String account) { trackEvent("TalkingDataAppCpa", "OnPlaceOrder", orderID, total, currencyType, itemCategory, itemName, unitPrice, count, account); }
	public void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderID, int amount, String currencyType,
			String payType) { trackEvent("TalkingDataAppCpa", "OnOrderPaySucc", account, orderID, amount, currencyType, payType); }
	public void TalkingDataAppCpa_OnPay(String account, String orderID, int amount, String currencyType, String payType) { trackEvent("TalkingDataAppCpa", "OnPay", account, orderID, amount, currencyType, payType); }
	public void TalkingDataAppCpa_OnCreateRole(String name) { trackEvent("TalkingDataAppCpa", "OnCreateRole", name); }
	public void MetApsTrackEvent(String category, String name, int value) { trackEvent("Metaps", "TrackEvent", category, name, value); }
	public void MetApsTrackPurchase(String productID, double price, String currency) { trackEvent("Metaps", "TrackPurchase", productID, price, currency); }
	public void MetApsTrackSpend(String category, String name, int value) { trackEvent("Metaps", "TrackSpend", category, name, value); }

	private NPAStats googleAnalytics()
	{
		return NPAStatsGoogle.getDefaultStats(mActivity);
	}

	private NPAStats appsFlyer()
	{
		return NPAStatsAppsFlyer.getDefaultStats(mActivity, account.getUUID());
	}

	public void GoogleAnalytics_SendScreen(String screen)
	{
		NPAStats stats = googleAnalytics();
		if (stats != null)
			stats.sendScreen(screen);
	}

	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value)
	{
		NPAStats stats = googleAnalytics();
		if (stats != null)
			stats.sendEvent(category, action, label, String.valueOf(value));
	}

	public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category,
			double price, int quantity, String currencyCode)
	{
		NPAStats stats = googleAnalytics();
		if (stats != null)
			stats.sendEcommerceItem(transactionID, name, sku, category, price, (long) quantity, currencyCode);
	}

	public void AppsFlyer_SendScreen(String screen)
	{
		NPAStats stats = appsFlyer();
		if (stats != null)
			stats.sendScreen(screen);
	}

	public void AppsFlyer_SendEvent(String action, String label)
	{
		NPAStats stats = appsFlyer();
		if (stats != null)
			stats.sendEvent(action, "", label, null);
	}

	public void AppsFlyer_SendEcommerceItem(double price, String currencyCode)
	{
		NPAStats stats = appsFlyer();
		if (stats != null)
			stats.sendEcommerceItem("", "", "", "", price, 1L, currencyCode);
	}

	// ---- the account screens the engine opens; each listener reports back to the engine

	/** What the engine keeps of the login: npsn, token, npaCode, the device's uuid, then the Kakao user. */
	public String[] GetDeviceInfo()
	{
		return new String[] { NPSN, NPToken, npaCode, account.getUUID(), kakaoUserInfo[0], kakaoUserInfo[1], kakaoUserInfo[2], kakaoUserInfo[3] };
	}

	public void setNpaCode(String code)
	{
		npaCode = code;
	}

	public void GetUserInfo()
	{
		account.getUserInfo(new UserInfoListener(this));
	}

	/** The login screen the service uses; showCustomerCenter is the engine's and the SDK's screen has no such choice. */
	public void OpenNPALoginView(boolean showCustomerCenter)
	{
		loginListener = new NPLoginListener(this);
		account.login(mActivity, loginListener);
	}

	/** The login from the title screen, which links the account and moves the engine to its title. */
	public void OpenNPATitleLogin()
	{
		loginListener = new NPAccountLinkListener(this);
		account.login(mActivity, loginListener);
	}

	public void OpenNPAresolveAlreadyLoginedUserView()
	{
		loginListener = IsAccountLinkLogin ? new NPAccountLinkListener(this) : new NPLoginListener(this);
		account.resolveAlreadyLoginedUser(mActivity, loginListener);
	}

	public void OpenNPALogOutView()
	{
		account.logout(new LogoutListener(this));
	}

	public void NPAUnregisterServer()
	{
		account.unregisterService(new NPResultListener(this));
	}

	public void NPARecoverUser()
	{
		loginListener = new NPResultListener(this);
		account.recoverUser(mActivity, loginListener);
	}

	public void CheckNPAConnectioin()
	{
		account.getUserInfo(new ConnectionCheckListener(this));
	}

	public void OpenNPAShowTerms()
	{
		m_bIsShowTermsView = true;
		termsListener = new TermsListener(this);
		account.showTermsOfAgree(mActivity, termsListener);
	}

	public void OpenNpaShareView()
	{
		account.commonShare(mActivity, mActivity.getString(resourceId("app_name", "string")), "", marketLinkStr);
	}

	public void OpenNpaStartBannerView()
	{
		account.showBanner(mActivity, 1, new BannerListener(this));
	}

	public void OpenNpaEndBannerView()
	{
		account.showEndingBanner(mActivity, new EndingBannerListener(this));
	}

	public void OpenNpaNoticeView()
	{
		account.showNotice(mActivity);
	}

	public void OpenNPAFAQ()
	{
		account.showFAQ(mActivity);
	}

	public void OpenNPACustomerService()
	{
		account.showCustomerService(mActivity);
	}

	public void OpenNPACoupon()
	{
		account.showInputCoupon(mActivity, new CouponListener(this));
	}

	public void OpenNPATitleBasePlate()
	{
		account.showPlate(mActivity, 1, null, new PlateListener(this));
	}

	// ---- Kakao

	public void kakaoLogin()
	{
		m_bIskakaoLogin = true;
		kakao.login(mActivity, new KakaoLoginHandler(this, mActivity));
	}

	public void localUser()
	{
		kakao.localUser(new KakaoUserInfoHandler(this, mActivity));
	}

	public void kakaoLogout()
	{
		kakao.logout(new KakaoLogoutHandler(this, mActivity));
	}

	/** Unregisters the Kakao user; the engine's flag says whether it is the unregister of a recovery. */
	public void kakaoUnregister(boolean unregister)
	{
		m_bIskakaoRecovery = unregister;
		kakao.unregister(new KakaoUnregisterHandler(this, mActivity));
	}

	public void GetFriend()
	{
		kakao.friends(new KakaoFriendListHandler(this, mActivity));
	}

	public void sendInviteLinkMessage(String message)
	{
		kakao.sendInviteLinkMessage(mActivity, message, new KakaoInviteHandler(this, mActivity));
	}
}
