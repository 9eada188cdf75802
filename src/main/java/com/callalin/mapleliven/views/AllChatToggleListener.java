/*
 * Click handler that flips the shared all-chat switch, swapping its on or off image and showing a
 * native status message, but only while the chat is in neither the isAll nor the isGeneral mode.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class AllChatToggleListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    AllChatToggleListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        if((!ChattingView.isAll) && (!ChattingView.isGeneral))
        {
            // The flag is static, so every ChattingView and listener sees the new value at once.
            ChattingView.allChatOnOff = !ChattingView.allChatOnOff;
            String statusMessage = "";
            if(ChattingView.allChatOnOff)
            {
                chattingView.imgChatAllOnOff.setBackgroundResource(chattingView.all_chat_On);
                statusMessage = Natives.GetSystemMsg(30);
            }
            else
            {
                chattingView.imgChatAllOnOff.setBackgroundResource(chattingView.all_chat_Off);
                statusMessage = Natives.GetSystemMsg(31);
            }
            ChattingView.txt_all_chat_status.setText(statusMessage);
        }
    }
}
