/*
 * When playback ends, closes any showing progress dialog held in movieDialog, makes the skip
 * button invisible, closes the video view through clossVideoView and then sets the video view
 * state to 2.
 */
package com.callalin.mapleliven.views;

import android.media.MediaPlayer;

class VideoCompletionListener implements android.media.MediaPlayer.OnCompletionListener
{
    final ViewController controller;

    VideoCompletionListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onCompletion(MediaPlayer mp)
    {
        if((controller.movieDialog != null) && (controller.movieDialog.isShowing()))
        {
            controller.movieDialog.dismiss();
            controller.movieDialog = null;
        }
        controller.videoSkipButton.setVisibility(4);
        controller.clossVideoView();
        controller.SetVideoViewState(2);
    }
}
