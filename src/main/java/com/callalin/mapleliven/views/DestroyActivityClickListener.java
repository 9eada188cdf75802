/*
 * Dialog button handler that dismisses the dialog before asking the shared CMThread instance to
 * run its OnDestroyActivity routine.
 */
package com.callalin.mapleliven.views;

import android.content.DialogInterface;

import com.callalin.skyproject.fw.CMThread;

class DestroyActivityClickListener implements android.content.DialogInterface.OnClickListener
{
    final ViewController controller;

    DestroyActivityClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        CMThread.GetInstens().OnDestroyActivity();
    }
}
