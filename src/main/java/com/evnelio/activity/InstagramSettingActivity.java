/*
 * Settings screen with two radio buttons for the collage type, set from MyPreference's
 * normal-collage flag when it opens. Changes to radio0 are written back to that flag only while
 * getisInstagramConnected returns true; otherwise a warning dialog appears.
 */
package com.evnelio.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.preference.MyPreference;

public class InstagramSettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, RippleView.OnRippleCompleteListener {
    MyPreference myPrefrence;

    @Override
    public void onComplete(RippleView rippleView) {
        if (rippleView.getId() == R.id.deleteIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        myPrefrence = new MyPreference(this);

        Typeface proximaNova = Typeface.createFromAsset(this.getAssets(), "fonts/proximanova_content.otf");
        TextView defaultCollage = (TextView) findViewById(R.id.defaultCollage);
        // Underlines the defaultCollage label by adding the underline flag to its existing paint
        // flags.
        defaultCollage.setPaintFlags(defaultCollage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        RadioButton radio0 = (RadioButton) findViewById(R.id.radio0);
        RadioButton radio1 = (RadioButton) findViewById(R.id.radio1);
        radio0.setTypeface(proximaNova);
        radio1.setTypeface(proximaNova);
        // The listeners are attached before the initial setChecked below, so that call also passes
        // through onCheckedChanged.
        radio0.setOnCheckedChangeListener(this);
        radio1.setOnCheckedChangeListener(this);
        if (myPrefrence.getisNormalCollage()) {
            radio0.setChecked(true);
        } else {
            radio1.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only radio0 events are acted on: checked stores true and unchecked stores false, while
        // radio1's own events are ignored. Without a connection nothing is stored, and the warning
        // dialog is shown instead.
        if (compoundButton.getId() == R.id.radio0) {
            if (myPrefrence.getisInstagramConnected()) {
                if (isChecked) {
                    myPrefrence.setisNormalCollage(true);
                } else {
                    myPrefrence.setisNormalCollage(false);
                }
            } else {
                CustomDialogs.showWarningDialog(this, "Please connect to Instagram first!", getResources().getString(R.string.ok), true).show();
            }
        }
    }
}
