/*
 * An overlay view that draws a translucent 60 px strip along the bottom of its given size. The
 * strip shows native-reported use from Natives.UseMemory against the system's available memory,
 * the Java runtime's max, total and free, native heap size, allocation and free, plus the peak
 * native allocation seen across draws. updateMemoryLog writes the same figures to the log.
 * memoryInfo is static and filled in the constructor, so a DebugView must be constructed before
 * updateMemoryLog is called, and availMem and lowMemory reflect when that happened.
 */
package com.callalin.mapleliven.views;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Debug;
import android.util.Log;
import android.view.View;

import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.jni.Natives;

public class DebugView extends View {
	private final Context context;
	private final Paint paint;
	private final int width;
	private final int height;

	/**
	 * Static and shared, and each new DebugView overwrites it with a fresh snapshot.
	 */
	private static ActivityManager.MemoryInfo memoryInfo = null;
	/**
	 * Per instance, this only grows, and it is updated on each onDraw.
	 */
	private long peakNativeAllocated = 0;

	public DebugView(Context context, int width, int height) {
		super(context);

		this.context = context;
		this.paint = new Paint();
		this.width = width;
		this.height = height;

		memoryInfo = CMUtil.getMemoryInfo(this.context);
	}

	static public void updateMemoryLog() {

		int iMallocInfo = Natives.UseMemory();

		Log.i("MapleLive", "=== memory =====");
		Log.i("MapleLive", "total : " + memoryInfo.availMem + " use : " + iMallocInfo + " free : "
				+ (memoryInfo.availMem - iMallocInfo));
		Log.i("MapleLive", "Runtime max : " + Runtime.getRuntime().maxMemory() + " total : "
				+ Runtime.getRuntime().totalMemory() + " free : " + Runtime.getRuntime().freeMemory());
		long nativeSize = Debug.getNativeHeapSize();
		long nativeFree = Debug.getNativeHeapFreeSize();
		Log.i("MapleLive", "native max : " + nativeSize + " alloc : " + Debug.getNativeHeapAllocatedSize() + " free : "
				+ nativeFree);

		if (memoryInfo.lowMemory) {
			Log.i("MapleLive", "lowmemory!!");
		}
		Log.i("MapleLive", "=== memory =====");
	}

	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		paint.setARGB(150, 0, 0, 0);
		// The strip covers the bottom 60 px, from height - 60 to height, at about 59% opacity
		// (alpha 150).
		canvas.drawRect(0, height - 60, width, height, paint);

		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(20);

		int iMallocInfo = Natives.UseMemory();

		paint.setTextAlign(Paint.Align.LEFT);
		// The three rows use 20 px text with baselines at height - 40, height - 20 and height, so
		// the last row sits on the bottom edge.
		canvas.drawText("total : " + memoryInfo.availMem + " use : " + iMallocInfo + " free : "
				+ (memoryInfo.availMem - iMallocInfo), 20, height - 60 + 20, paint);
		canvas.drawText("Runtime max : " + Runtime.getRuntime().maxMemory() + " total : "
				+ Runtime.getRuntime().totalMemory() + " free : " + Runtime.getRuntime().freeMemory(), 20, height - 60
				+ 40, paint);

		long nativeSize = Debug.getNativeHeapSize();
		long nativeFree = Debug.getNativeHeapFreeSize();
		long nativeAllocated = Debug.getNativeHeapAllocatedSize();

		if (peakNativeAllocated < nativeAllocated) {
			peakNativeAllocated = nativeAllocated;
		}

		canvas.drawText("native max : " + nativeSize + " alloc : " + nativeAllocated + " free : " + nativeFree, 20,
				height, paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		// The peak is right-aligned 20 px from the right edge, on the same baseline as the native
		// heap row.
		canvas.drawText("" + peakNativeAllocated, width - 20, height, paint);

		if (memoryInfo.lowMemory) {
			paint.setARGB(150, 255, 0, 0);
			// RIGHT alignment is still in effect, so this semi-transparent red label ends at width
			// - 100. onDraw itself never schedules another draw, so the figures refresh only when
			// the view is redrawn.
			canvas.drawText("lowmemory!!", width - 100, height - 30, paint);
		}

		super.onDraw(canvas);
	}
}
