/*
 * Back-button handler for the chat view: from the channel list it steps back to chat type 0,
 * otherwise it clears the input, hides the view as GONE and tells native code the chat is off.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class ChatBackClickListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    ChatBackClickListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        if(ChattingView.IsChannelListView)
        {
            ChattingView.changeType(0);
        }
        else
        {
            ChattingView.ed_msg.setText("");
            chattingView.view.setVisibility(8);
            Natives.SetChattingViewOff(true);
        }
    }
}
