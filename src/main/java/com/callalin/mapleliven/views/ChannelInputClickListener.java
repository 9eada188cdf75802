/*
 * Handles a click by sending the field's current text to the native layer as a channel name, then
 * switching the chat view to type 0.
 */
package com.callalin.mapleliven.views;

import android.view.View;
import android.widget.EditText;

import com.callalin.skyproject.jni.Natives;

class ChannelInputClickListener implements View.OnClickListener  {
    ChannelInputClickListener(ViewController controller, EditText text) {
        viewController = controller;
        this.input = text;
    }

    final ViewController viewController;
    final EditText input;
    @Override
    public void onClick(View v)
    {
        Natives.changeChannel(String.valueOf(input.getText()));
        ChattingView.changeType(0);
    }
}
