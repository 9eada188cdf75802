/*
 * Touch listener that calls SetOffInfo on every touch event, down, move or up alike, and consumes
 * each one.
 */
package com.callalin.mapleliven.views;

import android.view.MotionEvent;
import android.view.View;

class InfoOffTouchListener implements android.view.View.OnTouchListener
{
    final ViewController controller;

    InfoOffTouchListener(ViewController controller)
    {
        this.controller = controller;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        controller.SetOffInfo();
        return true;
    }
}
