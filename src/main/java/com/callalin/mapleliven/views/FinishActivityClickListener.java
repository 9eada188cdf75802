/*
 * Click handler that finishes the controller's activity, whichever view was clicked.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class FinishActivityClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    FinishActivityClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.activity.finish();
    }
}
