/*
 * Receives the Kakao friend-list response, rebuilds the activity's appFriends and friends lists
 * from the "app_friends_info" and "friends_info" arrays, and reports both lists to the native
 * layer with a success flag. The lists belong to MapleLive and are cleared before refilling, so
 * after a reply they hold only that reply's entries. A body with neither key leaves them untouched
 * and makes no native call, while onError reports failure with null lists.
 */
package com.callalin.mapleliven;

import android.content.Context;
import android.util.Log;

import com.kakao.api.KakaoResponseHandler;
import com.callalin.skyproject.jni.Natives;

import org.json.JSONArray;
import org.json.JSONObject;

class KakaoFriendListHandler extends KakaoResponseHandler{
	final MapleLive activity;
	KakaoFriendListHandler(MapleLive ma , Context _context ) {
		super(_context);
		activity = ma;
	}

	@Override
	public void onComplete(int respCode, int errorCode, JSONObject body) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "Friend Info Success");
		if (body.has("app_friends_info") || body.has("friends_info"))
		{
			JSONArray _appFriendsInfo = body.optJSONArray("app_friends_info");
			JSONArray _FriendsInfo = body.optJSONArray("friends_info"); 
			// Either key may be absent while the other is present; an empty array is used so the
			// matching loop simply runs zero times.
			if (_appFriendsInfo == null)
				_appFriendsInfo = new JSONArray();
			if (_FriendsInfo == null)
				_FriendsInfo = new JSONArray();
			// Zero friends is only logged; the flow continues, so both lists are cleared and an
			// empty result is still reported as success.
			if (_appFriendsInfo.length() == 0 && _FriendsInfo.length() == 0) {
				if ( Natives.GetIsCheat())
					Log.v("MapleLive", "Friend Info friend count 0");
			}
				
			activity.appFriends.clear();
			int nAppFriendCount = _appFriendsInfo.length();
			for (int i=0; i <nAppFriendCount;i++) {
				JSONObject objApp =  _appFriendsInfo.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so a list can end up shorter than
				// its JSON array.
				if ( objApp != null)
				{
					if ( Natives.GetIsCheat())
						Log.v("MapleLive", "java AppFriend user no. i : "+i+" Id : " + objApp.optString("user_id") +"  nickname : " + objApp.optString("nickname") + "  imgUrl : " + objApp.optString("profile_image_url") + "  message_blocked : " + objApp.optString("message_blocked") + "     supported_device : " + objApp.optString("supported_device"));
					AppFriendInfo Appfriends = new AppFriendInfo( );
					Appfriends.setHasApp_User_id(objApp.optString("user_id"));
					Appfriends.setHasApp_NickName(objApp.optString("nickname"));
					Appfriends.setHasApp_Profile_image_url(objApp.optString("profile_image_url"));
					Appfriends.setHasApp_talk_User_id(objApp.optString("hashed_talk_user_id"));
					// Only the exact string "false" clears a flag; a missing key gives optString's
					// empty string and therefore counts as true.
					if (objApp.optString("supported_device").equals("false"))
						Appfriends.setHasApp_Supported_device(false);
					else
						Appfriends.setHasApp_Supported_device(true);

					if (objApp.optString("message_blocked").equals("false"))
						Appfriends.setHasApp_Message_blocked(false);
					else
						Appfriends.setHasApp_Message_blocked(true);
					activity.appFriends.add(Appfriends);
				}
			}
			// Plain friends are mapped with the same field rules as app friends, into the separate
			// friends list.
			activity.friends.clear();
			int nFriendCount = _FriendsInfo.length();
			for (int i=0; i < nFriendCount ;i++) 
			{
				JSONObject objFriend = _FriendsInfo.optJSONObject(i);
				if ( objFriend != null)
				{
					if ( Natives.GetIsCheat())
						Log.v("MapleLive", "java Friend user no. i : "+i+" Id : " + objFriend.optString("user_id") +"  nickname : " + objFriend.optString("nickname") + "  imgUrl : " + objFriend.optString("profile_image_url") + "  message_blocked : " + objFriend.optString("message_blocked") + "    supported_device : " + objFriend.optString("supported_device"));
					AppFriendInfo friends = new AppFriendInfo( );
					friends.setHasApp_User_id(objFriend.optString("user_id"));
					friends.setHasApp_NickName(objFriend.optString("nickname"));
					friends.setHasApp_Profile_image_url(objFriend.optString("profile_image_url"));
					friends.setHasApp_talk_User_id(objFriend.optString("hashed_talk_user_id"));
					if (objFriend.optString("supported_device").equals("false"))
						friends.setHasApp_Supported_device(false);
					else
						friends.setHasApp_Supported_device(true);

					if (objFriend.optString("message_blocked").equals("false"))
						friends.setHasApp_Message_blocked(false);
					else
						friends.setHasApp_Message_blocked(true);
					activity.friends.add(friends);
				}
			}
			if ( Natives.GetIsCheat())
			{
				Log.v("MapleLive", "javaArrayList appFriends Count : " + activity.appFriends.size());
				Log.v("MapleLive", "javaArrayList friends Count : " + activity.friends.size());
			}
			// The native call receives the activity's own list objects, not copies made here.
			Natives.SetkakaoFriendList(true, activity.appFriends, activity.friends );
		}
		else
		{
			if ( Natives.GetIsCheat())
				Log.v("MapleLive", "Friend Info Result null");
			// No native callback is made on this path, so the native side hears nothing for a body
			// lacking both arrays.
			return;
		}

	}

	@Override
	public void onError(int respCode, int errorCode, JSONObject errorBody) {
		if ( Natives.GetIsCheat())
			Log.v("MapleLive", "Friend Info Error");
		
		// Null lists signal failure; the activity's lists keep whatever they held before.
		Natives.SetkakaoFriendList(false,null,null );
	}
}
