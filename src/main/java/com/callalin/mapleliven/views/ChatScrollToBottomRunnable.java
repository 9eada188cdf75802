/*
 * Scrolls the shared chat scroll view down by its content layout's height, that is, to the bottom.
 */
package com.callalin.mapleliven.views;

final class ChatScrollToBottomRunnable implements Runnable
{
    public void run()
    {
        if(ChattingView.chatScrollViewLayOut != null)
        {
            ChattingView.chatScrollView.scrollTo(0, ChattingView.chatScrollViewLayOut.getHeight());
        }
    }
}
