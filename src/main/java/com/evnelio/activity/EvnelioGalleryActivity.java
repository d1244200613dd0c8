package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.EvnelioGalleryTabSelectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.EvnelioGalleryFragment;
import com.evnelio.helper.Constants;
import com.evnelio.utils.Utils;

/**
 * The user's media gallery: one EvnelioGalleryFragment tab per gallery type, in the order of
 * EvnelioGalleryTabSelectionAdapter. The tabs themselves share, preview, draft and delete items and
 * open the share screen. The filter (all, draft, non-draft) applies to the professional-video tab
 * only. When a share from here has gone through (Constants.shout_out_change), the gallery closes so
 * the user lands back on the screen that opened it.
 */
public class EvnelioGalleryActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /** Position of the "professional-video" tab in EvnelioGalleryTabSelectionAdapter. */
    private static final int PROFESSIONAL_VIDEO_TAB = 2;
    TabLayout tabLayout;
    ViewPager viewPager;
    EvnelioGalleryTabSelectionAdapter myPagerAdapter;
    RippleView filter;
    BottomSheet bottomSheet;
    int videoFilterSelection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evnelio_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        filter = findViewById(R.id.gallery_filter);
        filter.setOnRippleCompleteListener(this);
        Constants.shout_out_change = false;

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // The tab titles follow the adapter's fixed order of gallery types.
        tabLayout.addTab(tabLayout.newTab().setText("Collages"));
        tabLayout.addTab(tabLayout.newTab().setText("GIFs"));
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Uploaded Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Promotions"));
        tabLayout.addTab(tabLayout.newTab().setText("Others"));
        tabLayout.addTab(tabLayout.newTab().setText("Reviews"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabTextColors(getResources().getColor(R.color.signin_btn), getResources().getColor(R.color.color_tab_blue));

        myPagerAdapter = new EvnelioGalleryTabSelectionAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // The filter is offered only where the fragment applies it.
                filter.setVisibility(tab.getPosition() == PROFESSIONAL_VIDEO_TAB ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.gallery_filter:
                if (Utils.checkNetworkConnection(this)) {
                    showVideoFilterLayout();
                }
                break;
            // Rows of the filter sheet: 0 all videos, 1 draft videos, 2 non-draft videos, the
            // positions EvnelioGalleryFragment.changeFilterCall maps to "all", "true" and "false".
            case R.id.latest_layout:
                updateVideoFragment(0);
                break;
            case R.id.oldest_layout:
                updateVideoFragment(1);
                break;
            case R.id.high_layout:
                updateVideoFragment(2);
                break;
        }
    }

    /**
     * Reuses the dashboard sort sheet with its fourth row hidden and the other three relabelled
     * as video filters; the current one is shown in blue.
     */
    private void showVideoFilterLayout() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        view.findViewById(R.id.low_layout).setVisibility(View.GONE);
        view.findViewById(R.id.divider3).setVisibility(View.GONE);
        Textview_Proximanova_Content latest_title = view.findViewById(R.id.latest_title);
        latest_title.setText("All Videos");
        Textview_Proximanova_Content oldest_title = view.findViewById(R.id.oldest_title);
        oldest_title.setText("Draft Videos");
        Textview_Proximanova_Content high_title = view.findViewById(R.id.high_title);
        high_title.setText("Non Draft Videos");
        if (videoFilterSelection == 1) {
            oldest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else if (videoFilterSelection == 2) {
            high_title.setTextColor(getResources().getColor(R.color.colorBlue));
        } else {
            latest_title.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        ((Textview_Proximanova_Heading) view.findViewById(R.id.title)).setText("Filter By");
        bottomSheet = new BottomSheet.Builder(this).setView(view).create();
        ((RippleView) view.findViewById(R.id.latest_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.oldest_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.high_layout)).setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Applies the filter to the professional-video tab while it is current. Any exception
     * restarts the app from the splash screen, as on the home screen.
     */
    private void updateVideoFragment(int selection) {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        try {
            if (viewPager.getCurrentItem() == PROFESSIONAL_VIDEO_TAB) {
                EvnelioGalleryFragment fragment = (EvnelioGalleryFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment != null) {
                    videoFilterSelection = selection;
                    fragment.changeFilterCall(selection);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share started from one of the tabs has finished; the opener clears the flag.
        if (Constants.shout_out_change) {
            finish();
        }
    }
}
