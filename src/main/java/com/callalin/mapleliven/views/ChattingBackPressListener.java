/*
 * Forwards the key code from the chat edit field's back-press callback to the chat view's
 * handleActionCode method.
 */
package com.callalin.mapleliven.views;

import com.callalin.skyproject.fw.CMEditText;

class ChattingBackPressListener implements CMEditText.OnBackPressListener
{
    final ChattingView chattingView;

    ChattingBackPressListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onBackPress(int keyCode)
    {
        chattingView.handleActionCode(keyCode);
    }
}
