/*
 * Skip-button handler: the button is hidden on every click, but playback is stopped, the state set
 * to 2 and the video view closed only if a video is currently playing.
 */
package com.callalin.mapleliven.views;

import android.view.View;

class VideoStopClickListener implements android.view.View.OnClickListener
{
    final ViewController controller;

    VideoStopClickListener(ViewController controller)
    {
        this.controller = controller;
    }

    public void onClick(View v)
    {
        controller.videoSkipButton.setVisibility(4);
        if((controller.videoView != null) && (controller.videoView.isPlaying()))
        {
            controller.videoView.stopPlayback();
            controller.SetVideoViewState(2);
            controller.clossVideoView();
        }
    }
}
