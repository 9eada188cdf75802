// Stand-in for Naver's login SDK (no registry serves it): what a login ends with.
package com.nhn.android.naverlogin;

public abstract class OAuthLoginHandler {
	public abstract void run(boolean success);
}
