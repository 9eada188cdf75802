/*
 * Marks billing setup as done only when setup succeeds and the helper still exists.
 * RequestProductPrices sends placeholder prices until this flag is set.
 */
package jp.co.callalin.maplelive.gp;

import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;

class SetupListener 	implements IabHelper.OnIabSetupFinishedListener {
	MapleLiveActivity_GP_Jp_CT activity;
	public SetupListener(MapleLiveActivity_GP_Jp_CT activity)
	{
		this.activity = activity;
	}
	@Override 
    public void onIabSetupFinished(IabResult result) {
        if (result.isSuccess() && activity.billingHelper != null) {
        	activity.m_bSetupDone = true;
        }
    }
}
