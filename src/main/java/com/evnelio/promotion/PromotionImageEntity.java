package com.evnelio.promotion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image on PromotionView: a product photo, shape, text rendered to a bitmap, logo or sticker;
 * the promotion twin of collage.ImageEntity. It draws only its drawable, turned about its centre,
 * since the promotion picture is taken from the view as it is shown. A disabled entity draws
 * nothing.
 */
public class PromotionImageEntity extends PromotionMultiTouchEntity {

	private static final double INITIAL_SCALE_FACTOR = 0.25;

	private transient Drawable mDrawable;
	private Drawable drawable;

	public PromotionImageEntity(Drawable drawable, Resources res, int pos) {
		super(res);
		this.drawable = drawable;
		this.mBitmapPos = pos;
		this.mPosition = pos;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * A loaded image shows the new drawable at once, at its own size about the same centre, as a
	 * later load would place it.
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		if (mDrawable != null) {
			mDrawable = drawable;
			mWidth = drawable.getIntrinsicWidth();
			mHeight = drawable.getIntrinsicHeight();
			setPos(mCenterX, mCenterY, mScaleX, mScaleY, mAngle);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!isEnable || mDrawable == null) {
			return;
		}
		float viewX = (mMaxX + mMinX) / 2;
		float viewY = (mMaxY + mMinY) / 2;
		canvas.save();
		mDrawable.setBounds((int) mMinX, (int) mMinY, (int) mMaxX, (int) mMaxY);
		canvas.translate(viewX, viewY);
		// mAngle is in radians, canvas.rotate takes degrees.
		canvas.rotate(mAngle * 180.0f / (float) Math.PI);
		canvas.translate(-viewX, -viewY);
		mDrawable.draw(canvas);
		canvas.restore();
	}

	/**
	 * The first load sizes the image to a quarter of the longer display side around the given
	 * centre; later loads keep the centre and scale and take the current drawable's size.
	 */
	@Override
	public void load(Context context, float startMidX, float startMidY) {
		getMetrics(context.getResources());
		mStartMidX = startMidX;
		mStartMidY = startMidY;
		mDrawable = drawable;
		mWidth = mDrawable.getIntrinsicWidth();
		mHeight = mDrawable.getIntrinsicHeight();
		if (mFirstLoad) {
			mFirstLoad = false;
			float scale = (float) (INITIAL_SCALE_FACTOR * Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight));
			setPos(startMidX, startMidY, scale, scale, mAngle);
		} else {
			setPos(mCenterX, mCenterY, mScaleX, mScaleY, mAngle);
		}
	}

	/**
	 * Places the image at its layout size (scale 1) with its centre at (x, y), and takes the
	 * element's flags from its arrBitmap entry; center_number is that entry's index.
	 */
	@Override
	public void loadWithText(Context context, float x, float y, float angle, boolean text, String comment, int center_number, boolean clickable, boolean dragble, boolean visible) {
		getMetrics(context.getResources());
		mStartMidX = x;
		mStartMidY = y;
		mDrawable = drawable;
		mWidth = mDrawable.getIntrinsicWidth();
		mHeight = mDrawable.getIntrinsicHeight();
		mFirstLoad = false;
		mPosition = center_number;
		this.isText = text;
		this.comment = comment;
		this.isClickable = clickable;
		this.isDragble = dragble;
		this.isEnable = visible;
		setPos(x, y, 1, 1, angle);
	}

	@Override
	public void unload() {
		mDrawable = null;
	}

	/**
	 * True within 30 px of the top-right corner of the image as turned.
	 */
	public boolean isDeleteButtonClicked(float xPos, float yPos) {
		double halfWidth = (mMaxX - mMinX) / 2;
		double halfHeight = (mMaxY - mMinY) / 2;
		double cos = Math.cos(mAngle), sin = Math.sin(mAngle);
		double cornerX = mCenterX + halfWidth * cos + halfHeight * sin;
		double cornerY = mCenterY + halfWidth * sin - halfHeight * cos;
		return Math.abs(xPos - cornerX) <= 30 && Math.abs(yPos - cornerY) <= 30;
	}
}
