/*
 * Dialog button handler that dismisses the dialog, then calls removeMaxDialog on the singleton
 * ViewController rather than on the held controller.
 */
package com.callalin.mapleliven.views;

import android.content.DialogInterface;

class MaxDialogCloseListener implements android.content.DialogInterface.OnClickListener
{
    final ViewController controller;

    MaxDialogCloseListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        ViewController.GetInstens().removeMaxDialog();
    }
}
