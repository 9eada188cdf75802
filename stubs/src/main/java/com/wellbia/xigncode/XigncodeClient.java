// Stand-in for the Xigncode anti-cheat SDK, which no registry serves: it finds no hack (initialize
// answers 0) and keeps the callback it is given.
package com.wellbia.xigncode;

import android.app.Activity;

public class XigncodeClient {
	private static final XigncodeClient instance = new XigncodeClient();

	public XigncodeClientSystem.Callback callback;
	public boolean running;

	public static XigncodeClient getInstance() {
		return instance;
	}

	public int initialize(Activity activity, String license, String param, XigncodeClientSystem.Callback callback) {
		this.callback = callback;
		running = true;
		return 0;
	}

	public void onResume() {
		running = true;
	}

	public void onPause() {
		running = false;
	}

	public void cleanup() {
		running = false;
		callback = null;
	}
}
