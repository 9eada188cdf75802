/*
 * Abstract base for the social-network providers. Subclasses implement login, connection checks,
 * user info, logout, access tokens and paged friend lists, and report each result through
 * NPSnsListener or NPSnsFriendsListener. getFriendsAll is shared and builds on the subclass's
 * getFriends. It also provides a lazily opened SharedPreferences file, plus the Bundle keys and
 * gender codes used in results.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public abstract class NPSns {
	
	/**
	 * Set by the constructor and replaceable by subclasses (NPGooglePlus reassigns it in
	 * buildClient); getPref uses it to open preferences.
	 */
	protected Context applicationContext;
	private SharedPreferences prefs;
	
	abstract public String getServiceName();
	
	abstract public void login(Activity activity, NPSnsListener snsListener);
	
	public NPSns(Context context){
		applicationContext = context;
	}
	
	abstract public void isConnect(Context context, NPSnsListener snsListner);

	abstract public void getUserInfo(Context context, NPSnsListener snsListener);
	abstract public void logout(Context context, NPSnsListener snsListener);
	
	abstract public void getAccessToken(Context context, NPSnsListener snsListener);
	abstract public void getFriends(Context context, boolean clearPageToken, NPSnsFriendsListener snsListener); 
	
	/**
	 * getFriends receives an NPSnsFriendsCollector, built around the caller's listener and a new
	 * empty list, in place of the caller's listener. clearPageToken is passed as false.
	 */
	public void getFriendsAll(Context context, NPSnsFriendsListener snsFriendsListener ){
		final ArrayList<NPSnsUser> userlist = new ArrayList<NPSnsUser>();
		NPSnsFriendsListener collector = new NPSnsFriendsCollector(this, snsFriendsListener,userlist, context);
		getFriends(context, false, collector);
	}
	/**
	 * Opens the NPSNSPref file once in private mode (0) through applicationContext and then reuses
	 * it.
	 */
	protected SharedPreferences getPref(){
		if(prefs == null)
		synchronized (NPSns.class) {
			prefs = applicationContext.getSharedPreferences("NPSNSPref",0);
		}
		return prefs;
	}
	/**
	 * Returns a new Editor on each call; changes are saved only after commit or apply on that
	 * Editor.
	 */
	protected SharedPreferences.Editor getEditor(){
		return getPref().edit();
	}
	/**
	 * Bundle keys for listener results; for example, NPGooglePlus.fillUserInfo fills KEY_ID,
	 * KEY_NAME and KEY_EMAIL.
	 */
	public static final String KEY_NAME = "KEY_PERSON_NAME";
	public static final String KEY_PICTURE_URL = "KEY_PICTURE_URL";
	public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
	public static final String KEY_ACCESSTOKEN= "KEY_ACCESSTOKEN";
	public static final String KEY_SECRETTOKEN = "KEY_SECRETTOKEN";
	public static final String KEY_ACCOUNTNAME = "KEY_ACCOUNTNAME";
	public static final String KEY_EMAIL =  "KEY_EMAIL" ;
	public static final String KEY_FIRSTNAME = "KEY_FIRSTNAME";
	public static final String KEY_MIDDLENAME = "KEY_MIDDLENAME";
	public static final String KEY_LASTNAME = "KEY_LASTNAME";
	public static final String KEY_GENDER = "KEY_GENDER";
	public static final String KEY_AGERANGE_MIN = "KEY_AGERANGE_MIN";
	public static final String KEY_AGERANGE_MAX = "KEY_AGERANGE_MAX";
	public static final String KEY_HAS_NEXT = "KEY_HAS_NEXT";
	public static final String KEY_FRIENDS_IDS_JSON = "KEY_FRIENDS_IDS_JSON";
	public static final String KEY_FRIENDS_JSON = "KEY_FRIENDS_JSON";
	public static final String KEY_ID = "KEY_ID";
	public static final String KEY_SNS_NAME = "KEY_SNS_NAME";
	public static final String KEY_ACH_ID = "KEY_ACH_ID";
	public static final String KEY_ACH_LIST = "KEY_ACH_LIST";
	public static final String KEY_ACH_NAME = "KEY_ACH_NAME";
	public static final String KEY_ACH_STATE = "KEY_ACH_STATE";
	public static final String KEY_ACH_TYPE = "KEY_ACH_TYPE";
	public static final String KEY_ACH_CUR_STEP = "KEY_ACH_CUR_STEP";
	public static final String KEY_ACH_TOTAL_STEP = "KEY_ACH_TOTAL_STEP";
	/**
	 * Integer gender codes, from 0 to 3.
	 */
	public final static int GENDER_MALE = 0;
	public final static int GENDER_FEMALE = 1;
	public final static int GENDER_OTHER = 2;
	public final static int GENDER_NONE = 3;
}
