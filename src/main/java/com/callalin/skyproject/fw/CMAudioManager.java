/*
 * Plays background music and sound effects in one of two modes, chosen per device in the
 * constructor. On models listed in MapleLive.m_SoundDiffModel, each effect is a CMSoundClip kept
 * in soundClips. On other models, effects go through a SoundPool whose parallel arrays are indexed
 * by effect ID and must be sized by makeTagsArray before startSound. In both modes, once too many
 * sounds are held, five of the oldest are released in one call. Music is one CMMusicClip that each
 * startMusic call replaces, and the single instance lives in MapleLive.m_AudioMgr.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Natives;

import java.io.IOException;
import java.util.Vector;

/**
 * Stream적으로 재생하는 Wave를 관리하는 클래스
 */
public class CMAudioManager
{
	static final String TAG = "MapleLive";
	
	/**
	 * Static, so once a listed model is detected it stays true for the rest of the process.
	 */
	public static Boolean isSoundDiffModel = false;
	
	private Context context = null;
		
	/**
	 * Clip mode only; holds at most one CMSoundClip per effect ID, because startSound restarts an
	 * existing clip instead of adding another.
	 */
	private Vector soundClips = null;

	private AudioManager audioManager = null;
	
	private SoundPool soundPool = null;
	
	private CMMusicClip musicClip;

	/**
	 * Length of the pool-mode arrays; startSound ignores IDs at or above it.
	 */
	private int soundCount = 0;
	
	/**
	 * Pool entries currently loaded; startSound evicts when this exceeds 50.
	 */
	private int loadedCount = 0;
	
	/**
	 * SoundPool load ID for each effect ID, or -1 when not loaded.
	 */
	private int[] soundIds = null;
	
	private boolean[] soundLoaded = null;
	
	/**
	 * Stream ID from the last play of each effect, or 0 when none, kept so the effect can be
	 * stopped before it is replayed.
	 */
	private int[] streamTags = null;
	
	/**
	 * Time in milliseconds when each effect was last played; among loaded entries, the smallest
	 * value marks the next one to evict.
	 */
	private long[] callcount = null;

	/**
	 * Ranges 0 to 1, derived from a 0 to 100 percentage.
	 */
	public float mEffectVolumePercent = 0.0f;
	
	public float mBGVolumePercent = 0.0f;
	
	/**
	 * Instance를 반환한다. 등록된 Instance가 없는 경우 Instance를 생성하여 반환한다.
	 * @param context Audio 재생에 필요한 Context
	 * @return 생성된 Instance
	 */
	public static CMAudioManager getInstance( Context context )
	{
		// Builds the instance on the first call only; later calls ignore their context argument.
		return MapleLive.m_AudioMgr != null ? MapleLive.m_AudioMgr : (MapleLive.m_AudioMgr = new CMAudioManager( context ));
	}
	
