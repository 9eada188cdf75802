/*
 * Sends the typed chat message when the keyboard's done action or Enter arrives, then closes the
 * chat view unless ChatLockToggleListener has set the shared lock flag.
 */
package com.callalin.mapleliven.views;

import android.view.KeyEvent;
import android.widget.TextView;

import com.callalin.skyproject.jni.Natives;

class ChatEditorActionListener implements android.widget.TextView.OnEditorActionListener
{
    final ChattingView chattingView;

    ChatEditorActionListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // IME_ACTION_DONE or the Enter key sends the message
        if(actionId == 6 || event != null && event.getKeyCode() == 66)
        {
            ChattingView.sendData();
            if(!ChattingView.isLock)
            {
                ViewController.GetInstens().hideChattingView();
                Natives.SetChattingViewOff(true);
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
