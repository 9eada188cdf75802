package com.callalin.mapleliven.gp.Jp_C;

import android.util.Log;

import com.callalin.mapleliven.gp.util.IabHelper.QueryInventoryFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.skyproject.jni.Natives;

/**
 * Receives inventory query results and routes them by the activity's queryMode. Mode -1 turns
 * product details into a price string for native code, and mode 0 looks for an owned purchase to
 * hand back. Queries started by RequestProductPrices, AlreadyPurchaseItems and ConsumeListener all
 * end here.
 */
class  InventoryListener implements QueryInventoryFinishedListener
{
    final MapleLiveActivity_G_Jp_C activity;

    InventoryListener(final MapleLiveActivity_G_Jp_C activity)
    {
        this.activity = activity;
    }

    public void onQueryInventoryFinished( IabResult result, Inventory inventory )
    {
        if( activity.iabHelper == null )		return;

        if( result.isFailure() )
            activity.logError( "Failed to query inventory: " + result );
        else if( activity.queryMode == -1 )
        {
            StringBuilder   priceStr = new StringBuilder();
            // Builds one entry per PID slot in order, each ending with "|", so native code can
            // split by position; with three products where the second has no details the string
            // reads price1|none|price3|.
            for( int i = 0; i < MapleLiveActivity_G_Jp_C.PID.length; i++ )
            {
                SkuDetails sku = inventory.getSkuDetails( MapleLiveActivity_G_Jp_C.PID[ i ]);
                if (sku != null)
                {
                    priceStr.append( sku.getPrice() );
                    priceStr.append( "|" );
                    if ( Natives.GetIsCheat() ) Log.d( MapleLiveActivity_G_Jp_C.logTag, "i = "+ i+", Price = "+sku.getPrice() );
                }
                else
                {
                    priceStr.append( "none" );
                    priceStr.append( "|" );
                    if ( Natives.GetIsCheat() ) Log.d( MapleLiveActivity_G_Jp_C.logTag, "i = "+ i+", sku is null" );
                }
            }

            Natives.SetProductPrices( priceStr.toString(), false );
        } else if (activity.queryMode == 0)
        {
            for( int i = 0; i < MapleLiveActivity_G_Jp_C.PID.length; i++ )
            {
                Purchase p = inventory.getPurchase( MapleLiveActivity_G_Jp_C.PID[ i ]);
                if( null == p )		continue;
                if( activity.verifyPurchase( p ))
                {
                    activity.productIndex = i+1;
                    // Reports a purchase only if its token differs from the one already pending,
                    // so a purchase already reported is not sent again; returning here leaves
                    // inPurchase set for the consume that follows.
                    if( null == activity.pendingPurchase || !activity.pendingPurchase.getToken().equals( p.getToken()) )
                    {
                        activity.pendingPurchase = p;
                        Natives.PurchaseCB( 4, 1, activity.productIndex,p.getSignature(), p.getOriginalJson() );
                        return;
                    }
                }
            }

            // Reached when no owned purchase needs reporting: the cycle closes and native code
            // gets the same -1 callback that the activity sends when a query fails to start.
            activity.inPurchase = false;
            Natives.PurchaseCB( 4, -1, -1, null, null );
        }
    }
}
