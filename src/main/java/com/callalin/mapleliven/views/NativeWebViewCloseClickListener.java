/*
 * Click handler that removes the controller's child view 18 and then tells the native layer the
 * web view is closed.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class NativeWebViewCloseClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    NativeWebViewCloseClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.removeChildView(18);
        Natives.CloseWebView();
    }
}
