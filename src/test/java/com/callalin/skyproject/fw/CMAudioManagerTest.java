package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Vibrator;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Engine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The engine's music, effect sounds and vibration. */
@RunWith(RobolectricTestRunner.class)
public class CMAudioManagerTest {

	@Before
	public void setUp() throws Exception {
		// Robolectric's media player plays any source it is given, for a second
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Engine.startGame(MapleLiveActivity_GP_Jp.class);
	}

	@Test
	public void musicLoopsFromTheAssetsUntilStopped() throws Exception {
		// A percentage; it is stored as a fraction, so 50 becomes 0.5.
		Engine.call("controlBgSound", 50);
		Engine.call("startMusic", 1, true, 1);
		assertTrue(MapleLive.m_AudioMgr.isPlay());
		assertEquals(0.5f, MapleLive.m_AudioMgr.mBGVolumePercent, 0.0f);

		Engine.call("stopSound");
		assertFalse(MapleLive.m_AudioMgr.isPlay());
	}

	@Test
	public void effectSoundsAreCountedLoadedAndPlayed() throws Exception {
		// a sound downloaded to the files folder (type 2)
		Engine.call("OnSaveFile", "sound~0.ogg", "ogg".getBytes(StandardCharsets.UTF_8));
		Engine.call("reloadSound");
		// Likewise 80 percent becomes a left volume of 0.8.
		Engine.call("controlEffectSound", 80);
		Engine.call("startSound", 0, true, 2);

		// soundPool is private and read by reflection; renaming the field breaks this test.
		Field field = CMAudioManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(MapleLive.m_AudioMgr);
		// The pool is given a path without a leading slash.
		assertTrue(shadowOf(pool).wasPathPlayed("data/data/jp.co.callalin.pkt/files/sound~0.ogg"));
		assertEquals(0.8f, shadowOf(pool).getPathPlaybacks("data/data/jp.co.callalin.pkt/files/sound~0.ogg").get(0).leftVolume, 0.0f);

		// Sound 5 was never saved, so it must not replay sound~0: that path's playbacks stay at
		// one.
		Engine.call("startSound", 5, true, 2);
		assertEquals(1, shadowOf(pool).getPathPlaybacks("data/data/jp.co.callalin.pkt/files/sound~0.ogg").size());
		Engine.call("stopSound");
	}

	@Test
	public void vibrationLastsHalfASecond() throws Exception {
		Engine.call("playVibrate");
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(500, shadowOf(vibrator).getMilliseconds());
	}
}
