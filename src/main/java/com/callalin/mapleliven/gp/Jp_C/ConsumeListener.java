package com.callalin.mapleliven.gp.Jp_C;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.OnConsumeFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

/**
 * Handles the end of an asynchronous consume. It stops if the activity's billing helper is gone
 * and logs a failed result. While a purchase cycle is still open, it re-queries owned purchases in
 * mode 0 so InventoryListener can report the next unconsumed one to native code.
 */
class ConsumeListener implements OnConsumeFinishedListener
{
    final MapleLiveActivity_G_Jp_C activity;

    ConsumeListener(final MapleLiveActivity_G_Jp_C activity)
    {
        this.activity = activity;
    }

    public void onConsumeFinished( Purchase purchase, IabResult result )
    {
        if( activity.iabHelper == null )		return;
        if( !result.isSuccess() )
        {
            activity.logError( "Error whoile consuming: " + result );
        }

        if( activity.inPurchase )
        {
            activity.queryMode = 0;
            activity.iabHelper.queryInventoryAsync( activity.queryListener );
        }

        if( Natives.GetIsCheat() )
            Log.d( MapleLiveActivity_G_Jp_C.logTag, "End consumption flow." );
    }
}
