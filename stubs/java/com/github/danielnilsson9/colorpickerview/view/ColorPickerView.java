/*
 * Stand-in for ColorPickerView (com.github.danielnilsson9.colorpickerview.view, which the
 * registry does not serve), written for the Evnelio app from its callers. It picks a colour by
 * touch: a square of saturation (left to right) and value (top to bottom) for the current hue,
 * and a hue bar beside it. Each touch change goes to the OnColorChangedListener; setColor moves
 * the markers without telling it.
 */
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private static final int PANEL_NONE = 0;
    private static final int PANEL_SAT_VAL = 1;
    private static final int PANEL_HUE = 2;

    private final float[] hsv = {0f, 0f, 1f};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private final float density;
    private OnColorChangedListener listener;
    private int touchedPanel = PANEL_NONE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The XML attributes go only to View, so none of the picker's own settings, such as its alpha
     * slider, are read from them. The library's view reads its styled attributes.
     */
    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (160 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float hueWidth = 24 * density;
        float gap = 12 * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        hueRect.set(right - hueWidth, top, right, bottom);
        satValRect.set(left, top, Math.max(left, hueRect.left - gap), bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saturation and value square: the pure hue, whitened to the left, darkened downwards.
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        paint.setShader(null);
        paint.setColor(hueColor);
        canvas.drawRect(satValRect, paint);
        paint.setShader(new LinearGradient(satValRect.left, 0, satValRect.right, 0,
                Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawRect(satValRect, paint);
        paint.setShader(new LinearGradient(0, satValRect.top, 0, satValRect.bottom,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(satValRect, paint);

        // Hue bar from 360 at the top to 0 at the bottom.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(satValRect.left + hsv[1] * satValRect.width(),
                satValRect.top + (1f - hsv[2]) * satValRect.height(), 6 * density, markerPaint);
        markerPaint.setColor(Color.BLACK);
        float hueY = hueRect.top + (1f - hsv[0] / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - 2 * density, hueRect.right, hueY + 2 * density, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchedPanel = satValRect.contains(x, y) ? PANEL_SAT_VAL
                    : hueRect.contains(x, y) ? PANEL_HUE : PANEL_NONE;
        }
        if (touchedPanel == PANEL_NONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchedPanel = PANEL_NONE;
            return true;
        }
        if (touchedPanel == PANEL_SAT_VAL) {
            hsv[1] = fraction(x, satValRect.left, satValRect.width());
            hsv[2] = 1f - fraction(y, satValRect.top, satValRect.height());
        } else {
            hsv[0] = 360f * (1f - fraction(y, hueRect.top, hueRect.height()));
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchedPanel = PANEL_NONE;
        }
        invalidate();
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
        return true;
    }

    private static float fraction(float position, float start, float length) {
        return length <= 0 ? 0f : Math.min(1f, Math.max(0f, (position - start) / length));
    }
}
