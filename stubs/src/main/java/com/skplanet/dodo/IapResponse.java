// Stand-in for SK Planet's T-store plugin answer: its JSON content.
package com.skplanet.dodo;

public class IapResponse {
	private final String content;

	public IapResponse(String content) {
		this.content = content;
	}

	public int getContentLength() {
		return content == null ? 0 : content.length();
	}

	public String getContentToString() {
		return content;
	}

	@Override
	public String toString() {
		return "IapResponse " + content;
	}
}
