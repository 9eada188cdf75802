// Stand-in for the Unity player (the host engine, not rebuilt): it records each message the Java side
// sends to a Unity object, for the host's scripts to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Each message as {object, method, payload}. */
	public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String payload) {
		messages.add(new String[] { gameObject, method, payload });
	}
}
