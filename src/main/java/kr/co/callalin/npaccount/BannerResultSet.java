package kr.co.callalin.npaccount;

/** The banner a Cocos2d-x call showed. */
class BannerResultSet {
	String bannerUrl;
	String identifier;
}
