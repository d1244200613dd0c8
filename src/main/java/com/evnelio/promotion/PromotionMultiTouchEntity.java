/*
 * Abstract base for an on-screen item that a multi-touch controller can move, scale and rotate. It
 * keeps the item's centre, per-axis scale, angle and an axis-aligned bounding box derived from
 * them. setPos(PositionAndScale) picks uniform or per-axis scale from the UI mode bits, then the
 * five-argument setPos rebuilds the box and the bottom-right grab square from mWidth and mHeight,
 * so the size must be set before positions are applied. Hit tests read only that box, never the
 * angle. Subclasses supply drawing, loading and unloading, and reload reloads at the current
 * centre.
 */
package com.evnelio.promotion;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.Serializable;

public abstract class PromotionMultiTouchEntity implements Serializable {
	/**
	 * Bit flags tested with &, so mUIMode can hold both; the default of 1 allows rotation but
	 * keeps scaling uniform.
	 */
	private static final int UI_MODE_ROTATE = 1, UI_MODE_ANISOTROPIC_SCALE = 2;

	protected float mScaleX, mScaleY;

	protected float mAngle;
	protected float mCenterX, mCenterY;
	protected float mMinX, mMinY, mMaxX, mMaxY;
	protected static final int GRAB_AREA_SIZE = 40;
	public int mBitmapPos;
	protected boolean mFirstLoad = true;
	protected float mGrabAreaX1;
	protected float mGrabAreaY1;
	protected float mGrabAreaX2;
	protected float mGrabAreaY2;
	/**
	 * Being transient, the paint is left out of the serialized state of the entity.
	 */
	protected transient Paint mPaint = new Paint();
	protected float mStartMidX;
	protected float mStartMidY;
	protected int mWidth;
	protected int mHeight;
	protected int mDisplayWidth;
	protected int mDisplayHeight;
	protected boolean mIsGrabAreaSelected = false;
	protected boolean mIsLatestSelected = false;
	protected int mUIMode = UI_MODE_ROTATE;
	public int mPosition;
	protected boolean isClickable, isDragble, isEnable,isText;
	protected String comment;

	public PromotionMultiTouchEntity() {

	}

	@SuppressWarnings("deprecation")
	public PromotionMultiTouchEntity(Resources res) {
		getMetrics(res);

	}

	@SuppressWarnings("deprecation")
	protected void getMetrics(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		// Landscape takes the larger metric as width and any other orientation the smaller, so a
		// 1080 by 2340 metric gives 1080 by 2340 in portrait and 2340 by 1080 in landscape.
		mDisplayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
				metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);

		mDisplayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
				metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public boolean setPos(PromotionMultiTouchController.PositionAndScale newImgPosAndScale) {
		// Unless bit 2 is set, both axes take the controller's single uniform scale.
		float scaleX = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleX() : newImgPosAndScale
				.getScale();
		float scaleY = (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0 ? newImgPosAndScale.getScaleY() : newImgPosAndScale
				.getScale();
		return setPos(newImgPosAndScale.getXOff(), newImgPosAndScale.getYOff(), scaleX, scaleY,
				newImgPosAndScale.getAngle());
	}

	protected boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {

		// mWidth / 2 is integer division done before the float multiply, so a width of 101 at
		// scale 2 gives a half-width of 100. Example: width 200, height 100, centre (300, 400),
		// scale 1.5 gives deltaX 150 and deltaY 75, a box from (150, 325) to (450, 475).
		float deltaX = mWidth / 2 * scaleX;
		float deltaY = mHeight / 2 * scaleY;
		mMinX = centerX - deltaX;
		mMinY = centerY - deltaY;
		mMaxX = centerX + deltaX;
		mMaxY = centerY + deltaY;
		// The grab square is GRAB_AREA_SIZE pixels inside the bottom-right corner of the box; with
		// the example above it spans (410, 435) to (450, 475).
		mGrabAreaX1 = mMaxX - GRAB_AREA_SIZE;
		mGrabAreaY1 = mMaxY - GRAB_AREA_SIZE;
		mGrabAreaX2 = mMaxX;
		mGrabAreaY2 = mMaxY;

		mCenterX = centerX;

		mCenterY = centerY;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		Log.d("Entity","_"+mAngle+"_"+mWidth+"_"+mHeight+"_"+mMinX+"_"+mMinY+"_"+mMaxX+"_"+mMaxY+"_"+mCenterX+"_"+mCenterY+"_"+mScaleX+"_"+mScaleY);
		// This base version accepts every position.
		return true;
	}

	public boolean containsPoint(float touchX, float touchY) {

		// Bounds are inclusive and the test uses the unrotated box, so corners of a rotated item
		// can miss or catch extra touches.
		return (touchX >= mMinX && touchX <= mMaxX && touchY >= mMinY && touchY <= mMaxY);

	}

	public boolean grabAreaContainsPoint(float touchX, float touchY) {
		return (touchX >= mGrabAreaX1 && touchX <= mGrabAreaX2 && touchY >= mGrabAreaY1 && touchY <= mGrabAreaY2);
	}

	public void reload(Context context) {
		// Cleared before load so the subclass can tell a reload from the first load.
		mFirstLoad = false;
		load(context, mCenterX, mCenterY);
	}


	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	public void setHeight(int mHeight) {
		this.mHeight = mHeight;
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

	public void setCenterX(float mCenterX) {
		this.mCenterX = mCenterX;
	}

	public void setCenterY(float mCenterY) {
		this.mCenterY = mCenterY;
	}

	public void setScaleX(float mScaleX) {
		this.mScaleX = mScaleX;
	}

	public void setScaleY(float mScaleY) {
		this.mScaleY = mScaleY;
	}

	public void setAngle(float mAngle) {
		this.mAngle = mAngle;
	}

	public void setMinX(float mMinX) {
		this.mMinX = mMinX;
	}

	public void setMaxX(float mMaxX) {
		this.mMaxX = mMaxX;
	}

	public void setMinY(float mMinY) {
		this.mMinY = mMinY;
	}

	public void setMaxY(float mMaxY) {
		this.mMaxY = mMaxY;
	}

	public void setIsGrabAreaSelected(boolean isSelected) {
		mIsGrabAreaSelected = isSelected;
	}

	public boolean isGrabAreaSelected() {
		return mIsGrabAreaSelected;
	}
	public int getBitmap() {
		return mBitmapPos;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public boolean isText() {
		return isText;
	}

	public void setText(boolean isText) {
		this.isText = isText;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public abstract void draw(Canvas canvas);

	public abstract void load(Context context, float x, float y);

	public abstract void unload();

	/**
	 * Loads at a given position with the angle, text flag, comment, index and the clickable,
	 * draggable and visible flags taken from stored model data.
	 */
	public abstract void loadWithText(Context context, float x, float y, float angle, boolean text, String comment, int center_number, boolean clickable, boolean dragble, boolean visible);


}
