package com.callalin.mapleliven.gp.Jp_C;

import com.callalin.mapleliven.gp.util.IabHelper.OnIabPurchaseFinishedListener;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.skyproject.jni.Natives;

/**
 * Turns a finished purchase flow into one native callback. A failure sends code 3 with a message
 * chosen by response code. A verified purchase becomes the pending purchase and is sent with code
 * 1, its 1-based product index, its signature and its JSON.
 */
class  PurchaseListener implements OnIabPurchaseFinishedListener
{
    final MapleLiveActivity_G_Jp_C activity;

    PurchaseListener(final MapleLiveActivity_G_Jp_C activity)
    {
        this.activity = activity;
    }
    public void onIabPurchaseFinished( IabResult result, Purchase purchase )
    {
        if( activity.iabHelper == null )   return;
        if( result.isFailure() )
        {
            activity.logError( "Error purchasing: " + result );

            // Response 7 and response -1005 each get their own message, and any other failure gets
            // a general one.
            if( result.getResponse() == 7 )
            {
                Natives.PurchaseCB( 3, 0, -1, "재접속을 하여 결제 복원이 필요합니다.", null );
            }
            else if( result.getResponse() == -1005 )
                Natives.PurchaseCB( 3, 0, -1, "구매를 취소하였습니다.", null );
            else
                Natives.PurchaseCB( 3, 0, -1, "결제에 실패하였습니다.", null );
        }
        else if( !activity.verifyPurchase( purchase ))
        {
            activity.logError( "Error purchasing. Authenticity verification failed." );
        }
        else
        {
            // Maps the SKU back to a 1-based index, so the third PID gives 3; an SKU not in PID
            // leaves productIndex at its previous value.
            for( int i = 0; i < MapleLiveActivity_G_Jp_C.PID.length; i++ )
                if( purchase.getSku().equals( MapleLiveActivity_G_Jp_C.PID[ i ] ))
                {
                    activity.productIndex = i + 1;
                    break;
                }

            activity.pendingPurchase = purchase;
            Natives.PurchaseCB( 1, 0, activity.productIndex, purchase.getSignature(), purchase.getOriginalJson() );
        }
    }
}
