/*
 * Flips between two views as an Animation: on each frame applyTransformation turns the animated
 * view about the Y axis with a Camera, and the first frame past the midpoint hides one view and
 * shows the other. The constructor fixes a 500 ms ease-in-out run. reverse() only flips the sign
 * of the angle, so it must be called before the run starts to affect it from the first frame.
 */
package oms.mmc.view.independent;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through the given centre; half way it hides
 * {@code from} and shows {@code to}. {@link #reverse()} turns it the other way.
 */
public class FlipAnimator extends Animation {
	private final View fromView;
	private final View toView;
	private final int centerX;
	private final int centerY;
	private boolean forward = true;
	/**
	 * Never cleared, so one instance swaps the views only once; a second flip needs a new
	 * FlipAnimator.
	 */
	private boolean swapped;
	private final Camera camera = new Camera();

	public FlipAnimator(View fromView, View toView, int centerX, int centerY) {
		this.fromView = fromView;
		this.toView = toView;
		this.centerX = centerX;
		this.centerY = centerY;
		setDuration(500);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void reverse() {
		forward = false;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Before half way the angle is 180 × t, so t = 0.25 gives 45 degrees and the angle reaches
		// 90 just at the midpoint; from there it stays at 90.
		float degrees = 180 * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			// From half way `from` stands edge-on, out of sight, and `to` shows in its place.
			degrees = 90;
			if (!swapped) {
				swapped = true;
				fromView.setVisibility(View.GONE);
				toView.setVisibility(View.VISIBLE);
			}
		}
		if (!forward) {
			degrees = -degrees;
		}
		Matrix matrix = t.getMatrix();
		// save and restore keep each frame's rotation from adding to the last one, since the
		// Camera is reused for every frame.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the rotation and back after it makes the view
		// turn about (centerX, centerY) instead of its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
