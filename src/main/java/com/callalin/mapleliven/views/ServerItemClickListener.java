/*
 * Click handler for one server row that, unless that server is already current, fills the shared
 * custom dialog with native-supplied title and yes/no texts and shows it at the top of the screen.
 * Its buttons go to ServerChangeConfirmListener and ServerChangeCancelListener, which read this
 * listener's serverIndex and controller.
 */
package com.callalin.mapleliven.views;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.skyproject.jni.Natives;

class ServerItemClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;
    final int serverIndex;

    ServerItemClickListener(ViewController controller, int index)
    {
        this.controller = controller;
        serverIndex = index;
    }

    public void onClick(View v)
    {
        // Entries hold a name and a number split by a colon; for abc:1234 only abc is compared,
        // and clicking the current server does nothing.
        if(!ChattingView.serverList[serverIndex].split(":")[0].equals(ChattingView.currentServerName))
        {
            // The Dialog is created once with the CustomAlertDialog style and then reused; only
            // its content is rebuilt on each click.
            if(controller.dialog == null)
            {
                int styleId = controller.activity.getResources().getIdentifier("CustomAlertDialog", "style", controller.activity.getPackageName());
                controller.dialog = new Dialog(controller.activity, styleId);
            }
            // Resources are looked up by name at run time, so getIdentifier returns 0 if a name is
            // absent.
            int layoutId = controller.activity.getResources().getIdentifier("custom_dialog", "layout", controller.activity.getPackageName());
            int titleId = controller.activity.getResources().getIdentifier("alert_title", "id", controller.activity.getPackageName());
            int subTitleId = controller.activity.getResources().getIdentifier("alert_sub_title", "id", controller.activity.getPackageName());
            int noId = controller.activity.getResources().getIdentifier("alert_no", "id", controller.activity.getPackageName());
            int yesId = controller.activity.getResources().getIdentifier("alert_yes", "id", controller.activity.getPackageName());
            View dialogView = controller.activity.getLayoutInflater().inflate(layoutId, null);
            TextView titleView = ((TextView)dialogView.findViewById(titleId));
            Button noButton = ((Button)dialogView.findViewById(noId));
            noButton.setText(Natives.GetSystemMsg(26));
            ((TextView)dialogView.findViewById(subTitleId)).setVisibility(8);
            Button yesButton = ((Button)dialogView.findViewById(yesId));
            yesButton.setText(Natives.GetSystemMsg(25));
            ((LinearLayout.LayoutParams)yesButton.getLayoutParams()).leftMargin = 0;
            // Re-applying the same params object is what makes the zeroed left margin take effect.
            yesButton.setLayoutParams(yesButton.getLayoutParams());
            titleView.setText(Natives.GetSystemMsg(24));
            controller.dialog.setContentView(dialogView);
            yesButton.setOnClickListener(new ServerChangeConfirmListener(this));
            noButton.setOnClickListener(new ServerChangeCancelListener(this));
            controller.dialog.show();
            controller.dialog.getWindow().setGravity(48);
        }
    }
}
