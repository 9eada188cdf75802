/*
 * Click handler that shows a new tip from the controller's gameTip and, when the native nation
 * code is 2, sets the text to 15 sp; other codes keep the existing size.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class TipRefreshButtonListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    TipRefreshButtonListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.tipText.setText(controller.gameTip.GetTip());
        if(Natives.GetNationCode() == 2)
        {
            controller.tipText.setTextSize(15f);
        }
    }
}
