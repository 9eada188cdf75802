package com.callalin.skyproject.opengl.font;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A string rendered by CMFont, uploaded as a GL texture; the engine draws it by its id.
 */
public class TextTexture
{
    public final int textureID;
    public final int width;
    public final int height;

    public TextTexture(Bitmap bitmap, GL10 gl, int width, int height)
    {
        this.width = width;
        this.height = height;

        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        textureID = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    }
}
