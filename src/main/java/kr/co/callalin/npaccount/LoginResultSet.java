package kr.co.callalin.npaccount;

/** A Cocos2d-x login answer: the login types and the user. */
class LoginResultSet {
	int siblingLoginType;
	int npLoginType;
	String userId;

	LoginResultSet(int siblingLoginType, int npLoginType, String userId) {
		this.siblingLoginType = siblingLoginType;
		this.npLoginType = npLoginType;
		this.userId = userId;
	}
}
