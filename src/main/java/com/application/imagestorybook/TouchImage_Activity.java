/*
 * The picture's transform lives in matrix, and scale tracks the zoom relative to the fitted
 * picture. Pinches go through scaleDetector, and one-finger drags go through onTouchEvent. Both
 * change matrix and then call fitToEdges, which corrects the position and applies the matrix to
 * the view. onSizeChanged resets the fitted 1x state whenever the view gets a size.
 * canScrollHorizontally reads the mapped picture rectangle to say whether the picture still
 * overflows a side.
 */
package com.application.imagestorybook;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A page of the viewer: an ImageView that is pinch-zoomed from 1x to 3x and dragged while
 * zoomed, kept within the picture's edges.
 */
public class TouchImage_Activity extends ImageView {
	private static final float MAX_SCALE = 3f;
	private Matrix matrix = new Matrix();
	/**
	 * Stays within 1 to MAX_SCALE because onScale clamps every change.
	 */
	private float scale = 1f;
	/**
	 * Where the tracked finger was at the previous event; the next MOVE drags by the difference.
	 */
	private PointF last = new PointF();
	private ScaleGestureDetector scaleDetector;

	public TouchImage_Activity(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Clamps the target scale, then divides by the current one to get the
						// step. For example, scale 2.5 times a gesture factor of 1.5 gives 3.75,
						// which is clamped to 3, so the step is 1.2 and scale ends at 3.
						float factor = Math.max(1f, Math.min(MAX_SCALE, scale
								* detector.getScaleFactor()))
								/ scale;
						scale *= factor;
						matrix.postScale(factor, factor, detector.getFocusX(),
								detector.getFocusY());
						// Zooming about the focus point can uncover an edge, so the position is
						// corrected right away.
						fitToEdges();
						return true;
					}
				});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// At 1x the picture fits the view, centred.
		if (getDrawable() != null) {
			// Fits the whole drawable into the view, keeping its aspect ratio, and centres it.
			// With no drawable yet, the matrix and scale stay as they were.
			matrix.setRectToRect(new RectF(0, 0, getDrawable()
					.getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
					new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
			scale = 1f;
			setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event. The drag branch needs exactly one pointer, so moves
		// during a pinch only zoom.
		scaleDetector.onTouchEvent(event);
		int index = 0;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& event.getPointerCount() == 1 && scale > 1f) {
			matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
			fitToEdges();
		} else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0) {
			// The finger that stays goes on from where it is.
			index = 1;
		}
		// Also runs on DOWN, so the first MOVE measures from the touch-down point.
		last.set(event.getX(index), event.getY(index));
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF rect = picture();
		// A negative direction asks about content to the left. The 1-pixel margin makes a picture
		// that is flush with the view, up to rounding, count as being at its edge, so a 1x page
		// returns false both ways.
		return direction < 0 ? rect.left < -1f : rect.right > getWidth() + 1f;
	}

	private RectF picture() {
		RectF rect = new RectF();
		if (getDrawable() != null) {
			// The drawable's bounds mapped through the matrix give its on-screen rectangle. With
			// no drawable, the rectangle stays empty and both scroll checks give false.
			rect.set(getDrawable().getBounds());
			matrix.mapRect(rect);
		}
		return rect;
	}

	// Moves the picture back so that no gap shows at an edge; a side smaller than the view is
	// centred.
	private void fitToEdges() {
		RectF rect = picture();
		// Example with a view 1000 wide: a picture 600 wide with left at 100 is centred, dx = 200
		// - 100 = 100. A picture 1500 wide with left at 50 gets dx = min(0, -50) + max(0, 1000 -
		// 1550) = -50, which puts its left edge flush.
		float dx = rect.width() < getWidth() ? (getWidth() - rect.width()) / 2
				- rect.left : Math.min(0, -rect.left)
				+ Math.max(0, getWidth() - rect.right);
		float dy = rect.height() < getHeight() ? (getHeight() - rect.height())
				/ 2 - rect.top : Math.min(0, -rect.top)
				+ Math.max(0, getHeight() - rect.bottom);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}
}
