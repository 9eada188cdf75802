/*
 * Carries the outcome of an account operation: a numeric errorCode, a short errorText, a longer
 * errorDetail and a caller-chosen requestTag, all public and mutable. Each result type in this
 * package extends it and adds a result payload next to these shared fields, so one error path
 * serves every request. A zero errorCode matches CODE_SUCCESS. The remaining constants sort codes
 * into numeric bands by source, mostly written as a base plus an offset, such as 10000+1 for a
 * client-side parse error or 90500+n for Facebook failures. Server-side codes such as 1201 or 2012
 * are plain literals.
 */
package kr.co.callalin.npaccount.resultset;

public class NPResult extends NPClassInfo {
    /**
     * Defaults to 0, which equals CODE_SUCCESS, so a result built with the no-argument constructor
     * reads as success until the code is set.
     */
    public int errorCode = 0;
    /**
     * Both texts start as empty strings rather than null, so a default result can be read without
     * a null check.
     */
    public String errorText="";
    public String errorDetail="";
	/**
	 * Stays 0 unless the four-argument constructor or a caller sets it; nothing in this class
	 * reads it.
	 */
	public int requestTag=0;

    public static final int CODE_SUCCESS = 0;

    /**
     * Client-side codes sit just above 10000: this one is 10000+1 = 10001, and the band runs on to
     * 10013 further down.
     */
    public static final int CODE_PARSE_ERR1 = (10000+1);
    public static final int CODE_PARSE_ERR2 = (10000+2);
    public static final int CODE_PARSE_ERR3 = (10000+3);
    public static final int CODE_INVALID_NETWORK = (10000+4);
    public static final int CODE_INVALID_ARGS = (10000+5);
    public static final int CODE_LOGIN_USER_CANCELED = (10000+6);
    public static final int CODE_NETWORK_CANCELED = (10000+7);
    public static final int CODE_NETWORK_TIMEOUT = (10000+8);
    public static final int CODE_NETWORK_UNAVAILABLE = (10000+9);
    public static final int CODE_NETWORK_CONNECTION_LOST = (10000+10);

    public static final int CODE_RECOVERY_USER_WRONG_ID_PW_ERROR = (10000+12);
    public static final int CODE_RECOVERY_USER_CANCELED = (10000+13);

    /**
     * 10000+11 = 10011, which fills the gap between the connection-lost code 10010 and the
     * recovery codes 10012 and 10013.
     */
    public static final int CODE_ALREADY_LOGIN = (10000+11);
    /**
     * Backup and restore codes start at 90100 in the 90000 band; 90001, 90002, 90012 and 90014 to
     * 90016 are taken by the banner, login and SNS constants below.
     */
    public static final int CODE_ALREADY_USING_EMAIL = (90000+100);
    public static final int CODE_BACKUP_NOT_GUEST_USER = (90000+101);
    public static final int CODE_RESTORE_NOT_SIGNUP = (90000+102);
    public static final int CODE_RESTORE_CODE_INVALID = (90000+103);
    public static final int CODE_BACKUP_CANCEL = (90000+104);
    public static final int CODE_RESTORE_CANCEL = (90000+105);
    public static final int CODE_RESTORE_FAIL_EMAIL_MIGRATION = (90000+106);
    public static final int CODE_BACKUP_FAIL_EMAIL_USING = (90000+107);

    /**
     * Codes from the server side, such as 1301 and 1405 here, are literals rather than
     * base-plus-offset values.
     */
    public static final int CODE_WITHDRAWAL_PROCESSING_BY_THE_USER = 1301;
    public static final int CODE_EMAIL_LOGIN_PASSWORD_INVAILD = 1405;

    public static final int CODE_NPSN_NOT_FOUND = 1203;
    public static final int CODE_USING_NPSN_USER_NEED_RESOLVE = 1202;
    public static final int CODE_USING_NPSN_USER = 1201;
    public static final int CODE_NOT_REGISTERED_BANNER = (90000+1);
    public static final int CODE_HAVENT_SHOW_BANNER = (90000+2);
    public static final int CODE_EXTRA_TOKEN_EXPIRED = 5003;

    public static final int CODE_NEED_AUTH = 2012;
    public static final int CODE_NEED_CHANNELING_AGREE = 2091;

    public static final int CODE_UNAUTHORIZED_LOGIN_TYPE = (90000+14);
    public static final int CODE_NOT_FOUND_LOGIN_INFO = (90000+15);
    public static final int CODE_TEMP_SNS_NOT_CONNECTED = (90000+16);


    public static final int CODE_NOT_LOGINED_NEXON_COM = (90000+12);
    // GPlus 관련 에러 번호
    public static final int CODE_FAILED_GET_GOOGLE_ACCOUNT = 90010;
    public static final int CODE_USER_CANCEL_LINK_GOOGLE_ACCOUNT = 90011;
    public static final int CODE_GOOGLE_PLAY_SERVICE_UNAVAILABLE = 90013;

    public static final int CODE_SNS_POST_FAILED = 90909090;

    public static final int CODE_SAVE_TERMS_OF_AGREE_FAIL = 99001;


    /**
     * Daum channel codes use base 90700, giving 90701 to 90707.
     */
    public static final int CODE_DAUMCHN_NOT_EXIST_CLIENT_INFO_ERR = (90700+1);
    public static final int CODE_DAUMCHN_INVALID_AUTH_REQUEST = (90700+2);
    public static final int CODE_DAUMCHN_UNAUTH_CLIENT = (90700+3);
    public static final int CODE_DAUMCHN_ACCESS_DENIED = (90700+4);
    public static final int CODE_DAUMCHN_UNSUPPORTED_RESPONSE_TYPE = (90700+5);
    public static final int CODE_DAUMCHN_INVALID_SCOPE = (90700+6);
    public static final int CODE_DAUMCHN_TOKEN_EXPIRED = (90700+7);


