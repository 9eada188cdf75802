package com.callalin.skyproject.fw;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The background music: one sound number played in a loop.
 */
public class CMMusicClip
{
    private MediaPlayer player;

    public CMMusicClip(Context context, int idx, int sndType)
    {
        player = CMSoundClip.createPlayer(context, idx, sndType);
    }

    public boolean isPlay()
    {
        return player != null && player.isPlaying();
    }

    public void setVolume(float volume)
    {
        if (player != null)
            player.setVolume(volume, volume);
    }

    public void loop()
    {
        if (player != null)
        {
            player.setLooping(true);
            player.start();
        }
    }

    public void stop()
    {
        if (player != null && player.isPlaying())
            player.stop();
    }

    public void release()
    {
        if (player != null)
            player.release();
        player = null;
    }
}
