/*
 * Click handler that, outside the general chat and only while isScreat is set, raises the shared
 * isNickNameChange flag and asks native code to show the friend list; every other mode does
 * nothing.
 */
package com.callalin.mapleliven.views;

import android.view.View;

import com.callalin.skyproject.jni.Natives;

class NickNameChangeClickListener implements android.view.View.OnClickListener
{
    final ChattingView chattingView;

    NickNameChangeClickListener(ChattingView chattingView)
    {
        this.chattingView = chattingView;
    }

    public void onClick(View v)
    {
        if(!ChattingView.isGeneral)
        {
            if(ChattingView.isScreat)
            {
                ChattingView.isNickNameChange = true;
                Natives.ShowFriendList();
            }
            else if(!ChattingView.isGuild && ChattingView.isAll)
            {
            }
        }
    }
}
