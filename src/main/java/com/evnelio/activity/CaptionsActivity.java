/*
 * Shows hashtags and templates as two tabs in a ViewPager filled by CaptionsTabSelectionAdapter,
 * with the TabLayout and the pager kept in step in both directions. The toolbar's add and refresh
 * ripples act on whichever page is current by calling that page's fragment, and close finishes the
 * activity.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.evnelio.R;
import com.evnelio.adapter.CaptionsTabSelectionAdapter;
import com.evnelio.fragment.UserHashtagListFragment;
import com.evnelio.fragment.UserTemplatesListFragment;

public class CaptionsActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

	TabLayout tabLayout;
	ViewPager viewPager;
	CaptionsTabSelectionAdapter myPagerAdapter;


	@Override
	public void onComplete(RippleView rippleView) {
		int rippleId = rippleView.getId();
		switch (rippleId) {
			case R.id.deleteIcon:
				finish();
				break;
			case R.id.addHashtag:
				updateHashtagFragment(true);
				break;
			case R.id.refreshHashtag:
				updateHashtagFragment(false);
				break;

		}

	}

	/**
	 * The fragment comes from instantiateItem at the current index. Position 0 is cast to
	 * UserHashtagListFragment and 1 to UserTemplatesListFragment, so the adapter's page order must
	 * match these casts. fromAdd true opens the page's add dialog, false reloads its list, and any
	 * other position does nothing.
	 */
	private void updateHashtagFragment(boolean fromAdd){
		try {
			if(viewPager.getCurrentItem() == 0){
				UserHashtagListFragment fragment = (UserHashtagListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
				if(viewPager.getCurrentItem() == 0 && fragment != null){

					if (fromAdd) fragment.showUpdatetitlDialog();
					else fragment.refreshHahtagList();
				}
			}else if(viewPager.getCurrentItem() == 1){
				UserTemplatesListFragment fragment = (UserTemplatesListFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
				if(viewPager.getCurrentItem() == 1 && fragment != null){

					if (fromAdd) fragment.showUpdatetitlDialog();
					else fragment.refreshTemplateList();
				}
			}
		}catch (Exception e){
			// A wrong cast, a null adapter or an exception thrown by a fragment call all end up
			// here.
			e.printStackTrace();
			// Restart the app from the splash screen if the fragment cannot be reached
			Intent intent = new Intent(this, SplashActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_captions);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		RippleView rippleView = findViewById(R.id.deleteIcon);
		rippleView.setOnRippleCompleteListener(this);
		rippleView = findViewById(R.id.refreshHashtag);
		rippleView.setOnRippleCompleteListener(this);
		rippleView = findViewById(R.id.addHashtag);
		rippleView.setOnRippleCompleteListener(this);

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// A limit of 2 keeps both pages alive once created, so switching tabs does not rebuild
		// them.
		viewPager.setOffscreenPageLimit(2);

		tabLayout.addTab(tabLayout.newTab().setText("HASHTAGS"));
		tabLayout.addTab(tabLayout.newTab().setText("TEMPLATES"));

		// The first colour is used for unselected tab text, the second for the selected tab.
		tabLayout.setTabTextColors(getResources().getColor(R.color.signin_btn), getResources().getColor(R.color.color_tab_blue));
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// The page count comes from the tabs added above, so the tabs must be added before this
		// line.
		myPagerAdapter = new CaptionsTabSelectionAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
		viewPager.setAdapter(myPagerAdapter);
		// This listener moves the tab indicator when the user swipes; the tab listener below moves
		// the pager when a tab is tapped.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}
}
