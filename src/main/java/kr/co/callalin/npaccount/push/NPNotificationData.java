package kr.co.callalin.npaccount.push;

public class NPNotificationData {
	public static final int LOCAL_PUSH_TYPE_ON = 0;
	public static final int LOCAL_PUSH_TYPE_AFTER = 1;
	public static final int LOCAL_PUSH_TYPE_NOW = 2;

	public int notificationID;
	public String message = "";
	public String meta = "";
	public NPNotificationTime time = null;
	public int pushType = LOCAL_PUSH_TYPE_NOW;
	/** When a delayed notification was dispatched (ms), for its delay to count from there after a reboot. */
	public long dispatchedAt;
}
