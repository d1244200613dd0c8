package com.evnelio.helper.ShowTips;

import android.app.Activity;
import android.view.View;

/**
 * Collects the settings of a first-run tip and builds its ShowTipsView.
 */
public class ShowTipsBuilder {

    private final ShowTipsView showTipsView;

    public ShowTipsBuilder(Activity activity) {
        showTipsView = new ShowTipsView(activity);
    }

    /**
     * The view the tip circles.
     */
    public ShowTipsBuilder setTarget(View target) {
        showTipsView.target = target;
        return this;
    }

    public ShowTipsBuilder setDescription(String description) {
        showTipsView.setDescription(description);
        return this;
    }

    /**
     * The colour laid over the whole screen except the circle.
     */
    public ShowTipsBuilder setBackgroundColor(int color) {
        showTipsView.backgroundColor = color;
        return this;
    }

    /**
     * Milliseconds between show and the tip appearing.
     */
    public ShowTipsBuilder setDelay(int delay) {
        showTipsView.delay = delay;
        return this;
    }

    /**
     * The colour of the ring drawn around the target.
     */
    public ShowTipsBuilder setCircleColor(int color) {
        showTipsView.circleColor = color;
        return this;
    }

    public ShowTipsBuilder setButtonText(String text) {
        showTipsView.setButtonText(text);
        return this;
    }

    public ShowTipsView build() {
        return showTipsView;
    }
}
