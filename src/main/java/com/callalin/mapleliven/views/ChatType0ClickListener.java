/*
 * Click handler that switches the shared chat view to type 0 through the static
 * ChattingView.changeType call.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class ChatType0ClickListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    ChatType0ClickListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        ChattingView.changeType(0);
    }
}
