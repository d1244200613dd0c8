/*
 * Shows the about screen. onCreate inflates the layout, installs the toolbar as action bar,
 * listens for the ripple on the deleteIcon view and writes the build's version name into one
 * heading. onComplete finishes the activity only when that ripple ends.
 */
package com.evnelio.activity;

import android.graphics.Paint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.BuildConfig;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;

public class AboutActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((Textview_Proximanova_Heading) findViewById(R.id.versn)).setText(BuildConfig.VERSION_NAME);
        Textview_Proximanova_Heading version1 = (Textview_Proximanova_Heading) findViewById(R.id.version1);
        Textview_Proximanova_Heading version2 = (Textview_Proximanova_Heading) findViewById(R.id.version2);

        // Each extra label keeps its current paint flags and gains the underline bit by OR-ing it
        // in.
        version2.setPaintFlags(version2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        version1.setPaintFlags(version1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
