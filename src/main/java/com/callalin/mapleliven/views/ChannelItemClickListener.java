/*
 * Click handler bound to one channel row: it asks the native layer to change to the channel name
 * at the index fixed at construction, then returns the chat view to type 0.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class ChannelItemClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;
    final int channelIndex;

    ChannelItemClickListener(ViewController controller, int index)
    {
        this.controller = controller;
        channelIndex = index;
    }

    public void onClick(View v)
    {
        Natives.changeChannel(String.valueOf(ChattingView.channelName[channelIndex]));
        ChattingView.changeType(0);
    }
}
