/*
 * WebView client that shows a Loading progress dialog when a page starts and closes it when the
 * page finishes or a load or SSL error is reported. It shares the controller's movieDialog field
 * with the video listeners, so whichever callback closes the dialog also clears the field.
 */
package com.callalin.mapleliven.views;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient
{
    final ViewController controller;

    ProgressWebViewClient(ViewController controller)
    {
        this.controller = controller;
    }

    public void onPageFinished(WebView view, String url)
    {
        if((controller.movieDialog != null) && (controller.movieDialog.isShowing()))
        {
            controller.movieDialog.dismiss();
            // Clearing the field is what lets the next onPageStarted create a fresh dialog.
            controller.movieDialog = null;
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // Only one dialog exists at a time: a page starting while one is still held reuses it
        // rather than stacking a second.
        if(controller.movieDialog == null)
        {
            controller.movieDialog = new ProgressDialog(controller.activity);
            controller.movieDialog.setMessage("Loading...");
            controller.movieDialog.show();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        if((controller.movieDialog != null) && (controller.movieDialog.isShowing()))
        {
            controller.movieDialog.dismiss();
            controller.movieDialog = null;
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        if((controller.movieDialog != null) && (controller.movieDialog.isShowing()))
        {
            controller.movieDialog.dismiss();
            controller.movieDialog = null;
        }
    }
}
