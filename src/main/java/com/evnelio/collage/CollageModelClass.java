/*
 * Holds the state of one placed collage element in private fields with plain getters and setters.
 * It does no checks or computation, so callers must keep its values in line with the drawn entity
 * at the same list index. A new instance starts with every boolean false, numbers at zero and
 * strings null, so an element is not clickable, draggable or enabled until its setters run.
 */
package com.evnelio.collage;

import android.graphics.Bitmap;

/**
 * One element laid on a CollageView or PromotionView, kept in their arrBitmap lists beside the
 * drawn entity at the same index: its bitmap, whether it is text (with the text's font, weight,
 * colour, size and alignment in anchor), how it may be touched, its shape and border, and the
 * bounds, centre and angle (radians) it was placed at. comment holds the text itself, or a tag
 * such as "image" or "p_image_1" that the editors search for.
 */
public class CollageModelClass {

    /**
     * Held by reference: setImage stores the given Bitmap as is, so changes made through another
     * reference show here.
     */
    private Bitmap image;
    /**
     * Only when this is true do typeface, weight, color, textSize and anchor describe the element.
     */
    private boolean text;
    private boolean clickable;
    private boolean dragble;
    private boolean enable;
    private String comment;
    private String anchor;
    private String typeface;
    private String weight;
    /**
     * A packed colour int. It is 0 until setColor is called.
     */
    private int color;
    private float textSize;
    private String modelName;
    private String modelType;
    private String shapeType;
    /**
     * bitmpPos, the border values, circleShape, shapeType, modelType and the mMin/mMax bounds can
     * be set but have no getter in this class.
     */
    private int bitmpPos;
    private int borderRadius;
    private int borderWidth;
    private boolean circleShape;
    /**
     * Stored as a double, while the touch controller works with float angles.
     */
    private double mAngle;
    /**
     * The centre the element was placed at. The min and max fields below give its bounds.
     */
    private float mCenterX;
    private float mCenterY;
    private float mMinX;
    private float mMinY;
    private float mMaxX;
    private float mMaxY;
    /**
     * Whole-pixel-count size as an int, unlike the float centre and bounds.
     */
    private int mWidth;
    private int mHeight;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDragble() {
        return dragble;
    }

    public void setDragble(boolean dragble) {
        this.dragble = dragble;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Like the other setters without a getter, this value can only be read inside this class.
     */
    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public void setShapeType(String shapeType) {
        this.shapeType = shapeType;
    }

    public void setBitmpPos(int bitmpPos) {
        this.bitmpPos = bitmpPos;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCircleShape(boolean circleShape) {
        this.circleShape = circleShape;
    }

    public double getmAngle() {
        return mAngle;
    }

    public void setmAngle(double mAngle) {
        this.mAngle = mAngle;
    }

    public float getmCenterX() {
        return mCenterX;
    }

    public void setmCenterX(float mCenterX) {
        this.mCenterX = mCenterX;
    }

    public float getmCenterY() {
        return mCenterY;
    }

    public void setmCenterY(float mCenterY) {
        this.mCenterY = mCenterY;
    }

    public void setmMinX(float mMinX) {
        this.mMinX = mMinX;
    }

    public void setmMinY(float mMinY) {
        this.mMinY = mMinY;
    }

    public void setmMaxX(float mMaxX) {
        this.mMaxX = mMaxX;
    }

    public void setmMaxY(float mMaxY) {
        this.mMaxY = mMaxY;
    }

    public int getmWidth() {
        return mWidth;
    }

    public void setmWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getmHeight() {
        return mHeight;
    }

    public void setmHeight(int mHeight) {
        this.mHeight = mHeight;
    }
}
