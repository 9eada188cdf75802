package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * One effect sound played by its own MediaPlayer, for the devices whose SoundPool misbehaves.
 * It starts playing when it is made.
 */
public class CMSoundClip implements MediaPlayer.OnCompletionListener
{
    public boolean isComplete = false;
    public long mTime;
    public int index;

    private MediaPlayer player;

    public CMSoundClip(Context context, int idx, int sndType)
    {
        index = idx;
        player = createPlayer(context, idx, sndType);
        if (player != null)
        {
            player.setOnCompletionListener(this);
            reStart();
        }
    }

    /**
     * A prepared player for sound number idx: 1 from the assets, 2 from the files folder, 3 from the SD card.
     * @return null when the sound is in none of them
     */
    static MediaPlayer createPlayer(Context context, int idx, int sndType)
    {
        MediaPlayer player = new MediaPlayer();
        for (String ext : new String[] { ".ogg", ".mp3" })
        {
            try
            {
                if (sndType == 1)
                {
                    AssetFileDescriptor afd = context.getAssets().openFd("sound/" + idx + ext);
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                }
                else
                {
                    File file = sndType == 2 ? new File(context.getFilesDir(), "sound~" + idx + ext)
                            : new File(CMFile.GetInstens().GetSDCardPath() + "/assets_ADD/sound/" + idx + ext);
                    if (!file.isFile())
                        continue;
                    player.setDataSource(file.getPath());
                }
                player.prepare();
                return player;
            }
            catch (IOException e)
            {
                player.reset();
            }
        }
        Log.v("MapleLive", "no sound " + idx + " of type " + sndType);
        player.release();
        return null;
    }

    public void reStart()
    {
        if (player == null)
            return;
        isComplete = false;
        mTime = System.currentTimeMillis();
        player.seekTo(0);
        player.start();
    }

    public void setVolume(float volume)
    {
        if (player != null)
            player.setVolume(volume, volume);
    }

    public void stop()
    {
        if (player != null && player.isPlaying())
            player.pause();
        isComplete = true;
    }

    public void release()
    {
        if (player != null)
            player.release();
        player = null;
        isComplete = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        isComplete = true;
        mTime = System.currentTimeMillis();
    }
}
