/*
 * Click handler that flips the shared static isLock flag and swaps the lock icon; while locked,
 * ChatEditorActionListener keeps the chat view open after a message is sent.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class ChatLockToggleListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    ChatLockToggleListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        ChattingView.isLock = !ChattingView.isLock;
        if(ChattingView.isLock)
        {
            chattingView.imgChatLockOpen.setBackgroundResource(chattingView.chat_lock);
        }
        else
        {
            chattingView.imgChatLockOpen.setBackgroundResource(chattingView.chat_open);
        }
    }
}
