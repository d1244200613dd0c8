/*
 * Draws a dimming overlay that leaves a clear, ringed circle around a target view and places the
 * description and button above or below that circle. ShowTipsBuilder writes the target, colours
 * and delay into the package-level fields before show is called. When the delay runs out, show
 * measures the target's position in the window, stores the circle's centre and radius, positions
 * the text block, and adds the overlay to the decor view. dispatchDraw then paints the overlay
 * bitmap from those stored fields before drawing the children, so the text and button appear on
 * top of the dimmed background.
 */
package com.evnelio.helper.ShowTips;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelio.R;

/**
 * The first-run tip overlay. It covers the activity with the background colour, leaves a clear
 * circle ringed in the circle colour over the target view, and shows the description with a
 * button beside the circle. The button calls the callback and removes the overlay; touches
 * elsewhere are held back from the screen below.
 */
public class ShowTipsView extends RelativeLayout {

    /**
     * Read only when the delayed runnable in show runs, so it must be set by then; the runnable
     * calls methods on it directly.
     */
    View target;
    /**
     * Defaults to black at alpha 180 of 255, which dims the screen without hiding it.
     */
    int backgroundColor = Color.argb(180, 0, 0, 0);
    int circleColor = Color.WHITE;
    /**
     * Defaults to zero, so the post runs on the next pass of the message loop.
     */
    int delay;
    private ShowTipsViewInterface callback;
    private final View content;
    private final TextView descriptionText;
    private final Button gotItButton;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap overlay;
    /**
     * Set only inside show's runnable; until then all three are zero and the cleared circle has no
     * size.
     */
    private float circleX, circleY, radius;

    public ShowTipsView(Context context) {
        super(context);
        inflate(context, R.layout.view_show_tips, this);
        content = findViewById(R.id.show_tips_content);
        descriptionText = (TextView) findViewById(R.id.show_tips_description);
        gotItButton = (Button) findViewById(R.id.show_tips_button);
        // CLEAR mode erases every overlay pixel the circle covers, so the activity shows through
        // the hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke in pixels; at density 2 that is 8 px.
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        gotItButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.gotItClicked();
                }
                // After show this is the decor view; the null check covers a click on an overlay
                // that was never added.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(ShowTipsView.this);
                }
            }
        });
    }

    void setDescription(String description) {
        descriptionText.setText(description);
    }

    void setButtonText(String text) {
        gotItButton.setText(text);
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    /**
     * After the delay, puts the overlay over the activity's whole window, circling the target where
     * it is then.
     */
    public void show(final Activity activity) {
        // A Handler built with no arguments uses the calling thread's Looper, so show must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                int[] location = new int[2];
                target.getLocationInWindow(location);
                // Gives the centre in window coordinates; a 200x80 target at (100, 400) gives a
                // centre of (200, 440).
                circleX = location[0] + target.getWidth() / 2f;
                circleY = location[1] + target.getHeight() / 2f;
                // Half the longer side plus 8dp; for 200x80 at density 2 that is 100 + 16 = 116.
                radius = Math.max(target.getWidth(), target.getHeight()) / 2f
                        + 8 * getResources().getDisplayMetrics().density;
                // The text goes below the circle when the target is in the upper half, else above.
                int margin = (int) (16 * getResources().getDisplayMetrics().density);
                LayoutParams params = (LayoutParams) content.getLayoutParams();
                // With a decor height of 1920, a centre y of 440 is below 960, so the text goes
                // under the circle: topMargin = 440 + 116 + 32 = 588.
                if (circleY < decor.getHeight() / 2f) {
                    params.topMargin = (int) (circleY + radius) + margin;
                } else {
                    params.addRule(ALIGN_PARENT_BOTTOM);
                    // The text's bottom edge sits one margin above the circle's top. With a centre
                    // y of 1500: 1920 - (1500 - 116) + 32 = 568.
                    params.bottomMargin = decor.getHeight() - (int) (circleY - radius) + margin;
                }
                content.setLayoutParams(params);
                // Adding the overlay to the decor view makes it cover the whole window, including
                // any action bar.
                decor.addView(ShowTipsView.this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Before layout the size is zero, and Bitmap.createBitmap throws on a zero width or
        // height.
        if (getWidth() > 0 && getHeight() > 0) {
            if (overlay == null || overlay.getWidth() != getWidth() || overlay.getHeight() != getHeight()) {
                overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            // Refilled on every draw, which wipes the previous hole, so the circle always matches
            // the current fields.
            overlay.eraseColor(backgroundColor);
            Canvas overlayCanvas = new Canvas(overlay);
            overlayCanvas.drawCircle(circleX, circleY, radius, clearPaint);
            ringPaint.setColor(circleColor);
            // A stroke is centred on the path, so the ring sits half inside the cleared hole and
            // half on the dimmed area.
            overlayCanvas.drawCircle(circleX, circleY, radius, ringPaint);
            canvas.drawBitmap(overlay, 0, 0, null);
        }
        // Called after the bitmap is drawn so the description and button are painted over it.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the overlay itself. The button's clicks still work
        // because child views handle touches before this method sees them.
        return true;
    }
}
