/*
 * Click handler that closes the controller's web view through closeWebview, whichever view was
 * clicked.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class WebViewCloseClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    WebViewCloseClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.closeWebview();
    }
}
