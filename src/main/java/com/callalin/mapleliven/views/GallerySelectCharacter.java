/*
 * A one-fling gallery of ImageViews. Each child is pushed back along the camera's z axis and
 * darkened in proportion to its distance from the gallery's centre, so the centred item looks
 * nearest and brightest. Touch scrolling can be switched off with SetScrollEnable.
 */
package com.callalin.mapleliven.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class GallerySelectCharacter extends GalleryForOneFling {

	private static Camera camera;
	private Context context;
	private Boolean scrollEnabled;

	public GallerySelectCharacter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GallerySelectCharacter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.camera = new Camera();
		this.setSpacing(30);
		this.scrollEnabled = true;
	}

	public void SetScrollEnable(Boolean isEnable) {
		scrollEnabled = isEnable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When scrolling is disabled, every touch event is declined, so the gallery cannot be
		// dragged or flung by touch.
		if (!scrollEnabled)
			return false;
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int childWidth = child.getWidth();
		int diff = (childCenter - (child.getLeft() + child.getWidth() / 2));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// norm is the distance from the centre measured in child widths. A 200 px child whose
		// centre is 100 px off has norm 0.5 and a z translation of 200, and the 400 cap is reached
		// at one full width away.
		float norm = Math.abs((float) diff / (float) childWidth);
		camera.save();
		final Matrix matrix = t.getMatrix();

		final float rotationAngle = (float) Math.min(400.0, norm * 400.0);
		camera.translate(0, 0, rotationAngle);

		camera.getMatrix(matrix);

		// Pre- and post-translating moves the camera transform's pivot to (childWidth/2,
		// childWidth/2), using the width for both axes.
		matrix.preTranslate(-childWidth / 2, -childWidth / 2);
		matrix.postTranslate(childWidth / 2, childWidth / 2);
		// After this, the child is darkened with black whose alpha is (depth / 4) * 1.8, giving 90
		// at depth 200 and 180 at the cap. Every child must be an ImageView or the cast throws.
		camera.restore();

		// image shadow
		((ImageView) child).setColorFilter(((int) ((rotationAngle / 4.0f) * 1.8)) << 24, PorterDuff.Mode.DARKEN);

		return true;
	}

}
