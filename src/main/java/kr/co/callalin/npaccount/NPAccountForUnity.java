/*
 * Bridges Unity script calls to NPAccount and sends the results back to Unity as JSON messages. A
 * method name and a JSON argument string arrive at ExecuteMethod. It either handles a named
 * special case directly, or finds a public NPAccount method by name and parameter count, converts
 * the decoded arguments to that method's parameter types, and invokes it on the UI thread. This
 * object is passed as the listener for those calls, so its callbacks serialize each result with
 * Gson and send it through UnitySendMessage to the object named by unityObjectName. Activities
 * from banner clicks are kept so the dismiss methods can finish them later.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.callalin.npaccount.push.NPNotificationData;
import kr.co.callalin.npaccount.request.NPRequestType;
import kr.co.callalin.npaccount.resultset.NPCloseResult;
import kr.co.callalin.npaccount.resultset.NPGetBannerListResult;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResult;
import kr.co.callalin.npaccount.resultset.NPGetLoginTypeResultSet;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResult;
import kr.co.callalin.npaccount.resultset.NPGetNexonSNResultSet;
import kr.co.callalin.npaccount.resultset.NPLoginResult;
import kr.co.callalin.npaccount.resultset.NPResult;
import kr.co.callalin.npaccount.resultset.NPServiceInfoResult;
import kr.co.callalin.npaccount.resultset.NPUserInfoResult;
import kr.co.callalin.util.NXLog;

/**
 * Android SDK를 유니티에서 사용하기 위한 API 클래스입니다.
 */
public class NPAccountForUnity implements NPAccount.NPListener,NPAccount.NPBannerListener,NPAccount.NPPlateListener,NPAccount.NPCloseListener,NPAccount.NPGCMListener{

	/**
	 * Backing NPAccount set in the constructor; every delegated call below goes through it.
	 */
	NPAccount account;
	/**
	 * Unity game object that receives every UnitySendMessage from this class.
	 */
	static String unityObjectName = "NPAccount";
	/**
	 * Set only by the ending-banner click callback and null until such a click;
	 * dismissEndingBanner finishes it.
	 */
	Activity endingBannerActivity;
	/**
	 * Set in onBannerClick so that dismissBanner can finish the activity that showed the clicked
	 * banner; a later click replaces it.
	 */
	private Activity bannerActivity;
	public static NPAccountForUnity instance = null;
	private NPAccountForUnity(Activity activity) {
		// The singleton is registered here rather than in getInstance, so getInstance returns this
		// object on later calls.
		instance = this;
		account = NPAccount.getInstance(activity);
	}
	private NPAccountForUnity(Activity activity,String serviceId){
		instance = this;
		account = NPAccount.getInstance(activity,serviceId);
	}

	/**
	 * NPAccountForUnity 인스턴스를 반환합니다.
	 * <br>이미 생성된 인스턴스가 있으면 그 인스턴스를 반환합니다.
	 * 
	 * @param activity Context
	 * @return Instance
	 */
	public static final NPAccountForUnity getInstance(Activity activity) {
		// Double-checked creation: once an instance exists, the activity argument is ignored and
		// the existing instance is returned.
		if (instance == null) {
			synchronized(NPAccountForUnity.class) {
				if (instance == null) {
					// The constructor has already stored itself in instance, so returning the new
					// object gives the same result as returning instance.
					return new NPAccountForUnity(activity);
				}
			}
		}
		return instance;
	}
	
	/**
	 * 대체 서비스 ID로 NPAccountForUnity 인스턴스를 반환합니다.
	 * <br>이미 생성된 인스턴스가 있으면 그 인스턴스를 반환합니다.
	 * 
	 * @param activity Context
	 * @param alternativeServiceId 대체 사용할 서비스 ID
	 * @return Instance
	 */
	public static final NPAccountForUnity getInstance(Activity activity,String alternativeServiceId){
		// Whichever getInstance overload runs first decides how the backing NPAccount is obtained;
		// after that, the alternative service ID passed here has no effect.
		if (instance == null) {
			synchronized(NPAccountForUnity.class) {
				if (instance == null) {
					return new NPAccountForUnity(activity,alternativeServiceId);
				}
			}
		}
		return instance;
	}

