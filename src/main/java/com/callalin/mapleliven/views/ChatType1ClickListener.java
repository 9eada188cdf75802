/*
 * Click handler that switches the shared chat view to type 1 through the static
 * ChattingView.changeType call.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class ChatType1ClickListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    ChatType1ClickListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        ChattingView.changeType(1);
    }
}
