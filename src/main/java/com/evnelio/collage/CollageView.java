/*
 * Displays a stack of movable images in list order, so the last entry of mImages is drawn on top.
 * Drag, pinch and rotate gestures go to a MultiTouchController, which calls back into the
 * object-canvas methods here. onTouchEvent first spots short taps and reports the tapped image's
 * mBitmapPos to the EditClickItem listener. The controller then asks getDraggableObjectAtPoint for
 * a target, selectObject raises it, and getPositionAndScale and setPositionAndScale read and write
 * its transform. Tapping an image's delete mark removes it from the static lists mImages and
 * arrBitmap, which every instance shares, and renumbers the rest.
 */
package com.evnelio.collage;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evnelio.application.EvnelioApplication;
import com.evnelio.collage.MultiTouchController.MultiTouchObjectCanvas;
import com.evnelio.collage.MultiTouchController.PointInfo;
import com.evnelio.collage.MultiTouchController.PositionAndScale;

import java.util.ArrayList;

public class CollageView extends View implements MultiTouchObjectCanvas<MultiTouchEntity> {

    /**
     * Bit flags tested against mUIMode: bit 1 enables rotation, and bit 2 splits scaling into
     * separate X and Y factors.
     */
    private static final int UI_MODE_ROTATE = 1;
    private static final float SCREEN_MARGIN = 0;
    /**
     * Largest finger movement, in dp, between down and up that still counts as a tap.
     */
    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int UI_MODE_ANISOTROPIC_SCALE = 2;

    private final boolean mShowDebugInfo = false;
    EditClickItem editClickItem;
    public ArrayList<Drawable> Drawable = new ArrayList<Drawable>();
    /**
     * Longest time, in milliseconds, between down and up that still counts as a tap.
     */
    private static int CLICK_ACTION_THRESHHOLD = 100;
    public int displayWidth, displayHeight;
    public int width, height;
    private final MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<MultiTouchEntity>(this);
    private final PointInfo currTouchPoint = new PointInfo();
    /**
     * trackballClicked cycles this through 0, 1 and 2; it starts with rotation and uniform scaling
     * on.
     */
    private int mUIMode = UI_MODE_ROTATE;
    private long lastTouchDown;
    private float pressedX, pressedY;
    /**
     * Static, so every CollageView shares one list; its order is the draw order, and the hit tests
     * walk it backwards so that the topmost image wins.
     */
    public static ArrayList<MultiTouchEntity> mImages = new ArrayList<MultiTouchEntity>();
    /**
     * Not reordered with mImages: each image's mBitmapPos names its entry, which a delete button
     * removes.
     */
    public static ArrayList<CollageModelClass> arrBitmap = new ArrayList<CollageModelClass>();

    public CollageView(Context context) {
        this(context, null);
    }
    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {

        Resources res = context.getResources();
        int m = Drawable.size();
        for (int i = 0; i < m; i++) {
            mImages.add(new ImageEntity(Drawable.get(i), res, mImages.size() + i));
        }

        // Styles the debug touch circles, which onDraw draws only when mShowDebugInfo is true.
        mLinePaintTouchPointCircle.setColor(Color.YELLOW);
        mLinePaintTouchPointCircle.setStrokeWidth(5);
        mLinePaintTouchPointCircle.setStyle(Paint.Style.STROKE);
        mLinePaintTouchPointCircle.setAntiAlias(true);
        DisplayMetrics dm = res.getDisplayMetrics();
        // Width and height follow the current orientation: a 1080x1920 screen gives 1080 and 1920
        // in portrait, and 1920 and 1080 in landscape.
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
    }

    public void setListener(EditClickItem editClickItem) {
        this.editClickItem = editClickItem;
    }

