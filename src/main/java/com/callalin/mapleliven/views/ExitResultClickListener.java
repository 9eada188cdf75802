/*
 * Dialog button handler that dismisses the dialog, then finishes the activity with result code -1,
 * RESULT_OK, passing back the intent the activity was started with.
 */
package com.callalin.mapleliven.views;

import android.content.DialogInterface;
import android.content.Intent;

class ExitResultClickListener implements android.content.DialogInterface.OnClickListener
{
    final ViewController controller;

    ExitResultClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        Intent intent = controller.activity.getIntent();
        controller.activity.setResult(-1, intent);
        controller.activity.finish();
    }
}
