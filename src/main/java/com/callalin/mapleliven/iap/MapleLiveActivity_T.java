package com.callalin.mapleliven.iap;

import android.os.Bundle;
import android.util.Log;

import com.callalin.skyproject.jni.Natives;
import com.galrara.mxd_CT.MapleLiveActivity_GP_Ch_CT;

/**
 * The T-store build: the game as the store builds without Google billing run it, with purchases through
 * SK Planet's in-app plugin (PaymentFragment).
 */
public class MapleLiveActivity_T extends MapleLiveActivity_GP_Ch_CT
{
	public static final String AID = "com.callalin.mapleliven.t";
	// the T-store's ids of the game's eight products
	public static final String[] PID = { "com.callalin.mapleliven.t_candy01", "com.callalin.mapleliven.t_candy02",
			"com.callalin.mapleliven.t_candy03", "com.callalin.mapleliven.t_candy04", "com.callalin.mapleliven.t_candy05",
			"com.callalin.mapleliven.t_candy06", "com.callalin.mapleliven.t_premiumpack02", "com.callalin.mapleliven.t_premiumpack01" };

	PaymentFragment payment;

	static void logDebug(String msg)
	{
		if (Natives.GetIsCheat())
			Log.d("MapleLive_inapp", msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		payment = new PaymentFragment(this);
	}

	@Override
	public String getStoreInfoString()
	{
		return "T";
	}

	@Override
	public String getAPPIDString()
	{
		return AID;
	}

	@Override
	public String getPIDString(int pid)
	{
		return pid < 1 ? null : PID[pid - 1];
	}

	/** Pays for product index (0-based), as the other stores' startPurchase. */
	@Override
	public void startPurchase(int index, int type, String server)
	{
		payment.purchaseIndex = index + 1;
		payment.requestPayment(AID, PID[index]);
	}
}
