/*
 * Cancel button for the server-change dialog; it hides the shared dialog, keeping the object for
 * ServerItemClickListener to reuse.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class ServerChangeCancelListener implements android.view.View.OnClickListener
{
    final ServerItemClickListener parent;

    ServerChangeCancelListener(ServerItemClickListener parent)
    {
        this.parent = parent;
    }

    public void onClick(View v)
    {
        parent.controller.dialog.hide();
    }
}
