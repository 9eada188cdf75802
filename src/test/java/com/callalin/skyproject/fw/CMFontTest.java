package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.opengl.font.TextTexture;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import jp.co.callalin.pkt.MapleLiveActivity_GP_Jp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Text the engine draws: a string rendered with the nation's font into a GL texture. */
@RunWith(RobolectricTestRunner.class)
public class CMFontTest {

	@Test
	public void textTextureHasTheSizeOfTheRenderedString() throws Exception {
		Engine.startGame(MapleLiveActivity_GP_Jp.class);
		List<String> glCalls = new ArrayList<String>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			glCalls.add(method.getName());
			if (method.getName().equals("glGenTextures")) {
				((int[]) args[1])[0] = 7;
			}
			return null;
		});

		CMFont font = CMFont.GetInstens();
		assertNotNull(font.mTypeFaceDefault);
		font.initGL(gl);
		font.SetTextSize(20);
		TextTexture texture = font.GetTextTexture("Maple Story", 0, 0xffffff, 0);

		Paint paint = new Paint();
		paint.setTypeface(Typeface.createFromAsset(CMResReader.GetAssetManager(), "font/seoulnamsaneb.ttf"));
		paint.setTextSize(CMFont.DEFAULT_FONT_22);
		Rect bounds = new Rect();
		// 11 is the length of "Maple Story".
		paint.getTextBounds("Maple Story", 0, 11, bounds);
		assertEquals(bounds.width(), texture.width);
		// The height is descent minus ascent, truncated to int.
		assertEquals((int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent), texture.height);
		assertEquals(7, texture.textureID);
		assertTrue(glCalls.contains("glBindTexture"));
		// A longer string must give a wider texture.
		assertTrue(font.GetTextTexture("Maple Story Live", 0, 0, 0).width > texture.width);
	}
}
