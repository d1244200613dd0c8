package com.evnelio.collage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import java.io.Serializable;

/**
 * Base of the movable, scalable and rotatable images on CollageView; the collage twin of
 * PromotionMultiTouchEntity. Placement is kept as a centre, per-axis scale and angle (radians), and
 * setPos derives the unrotated bounds from it and the loaded image size.
 */
public abstract class MultiTouchEntity implements Serializable {

	/**
	 * Bit flags tested with &, as in CollageView's modes.
	 */
	private static final int UI_MODE_ROTATE = 1, UI_MODE_ANISOTROPIC_SCALE = 2;

	protected float mScaleX, mScaleY;
	protected float mAngle;
	protected float mCenterX, mCenterY;
	protected float mMinX, mMinY, mMaxX, mMaxY;
	/**
	 * Index of this image's entry in CollageView.arrBitmap.
	 */
	public int mBitmapPos;
	protected boolean mFirstLoad = true;
	protected float mStartMidX;
	protected float mStartMidY;
	protected int mWidth;
	protected int mHeight;
	protected int mDisplayWidth;
	protected int mDisplayHeight;
	protected int mUIMode = UI_MODE_ROTATE;

	public MultiTouchEntity(Resources res) {
		getMetrics(res);
	}

	protected void getMetrics(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		// The longer side is the width in landscape, the shorter one otherwise.
		mDisplayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
				metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
		mDisplayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
				metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public boolean setPos(MultiTouchController.PositionAndScale newImgPosAndScale) {
		// With the anisotropic flag each axis takes its own scale, else both take the uniform one.
		float scaleX = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleX() : newImgPosAndScale
				.getScale();
		float scaleY = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleY() : newImgPosAndScale
				.getScale();
		return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(), scaleX, scaleY,
				newImgPosAndScale.getAngle());
	}

	protected boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		float deltaX = mWidth / 2f * scaleX;
		float deltaY = mHeight / 2f * scaleY;
		// The bounds ignore the angle: draw rotates the image about their centre.
		mMinX = centerX - deltaX;
		mMinY = centerY - deltaY;
		mMaxX = centerX + deltaX;
		mMaxY = centerY + deltaY;
		mCenterX = centerX;
		mCenterY = centerY;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		return true;
	}

	/**
	 * Edges count as inside.
	 */
	public boolean containsPoint(float touchX, float touchY) {
		return (touchX >= mMinX && touchX <= mMaxX && touchY >= mMinY && touchY <= mMaxY);
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMaxX() {
		return mMaxX;
	}

	public float getMinY() {
		return mMinY;
	}

	public float getMaxY() {
		return mMaxY;
	}

	public abstract void draw(Canvas canvas);

	public abstract void load(Context context, float startMidX, float startMidY);

	public abstract void unload();
}
