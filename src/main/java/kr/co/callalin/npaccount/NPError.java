package kr.co.callalin.npaccount;

/** The Cocos2d-x bridge's outcome codes, as its C++ side reads them from a Result. */
class NPError {
	static final int SUCCESS_LOGIN = 0;
	static final int CANCEL_LOGIN = 1;
	static final int FAIL_LOGIN = 2;
	static final int SUCCESS_LOGOUT = 3;
	static final int FAIL_LOGOUT = 4;
	static final int ACTION_PERFORMED = 5;
	static final int FAIL_COUNTRYCODE = 6;
	static final int FAIL_GETFRIENDS = 7;
	static final int FAIL_RECOVERY = 8;
	static final int FAIL_UNREGISTER = 9;
	static final int FAIL_GETUSERINFO = 10;
	static final int FAIL_GETSNSUSERINFO = 11;
	static final int FAIL_PUTCOUPON = 12;
	static final int FAIL_DATABACKUP = 13;
	static final int FAIL_DATARESTORE = 14;
	static final int FAIL_GETSNSCONNECTIONSTATUS = 15;
	static final int FAIL_SNSCONNECT = 16;
	static final int FAIL_SNSDISCONNECT = 17;
	static final int FAIL_TERMSOFAGREE = 18;
	static final int FAIL_LOADACHIEVEMENTDATA = 19;
	static final int FAIL_SHOWACHIEVEMENT = 20;
	static final int FAIL_SHOWLEADERBOARD = 21;
	static final int FAIL_SHOWALLLEADERBOARD = 22;
}
