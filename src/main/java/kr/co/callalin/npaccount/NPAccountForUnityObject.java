/*
 * Gives Unity a plain object to construct and call. Constructing it creates the NPAccountForUnity
 * singleton. Its ExecuteMethod handles a few names itself: dismissing banners, showing the ending
 * banner, and copying country, locale and login-type codes into public fields. Every other name is
 * forwarded to the singleton's ExecuteMethod.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;

@SuppressWarnings("unused")
public class NPAccountForUnityObject{
	public int loginType;
	public String uuid;
	public int locale;
	public int country;
	/**
	 * Only the first construction anywhere in the process decides the service ID, because the
	 * singleton ignores it afterwards.
	 */
	public NPAccountForUnityObject(Activity activity,String serviceId){
		NPAccountForUnity.getInstance(activity, serviceId);
	}
	
	public NPAccountForUnityObject(Activity activity){
		NPAccountForUnity.getInstance(activity);
	}
	
	public void dismissBanner(Activity activity){
		NPAccountForUnity.getInstance(activity).dismissBanner();
	}
	public void dismissEndingBanner(Activity activity){
		NPAccountForUnity.getInstance(activity).dismissEndingBanner();
	}
	public void ExecuteMethod(Activity activity,String methodName,String arg){
		
		if(methodName.equals("dismissBanner")){
			dismissBanner(activity);
		}else if(methodName.equals("dismissEndingBanner")){
			dismissEndingBanner(activity);
		}else if(methodName.equals("showEndingBanner")){
			NPAccountForUnity.getInstance(activity).showEndingBanner(activity);
		}else if(methodName.equals("loadCountry")){
			this.country = NPAccountForUnity.getInstance(activity).getCountry().getCountryCodeNumber();
		}else if(methodName.equals("loadLocale")){
			this.locale = NPAccountForUnity.getInstance(activity).getLocale().getLocaleCodeNumber();
		}else if(methodName.equals("loadLoginType")){
			this.loginType = NPAccountForUnity.getInstance(activity).getLoginType();
		}else{
			// loadUUID fills the uuid field and is then also forwarded, like every other unhandled
			// name.
			if(methodName.equals("loadUUID")){
				this.uuid = NPAccountForUnity.getInstance(activity).getUUID();
			}
			NPAccountForUnity.getInstance(activity).ExecuteMethod(activity,methodName,arg);
		}
	}
}
