/*
 * Once the video is prepared, closes any showing progress dialog held in movieDialog, shows the
 * skip button, starts playback and sets the video view state to 1.
 */
package com.callalin.mapleliven.views;

import android.media.MediaPlayer;

class VideoPreparedListener implements android.media.MediaPlayer.OnPreparedListener
{
    final ViewController controller;

    VideoPreparedListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onPrepared(MediaPlayer mp)
    {
        if((controller.movieDialog != null) && (controller.movieDialog.isShowing()))
        {
            controller.movieDialog.dismiss();
            controller.movieDialog = null;
        }
        controller.videoSkipButton.setVisibility(0);
        controller.videoView.start();
        controller.SetVideoViewState(1);
    }
}
