package com.callalin.skyproject.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.callalin.skyproject.jni.Engine;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The engine's files: named blobs, saved files, resources, the SD card and free space. */
@RunWith(RobolectricTestRunner.class)
public class CMFileTest {
	private static final byte[] DATA = "level=12".getBytes(StandardCharsets.UTF_8);

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Engine.startGame(MapleLiveActivity_GP_Jp.class);
	}

	@Test
	public void blobsPersistAcrossRuns() throws Exception {
		assertEquals(0, Engine.call("FileExistsDB", "save/slot1"));
		Engine.call("FileSaveDB", "save/slot1", DATA);

		Engine.startGame(MapleLiveActivity_GP_Jp.class);
		assertEquals(1, Engine.call("FileExistsDB", "save/slot1"));
		assertArrayEquals(DATA, (byte[]) Engine.call("FileLoadDB", "save/slot1"));
	}

	@Test
	public void savedFilesResourcesAndNumberedLists() throws Exception {
		Engine.call("OnSaveFile", "option.dat", DATA);
		assertArrayEquals(DATA, (byte[]) Engine.call("OnLoadFile", "option.dat", 0));
		// Type 1 reads the shipped asset; 2908 is that asset's size in bytes and changes with it.
		assertEquals(2908, ((byte[]) Engine.call("OnLoadFile", "sound/1.ogg", 1)).length);
		// A missing file yields null, not an empty array.
		assertNull(Engine.call("OnLoadFile", "missing.dat", 0));
		Engine.call("OnSaveFile", "empty.dat", new byte[0]);
		// Loaded on its own thread with a ten-second bound, so an empty file that never finishes
		// loading fails the test instead of hanging the run.
		FutureTask<Object> emptyLoad = new FutureTask<Object>(() -> CMFile.GetInstens().OpenFile("empty.dat"));
		new Thread(emptyLoad).start();
		assertArrayEquals(new byte[0], (byte[]) emptyLoad.get(10, TimeUnit.SECONDS));
		assertEquals(true, Engine.call("existsInAsset", "sound/1.ogg"));
		assertEquals(false, Engine.call("existsInAsset", "sound/9.ogg"));

		// sound 0 and 1 ship as assets (1); a downloaded sound 0 in the files folder replaces its asset (0)
		assertArrayEquals(new int[] { 1, 1 }, (int[]) Engine.call("getFilesInDir", "sound"));
		Engine.call("OnSaveFile", "sound~0.ogg", DATA);
		assertArrayEquals(new int[] { 0, 1 }, (int[]) Engine.call("getFilesInDir", "sound"));
		// Removing the downloaded sounds makes the assets count again.
		Engine.call("removeFileInDir", "sound");
		assertArrayEquals(new int[] { 1, 1 }, (int[]) Engine.call("getFilesInDir", "sound"));

		Engine.call("MakeDir", "maps");
		Engine.call("SaveFileInDir", "maps", "m1.dat", DATA);
		// No assertion: these steps pass as long as none throws.
		Engine.call("RemoveFile", "maps", "m1.dat");
	}

	@Test
	public void sdCardFilesAndFreeSpace() throws Exception {
		String path = (String) Engine.call("GetSDCardPath");
		assertTrue(path, path.endsWith("/Android/data/jp.co.callalin.pkt/files"));

		Engine.call("SaveSDCardFileInDir", "/assets_ADD/sound", "3.mp3", DATA);
		assertEquals(true, Engine.call("IsSDCardExistFile", "/assets_ADD/sound/3.mp3"));
		assertEquals(true, Engine.call("existsInSDCard", "/assets_ADD/sound/3.mp3"));
		assertEquals(1, Engine.call("GetSDCardFileInDir", "/assets_ADD/sound"));
		// Type 1 with an absolute SD card path reads the file from the card rather than the
		// assets.
		assertArrayEquals(DATA, (byte[]) Engine.call("OnLoadFile", "/assets_ADD/sound/3.mp3", 1));
		Engine.call("RemoveSDCardFile", "/assets_ADD/sound", "3.mp3");
		assertEquals(false, Engine.call("IsSDCardExistFile", "/assets_ADD/sound/3.mp3"));

		// Arguments are total, free and available blocks. Free and available differ, so the
		// expected sizes prove available blocks are used: 40 and 30 blocks times BLOCK_SIZE.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 40);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 30);
		assertEquals(40L * ShadowStatFs.BLOCK_SIZE, Engine.call("OnGetAvailableSpace"));
		assertEquals(30L * ShadowStatFs.BLOCK_SIZE, Engine.call("OnGetAvailableExternalMemorySize"));
		assertEquals(true, Engine.call("OnIsExternalMemory"));

		// With the card removed, free space is 0 and no external memory is reported.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(0L, Engine.call("OnGetAvailableExternalMemorySize"));
		assertFalse((Boolean) Engine.call("OnIsExternalMemory"));
	}
}
