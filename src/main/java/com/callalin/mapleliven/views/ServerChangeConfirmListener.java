/*
 * Confirm button for the server-change dialog: it splits the chosen entry at its colon, passes the
 * text before it and the parsed number after it to the native server change, resets pageCount,
 * then hides the dialog and the chat view.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class ServerChangeConfirmListener implements android.view.View.OnClickListener
{
    final ServerItemClickListener parent;

    ServerChangeConfirmListener(ServerItemClickListener parent)
    {
        this.parent = parent;
    }

    public void onClick(View v)
    {
        Natives.changeServer(ChattingView.serverList[parent.serverIndex].split(":")[0], Integer.parseInt(ChattingView.serverList[parent.serverIndex].split(":")[1]));
        ChattingView.pageCount = 0;
        parent.controller.dialog.hide();
        ViewController.GetInstens().hideChattingView();
    }
}
