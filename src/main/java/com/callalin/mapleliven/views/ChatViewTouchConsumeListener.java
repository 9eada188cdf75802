/*
 * Touch listener that reports every event as handled, so the touched view's own touch handling
 * never runs for it.
 */
package com.callalin.mapleliven.views;

import android.view.MotionEvent;
import android.view.View;

class ChatViewTouchConsumeListener implements android.view.View.OnTouchListener
{
    final ChattingView chattingView;

    ChatViewTouchConsumeListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        return true;
    }
}
