/*
 * Click handler that asks the native layer to reconnect the login first and then removes the
 * controller's child view 15.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class ReconnectLoginClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    ReconnectLoginClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        Natives.ReConnectLogin();
        controller.removeChildView(15);
    }
}