	/**
	 * Unity에서 전달된 메소드 이름과 JSON 인자로 NPAccount의 메소드를 실행합니다.
	 * <p> 해당 메소드는 NPSDK 내부용</p>
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void ExecuteMethod(Activity activity,String methodName,String argsJson){

		Method[] m = NPAccount.class.getMethods(); // NPAccount 클래스의 public 메소드 목록
		List<Object> args = null;	// json으로 받은 args를 담을 리스트
		/* json 스트링 배열을 리스트로 바꿈. 실패시 빈 리스트*/
		try {
			// An empty string means no arguments. Otherwise Gson decodes a JSON array into a List
			// whose numbers are Double, strings are String and booleans are Boolean.
			if(argsJson.equals("")){
				args = new ArrayList<Object>();
			}else{
				// If parsing fails, for example on malformed JSON or a JSON object, an empty list
				// is used; that list only fits methods whose parameters are all Activity or
				// listener types.
				args = new Gson().fromJson(argsJson,List.class);
			}
		} catch (Exception e) {
			NXLog.debug(e.toString());
			args = new ArrayList<Object>();
		}

		// getNexonSN은 NPGetNexonSNActivity를 통해 처리
		if(methodName.equalsIgnoreCase("getNexonSN")){
			Class nexonSNClass = null;
			try {
				// This name is served by starting an activity. Its outcome returns through
				// onActivityResult under the request code 38935, and if the class cannot be loaded
				// nothing is started and no message is sent.
				nexonSNClass = Class.forName("com.callalin.npaccount.NPGetNexonSNActivity");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if(nexonSNClass!=null){
				Intent sn = new Intent(activity,nexonSNClass);
				activity.startActivityForResult(sn,38935);
			}
			return;

			// 로그인 타입은 OnResult 메시지로 전달
		}else if(methodName.equalsIgnoreCase("getLoginType")){
			// Answered synchronously: the current login type is wrapped in a result tagged with
			// the GetLoginType request code and sent straight to OnResult.
			NPGetLoginTypeResult result = new NPGetLoginTypeResult();
			result.requestTag = NPRequestType.GetLoginType.getCode();
			result.result = new NPGetLoginTypeResultSet();
			result.result.loginType = this.account.getLoginType();
			UnityPlayer.UnitySendMessage(unityObjectName, "OnResult",new Gson().toJson(result));
			return;

		}else if(methodName.equalsIgnoreCase("initAccount")){
			this.account.initAccount();
			return;

		}else if(methodName.equalsIgnoreCase("registerPush")){
			// This object acts as the NPGCMListener here, so the registration outcome arrives in
			// onResult(int) and is sent on as OnGCMResult.
			this.account.registerPush(this);
			return;

		}else if(methodName.equalsIgnoreCase("unregisterPush")){
			this.account.unregisterPush(this);
			return;

		}else if(methodName.equalsIgnoreCase("showCustomerService")){
			Map<String, String> dataMap = null;
			// The raw argsJson is decoded here as a JSON object, not the parsed list. If that
			// parse fails, dataMap stays null, the same outcome as an empty string.
			if("".equals(argsJson)){
				this.account.showCustomerService(activity,null);
			}else{
				try {
					dataMap = (Map<String, String>) new Gson().fromJson(argsJson, Map.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.account.showCustomerService(activity,dataMap);
			}
			return;

		}else if(methodName.equalsIgnoreCase("setCountry")){
			// Needs at least one argument. The code may arrive as a Gson Double (82.0 becomes 82),
			// as a numeric string ("82"), or otherwise is cast to Integer.
			Object in = args.get(0);
			if(in.getClass().getName().contains("double")||in.getClass().getName().contains("Double")){
				this.account.setCountry(NPLocale.getCountryFromCodeNumber(((Double) in).intValue()));
			}else if(in.getClass().getName().contains("String")){
				this.account.setCountry(NPLocale.getCountryFromCodeNumber(Integer.parseInt((String) in)));
			}else{
				this.account.setCountry(NPLocale.getCountryFromCodeNumber((Integer)in));
			}
			return;

		}else if(methodName.equalsIgnoreCase("setLocale")){
			// Same three-way conversion as setCountry, but mapped through the locale code table.
			Object in = args.get(0);
			if(in.getClass().getName().contains("double")||in.getClass().getName().contains("Double")){
				this.account.setLocale(NPLocale.getLocaleFromCodeNumber(((Double) in).intValue()));
			}else if(in.getClass().getName().contains("String")){
				this.account.setLocale(NPLocale.getLocaleFromCodeNumber(Integer.parseInt((String) in)));
			}else{
				this.account.setLocale(NPLocale.getLocaleFromCodeNumber((Integer)in));
			}
			return;

		}else if(methodName.equalsIgnoreCase("dispatchLocalPush")){
			// An empty argsJson sends nothing; otherwise the whole string is decoded as a single
			// NPNotificationData object.
			if(!(argsJson.equals(""))){
				NPNotificationData pushData = new Gson().fromJson(argsJson,NPNotificationData.class);
				this.account.dispatchLocalPush(activity, pushData);
			}
			return;

		}else if(methodName.equalsIgnoreCase("showNotice")){
			// Any non-empty argsJson, whatever it contains, selects the overload that reports back
			// through this object's callbacks.
			if(argsJson.equals("")){
				this.account.showNotice(activity);
			}else{
				this.account.showNotice(activity, this);
			}
			return;

		}else if(methodName.equalsIgnoreCase("showPlate")){
			Map<String, String> dataMap = null;
			int plateType = -1;
			// The first element is the plate type, converted like the country code. The second
			// must be a JSON object encoded as a string, e.g. ["1","{\"k\":\"v\"}"]; if it is
			// missing, not a string or unparseable, the exception is caught and dataMap stays
			// null.
			Object in = args.get(0);
			if(in.getClass().getName().contains("double")||in.getClass().getName().contains("Double")){
				plateType = (int) ((Double)in).intValue();
			}else if(in.getClass().getName().contains("String")){
				plateType = Integer.parseInt((String)in);
			}else{
				plateType = (Integer)in;
			}

			try {
				dataMap = (Map<String, String>) new Gson().fromJson((String)args.get(1), Map.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.account.showPlate(activity, plateType,dataMap,this);
			return;
		}else if(methodName.equalsIgnoreCase("showHelpCenter")){
			Map<String, String> dataMap = null;
			// A JSON array with at least one element selects the file overload using its first
			// element. An object such as {"a":"b"} fails the list parse above, leaves args empty,
			// and is decoded as a map here.
			if(args.size()>0){
				String file = (String)args.get(0);
				this.account.showHelpCenter(activity,file);
			}else{
				try {
					dataMap =  (Map<String, String>) new Gson().fromJson(argsJson, Map.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.account.showHelpCenter(activity,dataMap);
			}
			return;
		}

		Class<?>[] classes;
		ArrayList<Object> in;

		// General path: names match exactly and case-sensitively, unlike the special cases above,
		// and the first fitting overload in getMethods order is used.
		for (Method M : m) {
			if (M.getName().equals(methodName)) { //메소드 명이 같으면
				classes = M.getParameterTypes();//메서드의 Class[]를 빼냄
				in = new ArrayList<Object>(); //넘어온 arg를 담을 ArrayList
				int j = 0;
				//Activity 혹은 Listener 파라미터 수 (cnt)
				int cnt =0;
				// Counts the parameters that are filled from context rather than from JSON: any
				// type whose name contains Activity or one of the four listener names.
				for(int i=0;i<classes.length;i++){
					Class<?> c = classes[i];

					if(c.getName().contains("Activity")){
						cnt++;
					}else if(c.getName().contains("NPListener")){
						cnt++;
					}else if(c.getName().contains("NPBannerListener")){
						cnt++;
					}else if(c.getName().contains("NPCloseListener")){
						cnt++;
					}else if(c.getName().contains("NPGCMListener")){
						cnt++;
					}
				}
				// A method fits only if its context parameters plus the JSON values equal its
				// parameter count. For example, foo(Activity, int, NPListener) needs exactly one
				// JSON value.
				if(!(cnt+args.size()==classes.length)){
					continue;
				}

				NXLog.debug("ORG ARGS " + argsJson);
				NXLog.debug("ARGS " + args.toString());
				// Builds call arguments in parameter order; j indexes the next JSON value and
				// advances only for non-context parameters.
				for (int i = 0; i < classes.length; i++) {
					Class<?> c = classes[i];
					// Activity와 Listener는 json 인자를 소비하지 않음
					if (c.getName().contains("Activity")) { //클래스 중에 Activity가 있다면 이 함수를 실행한 액티비티를 집어넣는다.
						in.add(activity);
						continue;
					}else if(c.getName().contains("NPListener")){
						in.add(this);
						continue;
					}else if(c.getName().contains("NPBannerListener")){
						in.add(this);
						continue;
					}else if(c.getName().contains("NPCloseListener")){
						in.add(this);
						continue;
					}else if(c.getName().contains("NPGCMListener")){
						in.add(this);
						continue;
					}else if(c.getName().contains("int")){
						Object inarg = args.get(j);
						NXLog.debug("inarg name = " +  String.valueOf(inarg.getClass()));
						// Gson yields numbers as Double, so 3.0 becomes 3 and "3" is parsed; any
						// other value is passed through unchanged.
						if(inarg.getClass().getName().contains("double")||inarg.getClass().getName().contains("Double")){
							in.add((int)(double) ((Double)inarg).intValue());
						}else if(inarg.getClass().getName().contains("String")){
							in.add(Integer.parseInt((String)inarg));
						}else{
							in.add(inarg);
						}
					}else if(c.getName().contains("long")||c.getName().contains("Long")){
						Object inarg = args.get(j);
						NXLog.debug("inarg name = " +  String.valueOf(inarg.getClass()));
						// Same rules for long: 1500.0 becomes 1500L and "1500" is parsed.
						if(inarg.getClass().getName().contains("double")||inarg.getClass().getName().contains("Double")){
							in.add(((Double)inarg).longValue());
						}else if(inarg.getClass().getName().contains("String")){
							in.add(Long.parseLong((String)inarg));
						}else{
							in.add(inarg);
						}
					}else if(c.getName().contains("double")||c.getName().contains("Double")){
						Object inarg = args.get(j);
						NXLog.debug("inarg name = " +  String.valueOf(inarg.getClass()));
						if(inarg.getClass().getName().contains("double")||inarg.getClass().getName().contains("Double")){
							in.add((double)inarg);
						}else if(inarg.getClass().getName().contains("String")){
							in.add(Double.parseDouble((String)inarg));
						}else{
							in.add(inarg);
						}
					}else if(c.getName().contains("boolean")||c.getName().contains("Boolean")){
						Object inarg = args.get(j);
						NXLog.debug("inarg name = " +  String.valueOf(inarg.getClass()));
						// A string becomes true only for "true" in any letter case; any other
						// string becomes false.
						if(inarg.getClass().getName().contains("String")){
							in.add(Boolean.parseBoolean((String)inarg));
						}else{
							in.add(inarg);
						}
					}else {
						// Any other parameter type receives the decoded JSON value as it is, such
						// as a String or a Gson-built map or list.
						in.add(args.get(j));
					}
					j++;
				}
				// Copied into final locals so that the anonymous Runnable can capture them.
				final Method method = M;
				final ArrayList<Object> inf = in;
				//UI 스레드에서 invoke
				activity.runOnUiThread( 
						new Runnable() { 
							@Override 
							public void run() { 
								try { 
									// This runs later on the UI thread, so ExecuteMethod has
									// already returned. Invocation exceptions are only printed and
									// nothing is sent to Unity; the accessibility flag is restored
									// after a successful call.
									boolean b = method.isAccessible();
									method.setAccessible(true);
									method.invoke(account, inf.toArray());
									method.setAccessible(b);
								} catch (IllegalArgumentException e) { 
									e.printStackTrace(); 
								} catch (IllegalAccessException e) { 
									e.printStackTrace(); 
								} catch (InvocationTargetException e) { 
									e.printStackTrace(); 
								} 
							} 
						} 
						); 
				// Stops after the first matching method; if no method matches, the call does
				// nothing.
				return;
			}
		}
	}
	
	/**
	 * 로그인된 계정의 로그인 타입을 리턴합니다.
	 * @return 로그인된 계정의 타입
	 */
	public int getLoginType(){
		return this.account.getLoginType();
	}

	/**
	 * 로그인된 계정의 고유 ID를 리턴합니다.
	 * @return 유저의 고유 ID
	 */
	public String getUUID(){
		return this.account.getUUID();
	}
	
	/**
	 * 현재 SDK가 사용중인 국가를 반환합니다.
	 * 반환되는 국가 값은 {@link NPLocale.COUNTRY COUNTRY} 와 같습니다.
	 * 
	 * @return 사용중인 국가 값
	 */
	public NPLocale.COUNTRY getCountry(){
		return this.account.getCountry();
	}
	
	/**
	 * 현재 SDK가 사용중인 Locale 을 반환합니다.
	 * 반환되는 Locale 값은 {@link NPLocale.LOCALE LOCALE} 와 같습니다.
	 * 
	 * @return 사용중인 Locale 값
	 */
	public NPLocale.LOCALE getLocale(){
		return this.account.getLocale();
	}

	/**
	 * 해당 명령어 수행 후 결과 처리<p> 해당 메소드는 NPSDK 내부용</p>
	 */
	@Override
	public void onResult(NPResult result) {

		Gson gson = new Gson();
		String payload = null;
		if(result instanceof NPLoginResult){
			NPLoginResult r = (NPLoginResult)result;
			payload = gson.toJson(r);
		}else if(result instanceof NPGetBannerListResult){
			NPGetBannerListResult r = (NPGetBannerListResult)result;
			payload = gson.toJson(r);
		}else if(result instanceof NPUserInfoResult){
			NPUserInfoResult r = (NPUserInfoResult) result;
			payload = gson.toJson(r);
		}else if(result instanceof NPServiceInfoResult) {
			NPServiceInfoResult r = (NPServiceInfoResult) result;
			payload = gson.toJson(r);
		}else{
			payload  = gson.toJson(result);
		}
		// The message is serialized from result itself. Gson uses the runtime class, so subtype
		// fields such as those of NPLoginResult are included.
		UnityPlayer.UnitySendMessage(unityObjectName, "OnResult",new Gson().toJson(result));
		NXLog.debug(result.toString());
	}

	/**
	 * <p><b>해당 명령어 수행 후 결과 처리</b><br>
	 * GetNexonSN 명령어 수행 결과는 'OnResult' 메시지로 전달됩니다.<br>
	 * 그 외의 요청은 NPAccount로 넘깁니다.
	 *</p>
	 */
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){

		// NPGetNexonSNActivity의 종료 결과 처리
		if(requestCode == 38935){
			// Matches the request code used when starting the activity in ExecuteMethod; this
			// result is built here rather than passed to NPAccount.
			NPGetNexonSNResult r = new NPGetNexonSNResult();
			// RESULT_OK gives errorCode 0 and a result set holding the long extra, or 0 when the
			// intent or extra is missing. Any other result code gives errorCode -1 with no result
			// set.
			if(resultCode == Activity.RESULT_OK){
				r.errorCode = 0;
				r.result = new NPGetNexonSNResultSet();
				r.requestTag = NPRequestType.GetNexonSN.getCode();
				if(data!=null){
					r.result.nexonSN = data.getLongExtra("nexonSN",0);
				}
			}else{
				r.errorCode = -1;
				r.requestTag = NPRequestType.GetNexonSN.getCode();
			}
			UnityPlayer.UnitySendMessage(unityObjectName, "OnResult",new Gson().toJson(r));
		}else{
			// Every other request code goes to NPAccount, with this object as the listener for the
			// callbacks that follow.
			this.account.onActivityResult(activity, requestCode, resultCode, data,this);
		}
	}

	/**
	 * <p><b>해당 명령어 실행</b><br>
	 * 수행된 동작의 결과를 'OnActionPerformedResult' 메시지로 전달합니다.<br>
	 *</p>
	 */
	@Override
	public void onActionPerformedResult(NPResult r) {
		Gson gson = new Gson();
		UnityPlayer.UnitySendMessage(unityObjectName, "OnActionPerformedResult",gson.toJson(r));
	}

	/**
	 * 배너 클릭 처리<p> 해당 메소드는 NPSDK 내부용</p>
	 */
	@Override
	public void onBannerClick(Activity activity,String url) {
		bannerActivity = activity;
		UnityPlayer.UnitySendMessage(unityObjectName,"OnBannerClick",url);
		NXLog.debug("onbannerclick "+url);
	}
	
	/**
	 * 푸시 등록 결과 처리<p> 해당 메소드는 NPSDK 내부용</p>
	 */
	@Override
	public void onResult(int resultCode) {
		// Push registration outcome, sent to Unity as the decimal string of the code.
		UnityPlayer.UnitySendMessage(unityObjectName, "OnGCMResult",String.valueOf(resultCode));
	}
	
	/**
	 * {@link kr.co.callalin.npaccount.NPAccount#showEndingBanner(Activity, NPAccount.NPBannerListener) showEndingBanner} 를 호출하고 배너 클릭을 처리<p> 해당 메소드는 NPSDK 내부용</p>
	 */
	public void showEndingBanner(Activity activity) {
		// A separate anonymous listener makes ending-banner clicks reach Unity as
		// OnEndingBannerClick and stores their activity apart from ordinary banner clicks.
		this.account.showEndingBanner(activity,new NPAccount.NPBannerListener(){
			@Override
			public void onBannerClick(Activity activity, String landingURL) {
				endingBannerActivity = activity;
				UnityPlayer.UnitySendMessage(unityObjectName, "OnEndingBannerClick",landingURL);
				NXLog.debug("onEndingbannerclick "+landingURL);
			}
		});
	
	}
	/**
	 * {@link kr.co.callalin.npaccount.NPAccount#showEndingBanner(Activity, NPAccount.NPBannerListener) showEndingBanner}에 의해 그려져있는 배너 dismiss
	 */
	public void dismissEndingBanner(){
		// The field is not cleared after finish, so later calls target the same activity until
		// another ending-banner click replaces it.
		if(this.endingBannerActivity!=null){
			this.endingBannerActivity.finish();
		}
	}
	
	/**
	 * 배너 dismiss
	 */
	public void dismissBanner(){
		if(bannerActivity!=null){
			bannerActivity.finish();
		}
	}

	@Override
	public void onFailed(NPResult result) {
		// Failure results are sent to Unity as OnBannerFailed, serialized with Gson.
		UnityPlayer.UnitySendMessage(unityObjectName, "OnBannerFailed", new Gson().toJson(result));
		NXLog.debug(result.toString());
	}

	@Override
	public void onClose(NPCloseResult result) {
		UnityPlayer.UnitySendMessage(unityObjectName, "OnClose", new Gson().toJson(result));
	}
	@Override
	public void onDismissBanner() {
		// Sent with an empty body because the event carries no data.
		UnityPlayer.UnitySendMessage(unityObjectName, "OnBannerDismiss", "");
		NXLog.debug("onDismissBanner");
	}
}
