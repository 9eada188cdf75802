package com.callalin.skyproject.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.callalin.skyproject.fw.CMFont;
import com.callalin.skyproject.jni.Natives;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's surface: its renderer hands the GL context to CMFont and drives the engine's rendering.
 */
public class OpenGLSurfaceView extends GLSurfaceView
{
    /** The frame interval in ms the engine asked for (CMThread.OnSetTimer); 0 renders as fast as it can. */
    public static volatile int frameInterval = 0;

    public OpenGLSurfaceView(Context context)
    {
        super(context);
        setRenderer(new GameRenderer());
    }

    static class GameRenderer implements GLSurfaceView.Renderer
    {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config)
        {
            CMFont.GetInstens().initGL(gl);
            Natives.Render_Init();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height)
        {
            Natives.Render_Resize(width, height, true);
        }

        @Override
        public void onDrawFrame(GL10 gl)
        {
            long start = System.currentTimeMillis();
            Natives.Render();
            long rest = frameInterval - (System.currentTimeMillis() - start);
            if (rest > 0)
            {
                try
                {
                    Thread.sleep(rest);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
