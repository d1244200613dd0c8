/*
 * Shows a tips screen that closes through its delete icon ripple. When the stored shop status is
 * exactly 2, it reveals the blog_layout view and hides shop_layout. Any other status leaves both
 * views as the layout file sets them.
 */
package com.evnelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.preference.MyPreference;

public class UserTemplateTipsActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // Only the close icon is handled; any other ripple id is ignored.
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_template_tips);
        MyPreference myPrefrence = new MyPreference(UserTemplateTipsActivity.this);
        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        //show post blog or shop layout acording to the status
        if (myPrefrence.getshopStatus() == 2) {
            // The local variable names do not follow the ids. The view with id blog_layout is
            // shown and the one with id shop_layout is hidden.
            LinearLayout shopRedLay = (LinearLayout) findViewById(R.id.blog_layout);
            shopRedLay.setVisibility(View.VISIBLE);
            LinearLayout blogRedLay = (LinearLayout) findViewById(R.id.shop_layout);
            blogRedLay.setVisibility(View.GONE);
        }
    }
}