    /**
     * Loads every image centred at (displayWidth/2, displayWidth/2); ImageEntity.load uses that
     * start point only on an image's first load and otherwise keeps its current centre, scale and
     * angle.
     */
    public void loadImages(Context context) {
        this.invalidate();
        Log.i("PhotoSortrView", "Width: " + this.getWidth());
        Log.i("PhotoSortrView", "Height: " + this.getHeight());
        int n = mImages.size();
        Log.i("n", "" + n);
        if (n == 1) {
            MultiTouchEntity img = mImages.get(0);
            img.load(context, displayWidth / 2, displayWidth / 2);
        } else {
            for (int i = 0; i < n; i++) {
                double x = 0;
                double y = 0;
                x = Math.random();
                y = Math.random();
                MultiTouchEntity img = mImages.get(i);
                img.load(context, displayWidth / 2, displayWidth / 2);
            }
        }
    }


    /**
     * Drops each image's active drawable; an ImageEntity then draws nothing until loadImages runs
     * again.
     */
    public void unloadImages() {
        int n = mImages.size();
        for (int i = 0; i < n; i++) {
            MultiTouchEntity img = mImages.get(i);
            img.unload();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mImages.size();
        for (int i = 0; i < n; i++) {
            MultiTouchEntity img = mImages.get(i);
            img.draw(canvas);
        }
        // mShowDebugInfo is a final false, so the debug marks are never drawn.
        if (mShowDebugInfo) drawMultitouchDebugMarks(canvas);
    }

    public void trackballClicked() {
        // Steps 1 → 2 → 0 → 1: mode 1 rotates with uniform scale, mode 2 scales X and Y separately
        // without rotating, and mode 0 only moves and scales uniformly.
        mUIMode = (mUIMode + 1) % 3;
        invalidate();
    }

    private final Paint mLinePaintTouchPointCircle = new Paint();

    private void drawMultitouchDebugMarks(Canvas canvas) {
        if (currTouchPoint.isDown()) {
            float[] xs = currTouchPoint.getXs();
            float[] ys = currTouchPoint.getYs();
            float[] pressures = currTouchPoint.getPressures();
            // At most two touch points are marked, and each circle's radius grows with pressure,
            // e.g. 50 + 0.5 * 80 = 90 px.
            int numPoints = Math.min(currTouchPoint.getNumTouchPoints(), 2);
            for (int i = 0; i < numPoints; i++)
                canvas.drawCircle(xs[i], ys[i], 50 + pressures[i] * 80, mLinePaintTouchPointCircle);
            if (numPoints == 2)
                canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mLinePaintTouchPointCircle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tap detection sees only the plain ACTION_DOWN and ACTION_UP codes; every event, tap or
        // not, is still passed to the controller below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchDown = System.currentTimeMillis();
                pressedX = event.getX();
                pressedY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs both a short press and little movement: 80 ms and 10 dp qualifies,
                // but 120 ms does not.
                if (System.currentTimeMillis() - lastTouchDown < CLICK_ACTION_THRESHHOLD) {
                    if (distance(pressedX, pressedY, event.getX(), event.getY()) < MAX_CLICK_DISTANCE) {
                        sendSingleCLick(event.getX(), event.getY());
                    }
                }
                break;
        }

        return multiTouchController.onTouchEvent(event);
    }

    /**
     * Returns the straight-line distance converted to dp, e.g. 30 px at density 2.0 gives 15 dp,
     * which is not under MAX_CLICK_DISTANCE.
     */
    private static float distance(float x, float y, float x1, float y1) {
        float dx = x - x1;
        float dy = y - y1;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);

        return pxToDp(distanceInPx);
    }

    private static float pxToDp(float px) {
        // Density comes from the application-wide resources rather than from this view's context.
        Resources resources = EvnelioApplication.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return px / (metrics.density);
    }

    /**
     * Walks from the top image down and reports every image that contains the point, not only the
     * topmost; an mBitmapPos below zero is reported as 0. setListener must be called first,
     * because editClickItem is used without a null check.
     */
    private void sendSingleCLick(float x, float y) {
        int n = mImages.size();
        for (int i = n - 1; i >= 0; i--) {
            ImageEntity img = (ImageEntity) mImages.get(i);
            if (img.containsPoint(x, y)) {
                if (img.mBitmapPos >= 0) {
                    editClickItem.passDataToEdit(img.mBitmapPos);
                } else {
                    editClickItem.passDataToEdit(0);
                }
            }
        }
    }

