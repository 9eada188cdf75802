/*
 * Dialog button handler that dismisses the dialog and then asks the view controller to update its
 * current view id.
 */
package com.callalin.mapleliven.views;

import android.content.DialogInterface;

class ConfirmDismissListener implements android.content.DialogInterface.OnClickListener
{
    final ViewController controller;

    ConfirmDismissListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        controller.updateCurrentViewId();
    }
}
