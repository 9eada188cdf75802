/*
 * Touch listener that calls SetOffHelp on every touch event, down, move or up alike, and consumes
 * each one.
 */
package com.callalin.mapleliven.views;

import android.view.MotionEvent;
import android.view.View;

class HelpOffTouchListener implements android.view.View.OnTouchListener
{
    final ViewController controller;

    HelpOffTouchListener(ViewController controller)
    {
        this.controller = controller;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        controller.SetOffHelp();
        return true;
    }
}
