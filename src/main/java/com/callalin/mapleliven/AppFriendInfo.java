/*
 * Mutable holder for one friend entry: profile image URL, nickname, user id, a separate talk user
 * id, friend nickname and two flags. Each field has one HasApp-prefixed getter and setter that
 * store values without checks, so unset strings stay null and the flags stay false.
 */
package com.callalin.mapleliven;

public class AppFriendInfo {
	
	private String Profile_image_url;
	private String NickName;
	private String User_id;
	private boolean Message_blocked;
	private boolean Supported_device;
	private String Friend_nickName;
	
	/**
	 * Kept apart from User_id; each has its own accessor pair.
	 */
	private String talk_User_id;
	
	public void setHasApp_Profile_image_url(String _Profile_image_url){
		Profile_image_url = _Profile_image_url;
	}
	
	public String getHasApp_Profile_image_url(){
		return Profile_image_url;
	}
	
	public void setHasApp_NickName(String _NickName){
		NickName = _NickName;
	}
	
	public String getHasApp_NickName(){
		return NickName;
	}
	
	public void setHasApp_User_id(String _User_id){
		User_id = _User_id;
	}
	
	public String getHasApp_User_id(){
		return User_id;
	}

	public void setHasApp_Message_blocked(boolean _Message_blocked){
		Message_blocked = _Message_blocked;
	}
	
	public boolean getHasApp_Message_blocked(){
		return Message_blocked;
	}
	
	public void setHasApp_Supported_device(boolean _Supported_device){
		Supported_device = _Supported_device;
	}
	
	public boolean getHasApp_Supported_device(){
		return Supported_device;
	}
	
	public void setHasApp_Friend_nickName(String _Friend_nickName){
		Friend_nickName = _Friend_nickName;
	}
	
	public String getHasApp_Friend_nickName(){
		return Friend_nickName;
	}
	
	public void setHasApp_talk_User_id(String _Talk_User_id){
		talk_User_id = _Talk_User_id;
	}
	
	public String getHasApp_talk_User_id(){
		return talk_User_id;
	}
	
}
