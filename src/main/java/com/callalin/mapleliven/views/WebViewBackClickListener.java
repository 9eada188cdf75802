/*
 * Click handler that moves the controller's web view one page back in its history, doing nothing
 * when there is no earlier page.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class WebViewBackClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    WebViewBackClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        if(controller.webView.canGoBack())
        {
            controller.webView.goBack();
        }
    }
}
