package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class ViewController$FadeView extends View
  {
    private static final int FADE_FRAMES = 10;
    private static final int ALPHA_STEP = 25;
    private int frame = 0;
    private final Paint paint = new Paint();
    private int width;
    private int height;
    boolean isFading;
    final ViewController controller;

    public ViewController$FadeView (ViewController controller, Context context)
    {
      super(context);
      this.controller = controller;
      
      paint.setDither(true);
      paint.setARGB(255, 0, 0, 0);
    }
    
    public void clear()
    {
	paint.setAlpha(255);
	frame = 0;
	invalidate();
    }

    public void fade()
    {
      paint.setAlpha(255 - frame*ALPHA_STEP);

      invalidate();

      frame++;
      isFading = frame < FADE_FRAMES;
    }

    @Override
    protected void onDraw (Canvas canvas)
    {
	    canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    protected void onSizeChanged (int w, int h, int oldw, int oldh)
    {
      width = w;
      height = h;
      
      frame = 0;
    }
  }
