package com.evnelio.collage;

import android.view.MotionEvent;

/**
 * Turns the touches on a canvas into moves of its objects: one finger drags the object it went
 * down on, two fingers also scale it by their spread and turn it by their angle, keeping the point
 * between the fingers fixed on the object. The canvas picks the object, says which changes it
 * allows through getPositionAndScale and takes the result through setPositionAndScale.
 * Angles are in radians.
 */
public class MultiTouchController<T> {

    /**
     * Spreads below this many pixels are too small to scale or turn by.
     */
    private static final float MIN_SPREAD = 10f;

    private final MultiTouchObjectCanvas<T> objectCanvas;
    private final PointInfo currentPoints = new PointInfo();
    private final PositionAndScale startPosAndScale = new PositionAndScale();
    private final PositionAndScale newPosAndScale = new PositionAndScale();
    private T selectedObject;
    /**
     * The touches when the current gesture step began: how many, their middle, spread and angle.
     */
    private int startCount;
    private float startMidX, startMidY, startSpread, startSpreadX, startSpreadY, startTouchAngle;

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    /**
     * Takes every touch event of the canvas. The first finger down picks the object; a finger
     * added or lifted starts a new step from the object's position then; the last finger up
     * releases it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int liftedIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        boolean down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        currentPoints.set(event, liftedIndex, down);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                selectedObject = objectCanvas.getDraggableObjectAtPoint(currentPoints);
                objectCanvas.selectObject(selectedObject, currentPoints);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedObject != null) {
                    if (currentPoints.getNumTouchPoints() != startCount) {
                        anchor();
                    } else {
                        move();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedObject = null;
                objectCanvas.selectObject(null, currentPoints);
                break;
        }
        return true;
    }

    private void anchor() {
        if (selectedObject == null) {
            return;
        }
        objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
        startCount = currentPoints.getNumTouchPoints();
        startMidX = currentPoints.getX();
        startMidY = currentPoints.getY();
        startSpread = currentPoints.getSpread();
        startSpreadX = currentPoints.getSpreadX();
        startSpreadY = currentPoints.getSpreadY();
        startTouchAngle = currentPoints.getAngle();
    }

    private void move() {
        float scaleFactor = 1f, scaleXFactor = 1f, scaleYFactor = 1f, turn = 0f;
        if (startCount >= 2) {
            if (startPosAndScale.updateScale && startSpread >= MIN_SPREAD) {
                scaleFactor = currentPoints.getSpread() / startSpread;
            }
            if (startPosAndScale.updateScaleXY) {
                if (startSpreadX >= MIN_SPREAD) {
                    scaleXFactor = currentPoints.getSpreadX() / startSpreadX;
                }
                if (startSpreadY >= MIN_SPREAD) {
                    scaleYFactor = currentPoints.getSpreadY() / startSpreadY;
                }
            }
            if (startPosAndScale.updateAngle && startSpread >= MIN_SPREAD) {
                turn = currentPoints.getAngle() - startTouchAngle;
            }
        }
        // The object's centre keeps its place relative to the fingers' middle: that offset is
        // scaled and turned with the object, then added to the new middle.
        float offsetX = (startPosAndScale.xOff - startMidX) * (startPosAndScale.updateScaleXY ? scaleXFactor : scaleFactor);
        float offsetY = (startPosAndScale.yOff - startMidY) * (startPosAndScale.updateScaleXY ? scaleYFactor : scaleFactor);
        double cos = Math.cos(turn), sin = Math.sin(turn);
        float newX = currentPoints.getX() + (float) (offsetX * cos - offsetY * sin);
        float newY = currentPoints.getY() + (float) (offsetX * sin + offsetY * cos);
        newPosAndScale.set(newX, newY, startPosAndScale.updateScale, startPosAndScale.scale * scaleFactor,
                startPosAndScale.updateScaleXY, startPosAndScale.scaleX * scaleXFactor, startPosAndScale.scaleY * scaleYFactor,
                startPosAndScale.updateAngle, startPosAndScale.angle + turn);
        objectCanvas.setPositionAndScale(selectedObject, newPosAndScale, currentPoints);
    }

    /**
     * What the controller needs from the view whose objects it moves.
     */
    public interface MultiTouchObjectCanvas<T> {

        /**
         * The object under the touch, or null when there is none to drag.
         */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        /**
         * Fills objPosAndScaleOut with the object's centre, scale and angle, and with which of
         * them a gesture may change.
         */
        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        /**
         * Moves the object; returns false when it refuses the new position.
         */
        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /**
         * Called with the object picked at the first finger down, and with null when the gesture
         * ends.
         */
        void selectObject(T obj, PointInfo touchPoint);

        boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
    }

    /**
     * The fingers on the screen at one event, without one that is being lifted.
     */
    public static class PointInfo {
        private static final int MAX_TOUCH_POINTS = 10;

        private int numPoints;
        private final float[] xs = new float[MAX_TOUCH_POINTS];
        private final float[] ys = new float[MAX_TOUCH_POINTS];
        private final float[] pressures = new float[MAX_TOUCH_POINTS];
        private boolean isDown;

        void set(MotionEvent event, int skipIndex, boolean down) {
            numPoints = 0;
            for (int i = 0; i < event.getPointerCount() && numPoints < MAX_TOUCH_POINTS; i++) {
                if (i == skipIndex) {
                    continue;
                }
                xs[numPoints] = event.getX(i);
                ys[numPoints] = event.getY(i);
                pressures[numPoints] = event.getPressure(i);
                numPoints++;
            }
            isDown = down;
        }

        public void set(PointInfo other) {
            numPoints = other.numPoints;
            System.arraycopy(other.xs, 0, xs, 0, numPoints);
            System.arraycopy(other.ys, 0, ys, 0, numPoints);
            System.arraycopy(other.pressures, 0, pressures, 0, numPoints);
            isDown = other.isDown;
        }

        public boolean isDown() {
            return isDown;
        }

        public int getNumTouchPoints() {
            return numPoints;
        }

        public float[] getXs() {
            return xs;
        }

        public float[] getYs() {
            return ys;
        }

        public float[] getPressures() {
            return pressures;
        }

        /**
         * The middle of the first two fingers, or the one finger's place.
         */
        public float getX() {
            return numPoints >= 2 ? (xs[0] + xs[1]) / 2 : xs[0];
        }

        public float getY() {
            return numPoints >= 2 ? (ys[0] + ys[1]) / 2 : ys[0];
        }

        float getSpreadX() {
            return numPoints >= 2 ? Math.abs(xs[1] - xs[0]) : 0;
        }

        float getSpreadY() {
            return numPoints >= 2 ? Math.abs(ys[1] - ys[0]) : 0;
        }

        /**
         * The distance between the first two fingers.
         */
        float getSpread() {
            return (float) Math.hypot(getSpreadX(), getSpreadY());
        }

        /**
         * The angle of the line from the first finger to the second, in radians.
         */
        float getAngle() {
            return numPoints >= 2 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
        }
    }

    /**
     * An object's centre, scale (one for both axes, or one per axis) and angle, with which of them
     * may change.
     */
    public static class PositionAndScale {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY, float scaleX,
                        float scaleY, boolean updateAngle, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }
}