    /**
     * Tests each image's delete mark before its body, top image first, so a mark that overlaps a
     * lower image still deletes the upper one.
     */
    public MultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {
        float x = touchPoint.getX(), y = touchPoint.getY();
        Log.i("Collage View", "x=" + x + ",y=" + y);
        int n = mImages.size();
        for (int i = n - 1; i >= 0; i--) {
            ImageEntity img = (ImageEntity) mImages.get(i);
            if (img.isDeleteButtonClicked(x, y)) {
                Log.i("selectBitmap", "i=" + i + "_" + img.getMaxX() + "_" + img.getMinX() + "_" + img.getMaxY() + "_" + img.getMinY() + "_" + img.mBitmapPos);
                // The deleted image is not dragged, and nothing beneath it is.
                arrBitmap.remove(img.mBitmapPos);
                // The arrBitmap removal above works by index and shifts later entries down; the
                // loop below decrements each mBitmapPos larger than the deleted one to match, so
                // positions 0, 1, 2 with 1 deleted become 0 and 1.
                mImages.remove(i);
                for (MultiTouchEntity images : mImages) {
                    if (img.mBitmapPos < images.mBitmapPos) {
                        images.mBitmapPos = images.mBitmapPos - 1;
                    }
                }
                invalidate();
                return null;

            } else {
                if (img.containsPoint(x, y)) return img;
            }

        }
        return null;
    }

    /**
     * Select an object for dragging and move it to the top of the draw order.
     */
    public void selectObject(MultiTouchEntity img, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        if (img != null) {
            // Being last in the list also makes the image the first one found by the backward
            // hit-test loops.
            mImages.remove(img);
            mImages.add(img);
        }
        invalidate();
    }

    /**
     * Get the current position and scale of the selected image.
     */
    public void getPositionAndScale(MultiTouchEntity img, PositionAndScale objPosAndScaleOut) {
        // Bit 2 of mUIMode sets exactly one of the uniform and separate scale flags; the uniform
        // scale offered is the mean of the two axes, e.g. 0.5 and 1.5 give 1.0.
        objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(), (mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img.getScaleY()) / 2.0f,
                (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(), img.getScaleY(),
                (mUIMode & UI_MODE_ROTATE) != 0, img.getAngle()
        );
    }

    /**
     * Set the position and scale of the dragged/stretched image.
     */
    public boolean setPositionAndScale(MultiTouchEntity img, PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
        currTouchPoint.set(touchPoint);
        ImageEntity collageImg = (ImageEntity) img;
        // Redraws only when the image accepts the new transform, and returns that result to the
        // controller.
        boolean ok = collageImg.setPos(newImgPosAndScale);
        if (ok) invalidate();
        return ok;
    }

    public boolean pointInObjectGrabArea(PointInfo touchPoint, MultiTouchEntity img) {
        return false;
    }


    /**
     * Logs the first image's transform and the display size; throws IndexOutOfBoundsException if
     * mImages is empty.
     */
    public void getAngles() {
        Log.i("image1", "angle = " + mImages.get(0).getAngle() + " CenterX =" + mImages.get(0).getCenterX() + " CenterY =" + mImages.get(0).getCenterY()
                + "view height = " + displayHeight + "view width = " + displayWidth
                + "view scaleX = " + mImages.get(0).getScaleX() + "view scaleY = " + mImages.get(0).getScaleY()
                + "view minX = " + mImages.get(0).getMinX() + "view minY = " + mImages.get(0).getMinY());

    }

    /**
     * Receives the tapped image's mBitmapPos, which is an index into arrBitmap, or 0 when that
     * value is negative.
     */
    interface EditClickItem {
        void passDataToEdit(int selectedItem);
    }
}