    /**
     * Facebook codes use base 90500, so this one is 90501.
     */
    public static final int CODE_FBLOGIN_FAIL = (90500+1);
    public static final int CODE_FBGRAPHAPI_FAIL = (90500+2);
    public static final int CODE_FB_UNKNOWN_ERR = (90500+3);
    public static final int CODE_FB_INVALID_APPID_OR_HASHKEY = (90500+3); // 서버모드 appid 또는 해쉬키 invalid 오류
    public static final int CODE_FB_ME_FAILED = (90500+5);
    public static final int CODE_FB_LOAD_FBSESSION_FAILED_IN_ON_ACT_RESULT = (90500+6);
    public static final int CODE_FB_GET_WRITE_PERM_FAILED = (90500+7);
    public static final int CODE_FB_SESSION_CLOSED_DURING_FEED = (90500+8);
    public static final int CODE_FB_NOT_CONNECT = (90500+9);
    public static final int CODE_FB_GET_ACCESSTOKEN_FAILED = (90500+10);


    public static final int CODE_GGAME_LOAD_ACHEIVE_FAIL = (90800+1);


    // GPlus 관련 에러 번호 : 90600 ~ 90699
    public static final int CODE_GPLUS_GET_PERSON_FAILED = (90600+1);
    public static final int CODE_GPLUS_GET_TOKEN_FAILED = (90600+2);
    public static final int CODE_GPLUS_GET_USERINFO_CONNECT_FAILED = (90600+3);
    public static final int CODE_GPLUS_GET_FRIENDS_CONNECT_FAILED = (90600+4);
    public static final int CODE_GPLUS_GAME_LOAD_ACHEIVE_FAIL = (90600+5);
    public static final int CODE_GPLUS_EXPIRE_TOKEN = (90600+7);
    public static final int CODE_GPLUS_GET_FRIENDS_LOAD_DATA_FAILED = (90600+6);
    public static final int CODE_GPLUS_LOGIN_GET_USERINFO_FAIL = (90600+8);
    public static final int CODE_GPLUS_GET_USERINFO_FAIL = (90600+9);
    /**
     * Written as literals, 90610 and 90611 follow the 90600+n Google+ codes above, which stop at
     * 90609.
     */
    public static final int CODE_GPLUS_LOGIN_FAIL = 90610;
    public static final int CODE_GPLUS_NOT_CONNECTED = 90611;





    // 트위터 관련 에러 번호 : 90800 ~ 90899
    public static final int CODE_TWITTER_AUTH_FAIL = (90800+1);
    public static final int CODE_TWITTER_ALREADY_AUTH_FAIL = (90800+2);
    public static final int CODE_TWITTER_NOT_ENABLED = (90800+3);
    public static final int CODE_TWITTER_GET_REQUEST_TOKEN_FAIL = (90800+4);
    public static final int CODE_TWITTER_SHOW_USER_FAILED = (90800+5);
    public static final int CODE_NEED_CHECK_TWITTER_SETTING = (90800+6);
    public static final int CODE_TWITTER_TOKEN_SETUP_FAIL = (90800+7);
    public static final int CODE_TWITTER_GET_TOKEN_FAIL = (90800+8);
    public static final int CODE_TWITTER_GET_FRIENDS_FAIL = (90800+9);


    // 네이버 채널링 관련 에러 번호 : 32000 ~ 32099
    public static final int CODE_NAVERCHN_LOGIN_READ_CLIENT_INFO_ERR = 32001;
    public static final int CODE_NAVERCHN_NOT_EXIST_CLIENT_INFO_ERR = 32002;
    public static final int CODE_NAVERCHN_LOGIN_FAILED = 32003;
	public static final int CODE_NAVERCHN_REFRESH_TOKEN_FAILED = 32004;
	
    //SNS연동관련 에러코드 : 91000 ~ 91099
    public static final int CODE_SNS_ALREADY_LOGIN = (91000+3);
    public static final int CODE_SNS_NOT_CONNECTED = (91000+2);
    public static final int CODE_SNS_DONT_DISCONNECT_LOGINED_SNS = (91000+4);
    public static final int CODE_SNS_DONT_CONNECT_WITH_GUEST = (91000+5);
    public static final int CODE_SNS_GET_USERINFO_FAILED = (91000+6);
    public static final int CODE_GET_FRIENDS_FAILED = (91000+1);


    public static final int CODE_PUT_COUPON_USER_CANCELED = 10101;

    /**
     * Leaves every field at its default: code 0, empty texts and tag 0.
     */
    public NPResult() {

    }
    /**
     * Copies errorText_ into errorDetail as well, so both fields hold the same text when no
     * separate detail is given.
     */
    public NPResult(int errorCode_, String errorText_) {
	    errorCode = errorCode_;
	    errorText = errorText_;
	    errorDetail = errorText_;
    }

	public NPResult(int errorCode_, String errorText_, String errorDetail_) {
	    errorCode = errorCode_;
	    errorText = errorText_;
	    errorDetail = errorDetail_;
    }

	/**
	 * Delegates to the three-argument constructor first, then sets the tag; the subclasses shown
	 * here offer only the two- and three-argument forms.
	 */
	public NPResult(int errorCode_, String errorText_, String errorDetail_, int requestTag_) {
		this(errorCode_, errorText_, errorDetail_);
		requestTag = requestTag_;
	}
}
