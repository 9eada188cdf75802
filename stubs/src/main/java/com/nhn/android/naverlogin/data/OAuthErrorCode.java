// Stand-in for Naver's login SDK: the error code of the last call.
package com.nhn.android.naverlogin.data;

public class OAuthErrorCode {
	private final String code;

	public OAuthErrorCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code;
	}
}
