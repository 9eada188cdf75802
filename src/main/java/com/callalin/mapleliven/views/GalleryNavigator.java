/*
 * Draws a row of count dot indicators and fills the one at position with the selected paint. Both
 * paints are static, so setBlack, setPaints and every constructor change the colors of all
 * instances.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class GalleryNavigator extends View {
	final private static Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final private static Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int radius = 4;
	private int spacing = 6;
	private int count = 5;
	private int position = 0;

	public GalleryNavigator(Context context) {
		super(context);

		selectedPaint.setColor(0xCCFFFFFF);
		unselectedPaint.setColor(0x66FFFFFF);
	}

	public void setBlack() {
		setPaints(0xE6000000, 0x66000000);
	}

	public void setPaints(int selected, int unselected) {
		selectedPaint.setColor(selected);
		unselectedPaint.setColor(unselected);
	}

	public void setSize(int count) {
		this.count = count;
	}

	/**
	 * this(context) resets the shared paint colors before count is set.
	 */
	public GalleryNavigator(Context context, int count) {
		this(context);
		this.count = count;
	}

	public GalleryNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);

		selectedPaint.setColor(0xCCFFFFFF);
		unselectedPaint.setColor(0x66FFFFFF);
	}

	public void SetRadiusSize(int r, int s) {
		radius = r;
		spacing = s;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	protected void onDraw(Canvas canvas) {
		for (int i = 0; i < count; i++) {
			if (i == position) {
				// Each dot's centre x is i * (spacing + 2 * radius) + radius and its y is radius.
				// With the defaults of radius 4 and spacing 6 the centres fall at 4, 18, 32 and so
				// on. A position outside 0..count-1 leaves every dot unselected.
				canvas.drawCircle(i * (spacing + radius * 2) + radius, radius, radius, selectedPaint);
			} else {
				canvas.drawCircle(i * (spacing + radius * 2) + radius, radius, radius, unselectedPaint);
			}
		}
	}

	protected void onMeasure(int widthSpec, int heightSpec) {
		// The measure specs are ignored. Width is count * (2 * radius + spacing) - spacing, so the
		// defaults give 5 * 14 - 6 = 64 by 8.
		setMeasuredDimension(count * (radius * 2 + spacing) - spacing, radius * 2);
	}
}
