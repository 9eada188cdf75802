/*
 * Finishes a consume call: unless the helper has been cleared, it logs a failed result and, while
 * a purchase flow is still marked in progress, starts another owned-item query.
 */
package jp.co.callalin.pkt;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

class ConsumeListener implements OnConsumeFinishedListener {
	final MapleLiveActivity_GP_Jp activity;

	ConsumeListener(MapleLiveActivity_GP_Jp paramActivity) {
		super();
		activity = paramActivity;
	}

	@Override
	public void onConsumeFinished(Purchase paramInventory,
			IabResult paramIabResult) {
		if (activity.iabHelper == null)
			return;
		if (!paramIabResult.isSuccess())
			activity.logError("Error whoile consuming: " + paramIabResult);
		// queryMode is set to 0 first because InventoryListener picks its branch from it when the
		// query result arrives.
		if (activity.purchaseInProgress) {
			activity.queryMode = 0;
			activity.iabHelper.queryInventoryAsync(activity.inventoryListener);
		}

		if(Natives.GetIsCheat())
			Log.d(MapleLiveActivity_GP_Jp.inappLogTag, "End consumption flow.");
	}
}
