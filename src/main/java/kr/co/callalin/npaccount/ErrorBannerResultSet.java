package kr.co.callalin.npaccount;

/** The banner a Cocos2d-x call could not show. */
class ErrorBannerResultSet {
	String bannerUrl;
	String identifier;
}
