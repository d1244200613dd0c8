/*
 * Draws one collage picture: its drawable fills the box held in the inherited mMinX, mMinY, mMaxX
 * and mMaxY fields, rotated about the box centre by mAngle, with a thin outline and a delete icon
 * on the top-right corner. load must run before draw or the delete-mark test, because it copies
 * drawable into mDrawable and sets the starting transform. unload clears mDrawable but keeps the
 * transform for the next load.
 */
package com.evnelio.collage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.evnelio.R;

public class ImageEntity extends MultiTouchEntity {
    private transient Drawable mDrawable;
    private Drawable drawable;
    private Resources res;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public ImageEntity(Drawable drawable, Resources res, int i) {
        super(res);
        this.res = res;
        this.drawable = drawable;
        this.mBitmapPos = i;
    }

    /**
     * Copies the transform and the drawable references, so the copy shares its Drawable objects
     * with img.
     */
    public ImageEntity(ImageEntity img, Resources res) {
        super(res);
        this.res = res;

        this.drawable = img.drawable;
        this.mDrawable = img.mDrawable;

        this.mScaleX = img.mScaleX;
        this.mScaleY = img.mScaleY;
        this.mCenterX = img.mCenterX;
        this.mCenterY = img.mCenterY;
        this.mAngle = img.mAngle;
        this.mBitmapPos = img.mBitmapPos;
    }

    @Override
    public void draw(Canvas canvas) {
        final float viewX = (mMaxX + mMinX) / 2;
        final float viewY = (mMaxY + mMinY) / 2;
        canvas.save();
        try {
            mDrawable.setBounds((int) mMinX, (int) mMinY, (int) mMaxX, (int) mMaxY);
            canvas.translate(viewX, viewY);
            // mAngle is in radians while Canvas.rotate takes degrees; rotating between the two
            // translations turns the picture about its own centre rather than about the canvas
            // origin.
            canvas.rotate(mAngle * 180.0f / (float) Math.PI);
            canvas.translate(-viewX, -viewY);
            mDrawable.draw(canvas);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            canvas.drawLine(mMinX, mMinY, mMaxX, mMinY, paint);
            canvas.drawLine(mMinX, mMaxY, mMaxX, mMaxY, paint);
            canvas.drawLine(mMinX, mMinY, mMinX, mMaxY, paint);
            canvas.drawLine(mMaxX, mMinY, mMaxX, mMaxY, paint);

            Drawable crossDrawable = res.getDrawable(R.drawable.ic_delete_image);
            // Centres a 50 px icon on the unrotated top-right corner; the canvas rotation above
            // carries the icon round with the picture.
            crossDrawable.setBounds((int) mMaxX - 25, (int) mMinY - 25, (int) mMaxX + 25, (int) mMinY + 25);
            crossDrawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            canvas.restore();
        }

    }

    // load/unload ==================================================================
    public void unload() {
        mDrawable = null;
    }

    private static final double INITIAL_SCALE_FACTOR = 0.25;

    public void load(Context ctx, float startMidX, float startMidY) {
        getMetrics(ctx.getResources());

        float dw, dh, dscale, dscaleX, dscaleY, dx, dy;

        mStartMidX = startMidX;
        mStartMidY = startMidY;

        mDrawable = drawable;
        mWidth = mDrawable.getIntrinsicWidth();
        mHeight = mDrawable.getIntrinsicHeight();

        // On first load the longer side is fitted to the longer display side and then quartered: a
        // 1920-pixel display and an 800x600 drawable give dscale 2.4 and scale 0.6, about 480x360.
        if (mFirstLoad) {
            dw = mWidth;
            dh = mHeight;
            dscale = Math.max(mDisplayWidth, mDisplayHeight) / Math.max(dw, dh);
            dx = startMidX;
            dy = startMidY;
            mFirstLoad = false;
            dscaleX = dscaleY = (float) (INITIAL_SCALE_FACTOR * dscale);
        } else {
            dx = mCenterX;
            dy = mCenterY;
            dscaleX = mScaleX;
            dscaleY = mScaleY;
        }
        setPos(dx, dy, dscaleX, dscaleY, mAngle);
    }

    public boolean isDeleteButtonClicked(float xPos, float yPos) {
        Coordinates coordinates = getCurrentCrossLocation();
        // Accepts taps within 30 px of the corner on each axis, a 60 px square that is slightly
        // larger than the 50 px icon.
        return xPos >= (coordinates.x - 30) && xPos <= (coordinates.x + 30) && yPos >= (coordinates.y - 30) && yPos <= (coordinates.y + 30);
    }

    private Coordinates getCurrentCrossLocation() {
        float intrinsicHeight = (float) mDrawable.getIntrinsicHeight();
        float intrinsicWidth = mDrawable.getIntrinsicWidth();
        // theta is the angle of the drawable's diagonal, and h is half that diagonal's length in
        // view pixels. For a square image drawn 200 px high, theta is 45 degrees and h is about
        // 141, so at angle 0 the result is the centre plus (100, -100), the top-right corner where
        // draw places the icon.
        double theta = Math.atan(intrinsicHeight / intrinsicWidth);

        double h = (mMaxY - mMinY) / (2 * Math.sin(theta));
        double y = (mMaxY + mMinY) / 2;
        y -= h * Math.sin(-mAngle + theta);
        double x = (mMaxX + mMinX) / 2;
        x += h * Math.cos(-mAngle + theta);

        return new Coordinates((float) x, (float) y, h);
    }

    private class Coordinates {
        public float x;
        public float y;
        public double h;

        public Coordinates(float x, float y, double h) {
            this.x = x;
            this.y = y;
            this.h = h;
        }
    }

}