	/**
	 * 생성자. 
	 * 사운드가 다르게 동작하는 기종이면 사운드 클립 목록을, 아니면 SoundPool을 생성한다.
	 * @param context Audio 재생에 필요한 Context
	 */
	private CMAudioManager( Context context )
	{
		this.context = context;
		
		int soundModelCnt = MapleLive.m_SoundDiffModel.length;
		
		for(int i=0; i<soundModelCnt; i++)
		{
			if(MapleLive.m_DeviceModel.equals(MapleLive.m_SoundDiffModel[i]))
			{
				isSoundDiffModel = true;
				break;
			}
		}
		
		if(isSoundDiffModel )
		{
			soundClips = new Vector();
		}
		else
		{
			// AudioManager
			this.audioManager = (AudioManager) this.context.getSystemService( Context.AUDIO_SERVICE );
			
			// SoundPool
			this.soundPool = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0 );
		}
	}
	
	public boolean isPlay()
	{
		// False when no music has been started or it was stopped.
		boolean ret = musicClip != null ? musicClip.isPlay() : false;
		return ret;
	}
	
	/**
	 * 사운드를 관리하는 배열을 초기화한다.
	 * @param maxSoundCount 재생할 수 있는 최대 사운드 개수
	 */
	public void makeTagsArray( int maxSoundCount )
	{
		// Does nothing in clip mode, so the arrays stay null there.
		if(!isSoundDiffModel)
		{
			soundCount = maxSoundCount;
			
			soundIds = new int[ maxSoundCount ];
			
			streamTags = new int[maxSoundCount];
			
			soundLoaded = new boolean[maxSoundCount];
			
			callcount = new long[maxSoundCount];
			
			for( int i = 0 ; i < maxSoundCount ; ++i )
			{
				soundIds[i] = -1;
				soundLoaded[i] = false;
				streamTags[i] = 0;
				callcount[i] = 0;
			}
		}
	}
	
	
	/**
	 * 진동 재생
	 */
	public void playVibrate()
	{
	    Vibrator vib = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	    vib.vibrate(500);
	}
	
	/**
	 * 사용한 모든 사운드를 해제한다.
	 */
	public void releaseSounds()
	{
		// Also releases the pool itself, so resumeSound has to run before effects can play again
		// in pool mode.
		if( (soundIds != null) && (soundPool != null))
		{
			for( int i = 0 ; i < soundCount ; ++i )
			{
				if(soundLoaded[i])
					soundPool.unload(soundIds[i]);
				
				soundIds[i] = -1;
				soundLoaded[i] = false;
				streamTags[i] = 0;
			}
			
			soundPool.release();
			soundPool = null;
			loadedCount = 0;
		}
	}
	
	public void releaseSounds(long milis)
	{
		// Reads soundClips, which exists only in clip mode. It walks backwards so that each
		// removal does not shift elements not yet visited.
		for(int i=soundClips.size()-1; i>=0; i--)
		{
			CMSoundClip sc = (CMSoundClip)soundClips.elementAt(i);

			// A clip is dropped once it has finished and is at least 1000 ms older than milis; for
			// milis 5000, a clip with mTime 3900 goes and one with 4500 stays.
			if(sc.isComplete && milis - sc.mTime >= 1000)
			{
				if(Natives.GetIsCheat())
					Log.v(TAG, "사운드 삭제제제제제제젝");
				
				sc.release();
				sc = null;
				
				soundClips.remove(i);
			}
			
		}
		
	}

	public void resumeSound()
	{
		if(!isSoundDiffModel)
			soundPool = new SoundPool( 10, AudioManager.STREAM_MUSIC, 0 );
	}
	
	public void setBgVolume(int bgVol)
	{
		// For example, 75 becomes 0.75.
		mBGVolumePercent =  bgVol / 100.0f;
		
		if(musicClip != null)
			musicClip.setVolume(mBGVolumePercent);
	}

	public void setEffectVolume(int effectVol)
	{
		mEffectVolumePercent =  effectVol / 100.0f;
		
		// In pool mode the new value takes effect on the next play.
		if(isSoundDiffModel)
		{
			for(int i=soundClips.size()-1; i>=0; i--)
			{
				CMSoundClip sc = (CMSoundClip)soundClips.elementAt(i);
				
				sc.setVolume(mEffectVolumePercent);
			}
		}
		
	}

	/**
	 * 배경 음악을 반복 재생한다. 재생 중인 음악은 정지 후 해제된다.
	 * @param index	재생할 음악의 ID
	 * @param sndType	재생할 오디오의 위치
	 */
	public void startMusic(Context context, int index, int sndType) 
	{
		// Stops and frees the previous track so that only one music clip exists.
		if(musicClip != null)
		{
			musicClip.stop();
			musicClip.release();
			musicClip = null;
		}

		musicClip = new CMMusicClip(context, index, sndType);
		musicClip.setVolume(mBGVolumePercent);
		musicClip.loop();
	}
	
	/**
	 * 효과음을 재생한다.
	 * @param idx	재생할 Sound의 ID
	 * @param sndType	재생할 오디오의 위치 (1: asset, 2: files 폴더, 3: SD카드)
	 */
	public void startSound( final int idx, int sndType)
	{
		if(isSoundDiffModel)
		{
			// Above 20 clips, five passes each release the completed clip with the oldest mTime;
			// if no clip is complete in a pass, relIndex stays 0 and element 0 is released.
			if(soundClips.size() > 20)
			{
				// 재생이 끝난 클립 중 가장 오래된 것부터 해제한다.
				for(int i=0; i<5; i++)
				{
					long minTime = System.currentTimeMillis();
					int relIndex = 0;
					for(int j=soundClips.size()-1; j>=0; j--)
					{
						CMSoundClip sc = (CMSoundClip)soundClips.elementAt(j);
						if(sc.isComplete && sc.mTime < minTime)
						{
							relIndex = j;
							minTime = sc.mTime;
						}
					}
					CMSoundClip sc = (CMSoundClip)soundClips.elementAt(relIndex);
					sc.release();
					soundClips.remove(relIndex);
				}
			}
			
			// An existing clip for the same ID is restarted instead of being created again.
			for(int i=soundClips.size()-1; i>=0; i--)
			{
				CMSoundClip sc = (CMSoundClip)soundClips.elementAt(i);
				if(sc.index == idx)
				{
					sc.reStart();
					return;
				}
			}
			
			CMSoundClip sc = new CMSoundClip(this.context, idx, sndType);
			sc.setVolume(mEffectVolumePercent);
			soundClips.addElement(sc);
		}
		else
		{
			if( idx < soundCount )
			{
				// Each ID is loaded lazily on its first play.
				if(!soundLoaded[idx])
				{
					try
					{
						// Each of five passes unloads the loaded entry with the smallest
						// callcount, that is the least recently played, and resets all its slots.
						if(loadedCount > 50)
						{
							// 가장 오래 전에 재생된 사운드부터 해제한다.
							for(int j=0; j<5; j++)
							{			
								long minTime = System.currentTimeMillis();
								int relIndex = 0;
								for(int i=0; i<soundCount; i++)
								{
		
									if(soundLoaded[i])
									{
										if(callcount[i] < minTime)
										{
											minTime = callcount[i];
											relIndex = i;
										}
									}
								}
								soundPool.unload(soundIds[relIndex]);
								
								soundIds[relIndex] = -1;
								soundLoaded[relIndex] = false;
								streamTags[relIndex] = 0;
								callcount[relIndex] = 0;
								
								loadedCount --;
							}
						}
	
						// Type 1 reads from assets, trying sound/<idx>.ogg and falling back to
						// .mp3 when opening the first throws.
						if(sndType == 1)
						{
							AssetFileDescriptor afd = null;
							try
							{
								afd = context.getAssets().openFd("sound/"+idx + ".ogg");
		
							}catch( IOException e )
							{
								afd = context.getAssets().openFd("sound/"+idx + ".mp3");
							}
							
							soundIds[idx] = soundPool.load(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength(), 0);
							afd.close();
						}
						
						else if(sndType == 2)
						{
							// Type 2 reads from the app files folder, where "sound/" is stored as
							// "sound~"; a load ID of 0 or less triggers the .mp3 attempt.
							soundIds[idx] = soundPool.load("data/data/"+ context.getPackageName()+"/files/sound~" + idx + ".ogg", 0);
							
							if(soundIds[idx] <= 0)
								soundIds[idx] = soundPool.load("data/data/"+ context.getPackageName()+"/files/sound~" + idx + ".mp3", 0);
						}
						
						else if(sndType == 3)
						{
							// Type 3 reads from the SD card path, trying .mp3 first and then .ogg.
							soundIds[idx] = soundPool.load(CMFile.GetInstens().GetSDCardPath() + "/assets_ADD/sound/" + idx + ".mp3", 0);
							
							if(soundIds[idx] <= 0)
								soundIds[idx] = soundPool.load(CMFile.GetInstens().GetSDCardPath() + "/assets_ADD/sound/" + idx + ".ogg", 0);
						}
						soundLoaded[idx] = true;
						loadedCount++;
		
					}
					catch( IllegalArgumentException e )
					{
						Log.v(TAG, "  IllegalArgumentException eeee: " + e.toString());
						e.printStackTrace();
						// Each failure returns without playing.
						return;
					}
					catch( IllegalStateException e )
					{
						Log.v(TAG, "  IllegalStateException eeee: " + e.toString());
						e.printStackTrace();
						return;
					}
					catch( IOException e )
					{
						Log.v(TAG, "  IOException eeee: " + e.toString());
						e.printStackTrace();
						return;
					}
					catch( Exception e )
					{
										return;
					}
				}
				
				// 현재 Volume을 가져온다.
				float streamVolume = ((float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				float maxVolume = ((float) this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
				if( streamVolume > 0 )
				{
					streamVolume = streamVolume/maxVolume;
				}
					// Stops this ID's previous stream so repeated calls restart the effect instead
					// of overlapping it.
					if(streamTags[idx] > 0)
						soundPool.stop(streamTags[idx]);
									// Plays at the effect volume on both channels, with priority
									// 0, no loop and normal rate.
									streamTags[idx] = soundPool.play( soundIds[idx], mEffectVolumePercent, mEffectVolumePercent, 0, 0, 1 );
									// Records the play time that sets the eviction order.
									callcount[idx] = System.currentTimeMillis();
									if(Natives.GetIsCheat())
										Log.i(TAG, "start soundd : " + idx + " streamTags[idx] : " + streamTags[idx] + "  soundLoadNum: " + loadedCount+ "  callcount[idx] : " + callcount[idx]);
							}
				}
	}
	
	
	/**
	 * 모든 사운드를 정지한다.
	 */
	public void stopSound()
	{
		if(musicClip != null)
		{
			musicClip.stop();
			musicClip.release();
			musicClip = null;
		}
		
		if(isSoundDiffModel)
		{
			// Clips are stopped but kept, so startSound can restart them later.
			for(int i=soundClips.size()-1; i>=0; i--)
			{
				CMSoundClip sc = (CMSoundClip)soundClips.elementAt(i);
				sc.stop();
			}
		}
		else
		{
			if( (soundIds != null) && (soundPool != null) && (soundLoaded != null) )
			{
				for( int i = 0 ; i < soundCount ; ++i )
				{
					// Stops the last stream of each loaded ID; the entries stay loaded.
					if(soundLoaded[i])
					soundPool.stop(streamTags[i]);
				}
			}
		}
	}
}
