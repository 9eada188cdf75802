package kr.co.callalin.npaccount;

/** The Cocos2d-x bridge's login types. */
class NPLoginType {
	static final int NEXON_ACCOUNT = 1;
}
