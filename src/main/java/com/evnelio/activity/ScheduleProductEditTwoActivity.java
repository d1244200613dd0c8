/*
 * Lets the user review a product's share settings channel by channel and send them to the server
 * as one edit request. onCreate copies the to-post entries of the shared
 * Constants.edit_schedule_product_array into Constants.edit_planr_product_edit_array. It then
 * wires a strip of sixteen channel icons, hiding those with no product, to a ViewPager whose page
 * index is the index into that list. Tapping an icon moves the pager to that channel's first
 * product, and each page change re-grays the icons, enlarges the current one and scrolls the
 * strip. The edit button first checks that the schedule time is still ahead of now; startSubmit
 * then validates every to-post product, builds one JSON object keyed by channel, posts it through
 * Retrofit and finishes with RESULT_OK on success.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.ScheduleProductEditChannelAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.PostAccountHandle;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.HeldReply;
import com.evnelio.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ScheduleProductEditTwoActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

	/**
	 * editShare leads to time validation and submit, discardShare closes the screen; both report
	 * through onComplete once their ripple animation ends, not through onClick.
	 */
	RippleView editShare, discardShare;
	ViewPager viewPager;
	ScheduleProductEditChannelAdapter channel_adapter;
	HorizontalScrollView tabScroll;
	protected CustomProgressDialog progressDialog;
	/**
	 * Cleared by setRemainingWork when the visible icons fit on screen with room to spare and the
	 * strip is centered; onPageSelected then leaves the strip unscrolled on phones.
	 */
	boolean scroll = true;
	/**
	 * One icon per channel key. The index must match the same key in onClick, setBottomTabLayout
	 * and setSelectedIcon, so a new channel needs an entry in all three places.
	 */
	ImageView tabimage0, tabimage1, tabimage2, tabimage3, tabimage4, tabimage5, tabimage6, tabimage7, tabimage8, tabimage9, tabimage10, tabimage11,
	tabimage12, tabimage13, tabimage14, tabimage15;
	private MyPreference myPreference;
	/**
	 * Set true in onCreate and onResume and false in onPause; both network callbacks read it to
	 * decide whether to defer themselves or touch the dialog and finish the screen.
	 */
	private boolean activityVisible = false;
	/**
	 * A network callback that arrived while paused, run again from onResume.
	 */
	private final HeldReply pendingResponse = new HeldReply();
	/**
	 * product_id is used only as the analytics label, entityId is the first argument of the edit
	 * request, and productTime is compared with now in verifyDateAndTime.
	 */
	String product_id;
	String entityId = "", productTime = "";
	/**
	 * Sent as the image when Constants.selectedImages is empty, and also for instagram products
	 * whose api type is not the graph API.
	 */
	String product_image_url;
	PinpointManager pinpointManager;

	@Override
	protected void onResume() {
		super.onResume();
		activityVisible = true;
		// Runs after activityVisible is set, so a callback replayed from here passes its own
		// visibility checks and is not deferred a second time.
		pendingResponse.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// From here on, arriving callbacks go to pendingResponse instead of dismissing the dialog,
		// showing warnings or finishing.
		activityVisible = false;
	}

	@Override
	public void onClick(View v) {

		// Each icon id maps to the channel key that ProductDetail.getProduct_channel holds for
		// that channel, and setViewPagerPositn turns the key into a page index.
		switch (v.getId()) {

		case R.id.image0:
			setViewPagerPositn("facebook_page", v);
			break;
		case R.id.image1:
			setViewPagerPositn("twitter", v);
			break;
		case R.id.image2:
			setViewPagerPositn("pinterest", v);
			break;
		case R.id.image3:
			setViewPagerPositn("instagram", v);
			break;
		case R.id.image4:
			setViewPagerPositn("polyvore", v);
			break;
		case R.id.image5:
			setViewPagerPositn("wanelo", v);
			break;
		case R.id.image6:
			setViewPagerPositn("fancy", v);
			break;
		case R.id.image7:
			setViewPagerPositn("weheartit", v);
			break;
		case R.id.image8:
			setViewPagerPositn("keep", v);
			break;
		case R.id.image9:
			setViewPagerPositn("shopcade", v);
			break;
		case R.id.image10:
			setViewPagerPositn("thehunt", v);
			break;
		case R.id.image11:
			setViewPagerPositn("facebook", v);
			break;
		case R.id.image12:
			setViewPagerPositn("juxtapost", v);
			break;
		case R.id.image13:
			setViewPagerPositn("wheretoget", v);
			break;
		case R.id.image14:
			setViewPagerPositn("kit", v);
			break;
		case R.id.image15:
			setViewPagerPositn("tumblr", v);
			break;
		}
	}

	@Override
	public void onComplete(RippleView v) {
		// Discard ends the screen without setting a result. Edit goes through the time check
		// first, so no request is built for a schedule that has already passed.
		switch (v.getId()) {
		case R.id.discardShare:
			finish();
			break;
		case R.id.editShare:
			verifyDateAndTime();
			break;
		}
	}

	/**
	 * Compares the current time, cut to whole minutes, with productTime and submits only when the
	 * schedule is still ahead.
	 */
	private void verifyDateAndTime() {
		Date dnow = new Date();

		Date cr_sch_date = new Date();

		Calendar c = Calendar.getInstance();

		c.setTime(dnow);

		// Formatting day, abbreviated month, year, hour and minute and parsing the result back
		// drops seconds and milliseconds, so 14:07:59 becomes 14:07:00. Hour and minute are not
		// zero-padded, so minute 7 appears as "7", which the numeric parse still reads.
		String str = c.get(Calendar.DATE) + " " + new SimpleDateFormat("MMM").format(c.getTime()) + " " + c.get(Calendar.YEAR) + " "
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);

		SimpleDateFormat dateFormat;
		try {
			// Both sides use the same pattern and the default locale, so productTime must hold
			// day, month abbreviation in that locale, year and 24-hour time in that order.
			dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
			dnow = dateFormat.parse(str);
			cr_sch_date = dateFormat.parse(productTime);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// before is strict: a schedule in the same minute as now takes the warning branch.
		if (dnow.before(cr_sch_date)) {
			startSubmit();
		} else {

			CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, "You can't shedule a product in already passed time.",
					getResources().getString(R.string.ok), true).show();

		}

	}

	/**
	 * Posting defers the scroll until the UI thread has finished the current page-change callback
	 * and the size changes it requested on the icons. FOCUS_LEFT or FOCUS_RIGHT then jumps the
	 * strip to that end.
	 */
	private final void focusOnView(final int gravty) {
		tabScroll.post(new Runnable() {
			@Override
			public void run() {
				tabScroll.fullScroll(gravty);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_tab_planr_edit_page);

		pinpointManager = Constants.getPinpointManager(getApplicationContext());

		activityVisible = true;

		// The launching intent must carry extras, since ID, EntityId, IMAGE and ProductTime are
		// all read from it.
		Bundle extras = getIntent().getExtras();

		product_id = extras.getString("ID");
		entityId = getIntent().getExtras().getString("EntityId");

		product_image_url = getIntent().getExtras().getString("IMAGE");

		productTime = getIntent().getStringExtra("ProductTime");

		myPreference = new MyPreference(ScheduleProductEditTwoActivity.this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		viewPager = (ViewPager) findViewById(R.id.pager);
		tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);
		discardShare = (RippleView) findViewById(R.id.discardShare);
		editShare = (RippleView) findViewById(R.id.editShare);

		discardShare.setOnRippleCompleteListener(this);
		editShare.setOnRippleCompleteListener(this);


		// Rebuilds the shared working list from scratch on every launch. It keeps only entries
		// whose first detail is marked to post, and each kept entry becomes a new PostProduct with
		// one new ProductDetail and new PostAccountHandle objects.
		Constants.edit_planr_product_edit_array.clear();
		for (int i = 0; i < Constants.edit_schedule_product_array.size(); i++) {
			// Only index 0 of getProduct_detail is read here and throughout the file, so every
			// entry needs at least one detail.
			if (Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_toPost()) {
				PostProduct product = new PostProduct();
				ProductDetail detail = new ProductDetail();
				detail.setAccount_handle_selected(
						Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());
				detail.setApi_type(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getApi_type());
				detail.setARolling_share(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getARolling_share());
				detail.setProduct_repeat(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_repeat());
				detail.setProduct_moretime(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_moretime());
				detail.setShowRolling(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getShowRolling());
				detail.setRollingEvery(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getRollingEvery());
				detail.setRollingTimes(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getRollingTimes());
				detail.setProduct_name(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_name());
				detail.setProduct_detail(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_detail());
				detail.setLast_schedule_date(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getLast_schedule_date());
				detail.setLast_schedule_time(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getLast_schedule_time());
				detail.setLast_schedule_timezone(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getLast_schedule_timezone());

				detail.setProduct_schedule_date(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_date());
				detail.setProduct_schedule_time(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_time());
				detail.setProduct_schedule_timezone(
						Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone());
				detail.setProduct_toschedule(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_toschedule());
				detail.setProduct_toPost(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_toPost());
				detail.setProduct_include_price(
						Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_include_price());
				detail.setProduct_price(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_price());
				detail.setProduct_currency(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_currency());
				detail.setProduct_promotionalLine(
						Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine());
				detail.setProdct_hashtag(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProdct_hashtag());
				detail.setImage_caption(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getImage_caption());
				detail.setProductPostAsImage(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProductPostAsImage());
				detail.setAllowMultipleCollectionPost(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getAllowMultipleCollectionPost());
				detail.setTag_selected(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getTag_selected());
				detail.setCategory_selected(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getCategory_selected());
				detail.setCollection_selected(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getCollection_selected());
				detail.setProduct_channel_rank(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_channel_rank());
				detail.setProduct_channel(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getProduct_channel());
				detail.setChannel_name(Constants.edit_schedule_product_array.get(i).getProduct_detail().get(0).getChannel_name());
				product.getProduct_detail().add(detail);

				// The rank is carried over as is, and each account handle is rebuilt field by
				// field.
				product.setRank(Constants.edit_schedule_product_array.get(i).getRank());

				for (int j = 0; j < Constants.edit_schedule_product_array.get(i).getAccount_handles().size(); j++) {
					PostAccountHandle account_handles = new PostAccountHandle();
					account_handles.setAccountHandle(Constants.edit_schedule_product_array.get(i).getAccount_handles().get(j).getAccountHandle());
					account_handles.setProfileChannelId(Constants.edit_schedule_product_array.get(i).getAccount_handles().get(j).getProfileChannelId());
					account_handles.setApiType(Constants.edit_schedule_product_array.get(i).getAccount_handles().get(j).getApiType());
					account_handles.setPostAsImage(Constants.edit_schedule_product_array.get(i).getAccount_handles().get(j).getPostAsImage());
					product.getAccount_handles().add(account_handles);
				}

				// Insertion order fixes the page order: page i of the pager and index i in
				// setSelectedIcon, setViewPagerPositn and startSubmit all refer to this entry.
				Constants.edit_planr_product_edit_array.add(product);

			}
		}

		// The icons must be bound before setRemainingWork, which hides, grays and highlights them
		// through these fields.
		setInitializeBottomIndicator();

		setRemainingWork();

	}

	/**
	 * Binds the sixteen icons and sends their taps to onClick.
	 */
	private void setInitializeBottomIndicator() {
		tabimage0 = (ImageView) findViewById(R.id.image0);// Facebook Business
		tabimage1 = (ImageView) findViewById(R.id.image1);// Twitter
		tabimage2 = (ImageView) findViewById(R.id.image2);// Pinterest
		tabimage3 = (ImageView) findViewById(R.id.image3);// Instagram
		tabimage4 = (ImageView) findViewById(R.id.image4);// Polyvore
		tabimage5 = (ImageView) findViewById(R.id.image5);// Wanelo
		tabimage6 = (ImageView) findViewById(R.id.image6);// Fancy
		tabimage7 = (ImageView) findViewById(R.id.image7);// Weheartit
		tabimage8 = (ImageView) findViewById(R.id.image8);// Keep
		tabimage9 = (ImageView) findViewById(R.id.image9);// Shopcade
        tabimage10 = (ImageView) findViewById(R.id.image10);//theHunt
        tabimage11 = (ImageView) findViewById(R.id.image11);//Facebook Timeline
		tabimage12 = (ImageView) findViewById(R.id.image12);// Juxtapost
		tabimage13 = (ImageView) findViewById(R.id.image13);// WhereToGet
		tabimage14 = (ImageView) findViewById(R.id.image14);// Kit
		tabimage15 = (ImageView) findViewById(R.id.image15);// Tumblr

		tabimage0.setOnClickListener(this);
		tabimage1.setOnClickListener(this);
		tabimage2.setOnClickListener(this);
		tabimage3.setOnClickListener(this);
		tabimage4.setOnClickListener(this);
		tabimage5.setOnClickListener(this);
		tabimage6.setOnClickListener(this);
		tabimage7.setOnClickListener(this);
		tabimage8.setOnClickListener(this);
		tabimage9.setOnClickListener(this);
        tabimage10.setOnClickListener(this);
        tabimage11.setOnClickListener(this);
		tabimage12.setOnClickListener(this);
		tabimage13.setOnClickListener(this);
		tabimage14.setOnClickListener(this);
		tabimage15.setOnClickListener(this);

	}

	/**
	 * Returns each visible icon to the small gray unselected look; hidden icons are skipped.
	 * Callers always follow this with setSelectedIcon, which enlarges the current one.
	 */
	private void setGrayScale() {

		if (tabimage0.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage0);
		}

		if (tabimage1.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage1);
		}

		if (tabimage2.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage2);
		}

		if (tabimage3.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage3);
		}

		if (tabimage4.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage4);
		}

		if (tabimage5.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage5);
		}

		if (tabimage6.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage6);
		}

		if (tabimage7.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage7);
		}

		if (tabimage8.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage8);
		}

		if (tabimage9.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage9);
		}

        if (tabimage10.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage10);
        }
        if (tabimage11.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage11);
        }

		if (tabimage12.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage12);
		}

		if (tabimage13.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage13);
		}

		if (tabimage14.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage14);
		}

		if (tabimage15.getVisibility() == View.VISIBLE) {
			setGrayScaleAndReSize(tabimage15);
		}

	}

	/**
	 * Both width and height use the same dimension, which keeps the icon square. requestLayout is
	 * needed because the layout params are changed in place.
	 */
	private void setGrayScaleAndReSize(ImageView imgv) {
		imgv.getLayoutParams().height = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
		imgv.getLayoutParams().width = (int) getResources().getDimension(R.dimen.share_edit_tab_image_height);
		Utils.setGrayScale(imgv);
		imgv.requestLayout();

	}

	/**
	 * position is a page index into edit_planr_product_edit_array, not an icon index; the channel
	 * of that product picks the icon. An empty list or an unknown channel key leaves all icons as
	 * they are.
	 */
	private void setSelectedIcon(int position) {

		if (Constants.edit_planr_product_edit_array != null && Constants.edit_planr_product_edit_array.size() > 0) {

			String shareIMG = Constants.edit_planr_product_edit_array.get(position).getProduct_detail().get(0).getProduct_channel();
			if (shareIMG.contentEquals("facebook_page")) {

				removeGrayScaleAndReSize(tabimage0);

			} else if (shareIMG.contentEquals("twitter")) {

				removeGrayScaleAndReSize(tabimage1);

			} else if (shareIMG.contentEquals("pinterest")) {

				removeGrayScaleAndReSize(tabimage2);

			} else if (shareIMG.contentEquals("instagram")) {

				removeGrayScaleAndReSize(tabimage3);

			} else if (shareIMG.contentEquals("polyvore")) {

				removeGrayScaleAndReSize(tabimage4);

			} else if (shareIMG.contentEquals("wanelo")) {

				removeGrayScaleAndReSize(tabimage5);

			} else if (shareIMG.contentEquals("fancy")) {

				removeGrayScaleAndReSize(tabimage6);

			} else if (shareIMG.contentEquals("weheartit")) {

				removeGrayScaleAndReSize(tabimage7);

			} else if (shareIMG.contentEquals("keep")) {

				removeGrayScaleAndReSize(tabimage8);

			} else if (shareIMG.contentEquals("shopcade")) {

				removeGrayScaleAndReSize(tabimage9);

			} else if (shareIMG.contentEquals("thehunt")) {

				removeGrayScaleAndReSize(tabimage10);

			} else if (shareIMG.contentEquals("facebook")) {

				removeGrayScaleAndReSize(tabimage11);

			} else if (shareIMG.contentEquals("juxtapost")) {

				removeGrayScaleAndReSize(tabimage12);

			} else if (shareIMG.contentEquals("wheretoget")) {

				removeGrayScaleAndReSize(tabimage13);

			} else if (shareIMG.contentEquals("kit")) {

				removeGrayScaleAndReSize(tabimage14);

			} else if (shareIMG.contentEquals("tumblr")) {

				removeGrayScaleAndReSize(tabimage15);

			}
		}

	}

	/**
	 * Selected look: both sides set to the larger dimension and the colour restored, followed by a
	 * relayout for the same reason as in setGrayScaleAndReSize.
	 */
	private void removeGrayScaleAndReSize(ImageView imgv) {
		imgv.getLayoutParams().height = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
		imgv.getLayoutParams().width = (int) getResources().getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
		Utils.removeGrayScale(imgv);
		imgv.requestLayout();
	}

	/**
	 * Builds the pager, hides channels with no product, decides whether the strip is centered or
	 * scrollable, and installs the page listener that keeps the highlight and the scroll in step
	 * with the page.
	 */
	private void setRemainingWork() {
		channel_adapter = new ScheduleProductEditChannelAdapter(getSupportFragmentManager());
		viewPager.setAdapter(channel_adapter);

		// channel_array collects keys from Constants.channelLIVE that no product uses. For each
		// live key the inner loop stops at the first product with that key, and the flag is reset
		// afterwards for the next key.
		ArrayList<String> channel_array = new ArrayList<String>();
		boolean isLinkFound = false;
		for (int i = 0; i < Constants.channelLIVE.length; i++) {

			for (int j = 0; j < Constants.edit_planr_product_edit_array.size(); j++) {
				if (Constants.channelLIVE[i].contentEquals(Constants.edit_planr_product_edit_array.get(j).getProduct_detail().get(0).getProduct_channel())) {
					isLinkFound = true;
					break;
				}
			}

			if (!isLinkFound) {
				channel_array.add(Constants.channelLIVE[i]);
			}
			isLinkFound = false;
		}

		// Icons of unused channels are set GONE, so only channels with at least one product take
		// space. Icons whose key is not in channelLIVE are not touched here.
		for (int i = 0; i < channel_array.size(); i++) {
			setBottomTabLayout(channel_array.get(i));
		}

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Screen width in dp is pixels divided by density; for example, 1080 px at density 3 gives
		// 360 dp.
		float screenWidth = metrics.widthPixels / getResources().getDisplayMetrics().density;

		// The space one icon takes in dp is the unselected icon size plus a margin on each side,
		// divided by density. A 40 dp icon with 8 dp margins takes 56 dp.
		float profileViewWidthInDP = (getResources().getDimension(R.dimen.share_edit_tab_image_height) + (getResources().getDimension(R.dimen.new_ui_share_edit_tab_indicator_margin) * 2)) / getResources().getDisplayMetrics().density;

		// This is the number of live channels with at least one product, which is the number of
		// icons left visible.
		int absolutePossibleIncluded = ((Constants.channelLIVE.length) - channel_array.size());

		float needTotalChannel = (float) absolutePossibleIncluded;

		// The strip is centered and scrolling turned off only if the visible icons leave more than
		// 40 dp spare. At 360 dp with 56 dp icons, 5 icons use 280 dp and leave 80, so the strip
		// is centered; 6 icons use 336 dp and leave 24, so it stays scrollable.
		if (screenWidth > (needTotalChannel * profileViewWidthInDP)) {
			if (screenWidth - (needTotalChannel * profileViewWidthInDP) > 40) {

				LinearLayout lout = (LinearLayout) findViewById(R.id.showingOptions);
				lout.setGravity(Gravity.CENTER);
				scroll = false;
			}
		}

		// Fixed offset for the middle pages: screen width in dp plus three quarters of it, so 360
		// dp gives 360 + 270 = 630, which is handed straight to scrollTo.
		final int centerX = ((int) screenWidth) + ((int) (screenWidth * 3f / 4f));

		// Same count as absolutePossibleIncluded, held in a final local so the listener can read
		// it.
		final int chnlPresent = ((Constants.channelLIVE.length) - channel_array.size());
		// Sets the highlight for page 0, because the listener below fires only on later page
		// changes.
		setGrayScale();
		setSelectedIcon(0);

		// Each page change resets all icons, highlights the current page's channel, and then
		// scrolls the strip.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				setGrayScale();
				setSelectedIcon(position);

				// Phones with more than 10 icons send pages 4 to 7 to centerX, later pages to the
				// right end and earlier ones to the left end. Phones with 10 or fewer go right
				// after page 4, and other devices go right from page 6. When the strip is
				// centered, phones do not scroll, while other devices keep the page-6 rule.
				if (scroll) {

					// The string resource is_phone is compared with the literal "phone" to choose
					// between the phone and the other thresholds.
					if ((chnlPresent) > 10 && (getResources().getString(R.string.is_phone).contentEquals("phone"))) {

						if (position >= 4 && position <= 7) {

							tabScroll.post(new Runnable() {
								@Override
								public void run() {
									tabScroll.scrollTo(centerX, 0);
								}
							});

						} else {
							if (position > 7) {
								focusOnView(View.FOCUS_RIGHT);
							} else {
								focusOnView(View.FOCUS_LEFT);
							}
						}

					} else {

						if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
							if (position > 4) {
								focusOnView(View.FOCUS_RIGHT);
							} else {
								focusOnView(View.FOCUS_LEFT);
							}
						} else {
							if (position >= 6) {
								focusOnView(View.FOCUS_RIGHT);
							} else {
								focusOnView(View.FOCUS_LEFT);
							}
						}
					}
				} else {
					if (!(getResources().getString(R.string.is_phone).contentEquals("phone"))) {
						if (position >= 6) {
							focusOnView(View.FOCUS_RIGHT);
						} else {
							focusOnView(View.FOCUS_LEFT);
						}
					}
				}
			}

			// Required by the listener interface; scroll progress and state need no handling here.
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

	}

	/**
	 * Takes a single channel key and hides its icon; a key that matches no branch hides nothing.
	 */
	private void setBottomTabLayout(String channel_array) {
		if (channel_array.contentEquals("facebook_page")) {

			tabimage0.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("twitter")) {

			tabimage1.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("pinterest")) {

			tabimage2.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("instagram")) {

			tabimage3.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("polyvore")) {

			tabimage4.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("wanelo")) {

			tabimage5.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("fancy")) {

			tabimage6.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("weheartit")) {

			tabimage7.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("keep")) {

			tabimage8.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("shopcade")) {

			tabimage9.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("thehunt")) {

			tabimage10.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("facebook")) {

			tabimage11.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("juxtapost")) {

			tabimage12.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("wheretoget")) {

			tabimage13.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("kit")) {

			tabimage14.setVisibility(View.GONE);

		} else if (channel_array.contentEquals("tumblr")) {

			tabimage15.setVisibility(View.GONE);

		}

	}

	/**
	 * Calls Utils.disableSoftkeyBoardOnButtonClicked with the tapped view, then moves the pager to
	 * the first product whose channel equals channel_name. If no product matches, index stays 0
	 * and the first page is shown.
	 */
	private void setViewPagerPositn(String channel_name, View view) {

		Utils.disableSoftkeyBoardOnButtonClicked(ScheduleProductEditTwoActivity.this, view);

		int index = 0;
		for (int i = 0; i < Constants.edit_planr_product_edit_array.size(); i++) {
			if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals(channel_name)) {
				index = i;
				break;
			}
		}
		viewPager.setCurrentItem(index);

	}

	/**
	 * Validates every product marked to post and builds one JSON body mapping each channel key to
	 * its settings. A length error, a missing title or a missing description in any product blocks
	 * the request, and they are checked in that order.
	 */
	private void startSubmit() {

		JSONObject product = new JSONObject();

		// title, product_mode, scheduledTime and product_schedule_timezone are set on every pass
		// through the loop, so leftovers from an earlier product never reach the JSON.
		String ProductJson = null, title = "", description = "", hashTag = "", promotionalText = "", product_share_as = "", scheduledTime = "",
				product_schedule_timezone = "", product_mode, errorMessage = "";

		// every defaults to 5 * 60 = 300. times and every are sent only for channels that set
		// is_repeat.
		Integer times = 0, every = 5 * 60;

		// isTitle, isDescription, isError, isScheduled and errorMessage are never reset in the
		// loop. One product without a title fails the whole submit, and errorMessage keeps the
		// last limit message written.
		Boolean isTitle = true, isDescription = true, include_price = false, is_shareAs = false, is_repeat = false;

		JSONArray collectionArray;

		boolean isError = false, isScheduled = false;

		for (int i = 0; i < Constants.edit_planr_product_edit_array.size(); i++) {

			// Rechecked here because the list is shared through Constants and the flag may have
			// changed since onCreate filtered on it.
			if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_toPost()) {

				// values that each channel may override start fresh for every product
				times = 0;
				every = 5 * 60;
				description = "";
				hashTag = "";
				promotionalText = "";
				product_share_as = "link";
				is_shareAs = false;
				is_repeat = false;

				// A scheduled product sends its date and time joined by one space, plus its
				// timezone, and marks the submit as scheduled for the analytics event; an
				// immediate one sends only the mode.
				if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_toschedule()) {
					product_mode = "scheduled";
					scheduledTime = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_date() + " "
							+ Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_time();
					product_schedule_timezone = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_schedule_timezone();
					isScheduled = true;
				} else {
					product_mode = "immediate";
					scheduledTime = "";
					product_schedule_timezone = "";
				}

				// Length limits come from a stored JSON string under "<channel>_sharing_limit".
				// When that string is missing or empty, sharingLimit stays null and every length
				// check below is skipped for this product.
				Limit sharingLimit = null;
				String getData = Utils.getStoredString(ScheduleProductEditTwoActivity.this,
						Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel() + "_sharing_limit");

				if (getData != null && getData.length() > 0) {
					Gson gson = new Gson();
					sharingLimit = gson.fromJson(getData, Limit.class);
				}

				// The branches below choose which text fields are sent and which checks apply. A
				// channel with no branch keeps the reset values and gets only a title.
				if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {

					// For "instagram" the product name is sent as promotionalText and measured
					// against the promotional-text limit.
					promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();

					if (promotionalText != null && sharingLimit != null) {

						if (promotionalText.length() > sharingLimit.getPromotionalText()) {

							isError = true;

							errorMessage = "Instagram Caption has exceeded limit of " + sharingLimit.getPromotionalText() + " characters";
						}
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {

					// Sends the promotional line and requires a non-empty product name as the
					// title.
					promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")) {

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")) {

					// For "facebook_page" share_as is always sent. "image" checks the caption
					// against the image-caption limit; otherwise the default "link" checks the
					// promotional line and the name against their own limits.
					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
						is_shareAs = true;
						product_share_as = "image";
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();

						if (promotionalText != null && sharingLimit != null) {

							if (promotionalText.length() > sharingLimit.getImageCaption()) {
								errorMessage = "Facebook Caption has exceeded limit of " + sharingLimit.getImageCaption() + " characters";
								isError = true;
							}
						}
					} else {
						is_shareAs = true;

						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();

						if (promotionalText != null && sharingLimit != null) {

							if (promotionalText.length() > sharingLimit.getPromotionalText()) {
								isError = true;
								errorMessage = "Facebook Caption has exceeded limit of " + sharingLimit.getPromotionalText() + " characters";
							}
						}

						if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && sharingLimit != null
								&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > sharingLimit.getTitle()) {
							isError = true;
							errorMessage = "Facebook Title has exceeded limit of " + sharingLimit.getTitle() + " characters";
						}

					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {

					// "tumblr" and "twitter" are the only channels that send times and every,
					// taken from the product's repeat and more-time values instead of the
					// defaults.
					is_repeat = true;
					is_shareAs = true;
					times = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_repeat();
					every = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_moretime();

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
						product_share_as = "image";
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
					} else {
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
					}

					// A non-empty hash tag string is passed to Utils.loadHashTag under
					// "suggestions_array" and is also sent as hashTag.
					hashTag = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
					if (hashTag != null && hashTag.length() > 0) {
						Utils.loadHashTag(hashTag, ScheduleProductEditTwoActivity.this, "suggestions_array");
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("twitter")) {

					is_repeat = true;
					is_shareAs = true;
					times = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_repeat();
					every = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_moretime();

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();

						// The length is measured after Utils.extractAndReplaceUrlsFromString
						// replaces URLs with a fixed address, so each link counts as that
						// address's length. The caption itself goes into the JSON unchanged.
						String image_caption_new = Utils.extractAndReplaceUrlsFromString(promotionalText, "https://www.app.example/a");
						if (image_caption_new != null && sharingLimit != null) {
							if (image_caption_new.length() > sharingLimit.getImageCaption()) {
								errorMessage = "Twitter Caption has exceeded limit of " + sharingLimit.getImageCaption() + " characters";
								isError = true;
							}
						}

						product_share_as = "image";
					} else {
						// Without post-as-image, the product name becomes the text and share_as
						// stays "link".
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();

						String promotionalText_new = Utils.extractAndReplaceUrlsFromString(promotionalText, "https://www.app.example/a");
						if (promotionalText_new != null && sharingLimit != null) {
							if (promotionalText_new.length() > sharingLimit.getPromotionalText()) {
								errorMessage = "Twitter Caption has exceeded limit of " + sharingLimit.getPromotionalText() + " characters";
								isError = true;
							}
						}
					}
				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {

					promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();

					// The title limit applies only when the api type is not "v3"; for v3 the title
					// is sent empty further down.
					if (!Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3")
							&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && sharingLimit != null
							&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > sharingLimit.getTitle()) {
						errorMessage = "Pinterest Title has exceeded limit of " + sharingLimit.getTitle() + " characters";
						isError = true;
					}

					if (promotionalText != null && sharingLimit != null) {
						if (promotionalText.length() > sharingLimit.getPromotionalText()) {
							errorMessage = "Pinterest Caption has exceeded limit of " + sharingLimit.getPromotionalText() + " characters";
							isError = true;
						}
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook")) {

					is_shareAs = true;

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProductPostAsImage()) {
						product_share_as = "image";
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getImage_caption();
					} else {
						promotionalText = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_promotionalLine();
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")
						|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {

					// Description is the product detail text, and both title and description are
					// required for these two channels.
					description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
					if (description != null && description.length() > 0) {
						Utils.loadHashTag(description, ScheduleProductEditTwoActivity.this, "suggestions_array");
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
						isDescription = false;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")
						|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {

					// These two channels send the product's hash tags and require a title.
					hashTag = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProdct_hashtag();
					if (hashTag != null && hashTag.length() > 0) {
						Utils.loadHashTag(hashTag, ScheduleProductEditTwoActivity.this, "suggestions_array");
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {

					// Title and description are both required, and the description is sent and
					// passed to loadHashTag.
					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
						isDescription = false;
					}

					description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();
					if (description != null && description.length() > 0) {
						Utils.loadHashTag(description, ScheduleProductEditTwoActivity.this, "suggestions_array");
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")) {

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
						isDescription = false;
					}

					description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();

					// Title and description lengths are checked against the title and description
					// limits, and both fields are also required.
					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() != null && sharingLimit != null
							&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() > sharingLimit.getTitle()) {
						errorMessage = "Kit title has exceeded limit of " + sharingLimit.getTitle() + " characters";
						isError = true;
					}

					if (description != null && sharingLimit != null && description.length() > sharingLimit.getDescription()) {
						errorMessage = "Kit description has exceeded limit of " + sharingLimit.getDescription() + " characters";
						isError = true;
					}

				} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")
						|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {

					// Both fields are required; the description is sent without a length check.
					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name().length() <= 0) {
						isTitle = false;
					}

					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail() == null
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail().length() <= 0) {
						isDescription = false;
					}

					description = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_detail();

				}

				// A pinterest product on the "v3" api sends an empty title; every other product
				// sends its name, which may be null.
				if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")
						&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("v3")) {
					title = "";
				} else {
					title = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_name();
				}

				// Promotional text of any channel is also passed to loadHashTag.
				if (promotionalText != null && promotionalText.length() > 0) {
					Utils.loadHashTag(promotionalText, ScheduleProductEditTwoActivity.this, "suggestions_array");
				}

				include_price = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_include_price();

				JSONObject socialmediaJson = new JSONObject();

				JSONArray collections = new JSONArray();

				// In each branch, the loop looks for accounts in Constants.channel_collection
				// whose profile id equals the product's selected account handle. Each selected
				// collection at index k is then turned back into a key with Utils.getKeyByValue on
				// that channel's map.
				try {
					if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram")) {

						// For "instagram" collections are built only for the "Instagram Graph API"
						// type, each as an object with an "account" key, and only for keys that
						// are found.
						if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type() != null
								&& Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type().contentEquals("Instagram Graph API")) {

							for (int j = 0; j < Constants.channel_collection.size(); j++) {
								if (Constants.channel_collection.get(j).getProfileChannelId()
										.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
									for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
											.size(); k++) {
										String selectedCollection = Utils
												.getKeyByValue(Constants.channel_collection.get(j).getAccount(),
														Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
																.toString());

										if (selectedCollection != null && selectedCollection.length() > 0) {

											JSONObject selectedCollectionsArray = new JSONObject();

											selectedCollectionsArray.put("account", selectedCollection);

											collections.put(selectedCollectionsArray);

										}
									}
								}
							}

						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wanelo")) {

						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getCollection(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									// The category is read at the same index k, so
									// category_selected must have at least as many entries as
									// collection_selected. An object is added even when neither
									// key is found, giving {}.
									String selectedCategory = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getCategory(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k)
															.toString());

									JSONObject selectedCollectionsArray = new JSONObject();

									if (selectedCollection != null && selectedCollection.length() > 0) {
										selectedCollectionsArray.put("collection", selectedCollection);
									}

									if (selectedCategory != null && selectedCategory.length() > 0) {
										selectedCollectionsArray.put("category", selectedCategory);
									}

									collections.put(selectedCollectionsArray);

								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("keep")
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("facebook_page")
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("weheartit")
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("juxtapost")
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("polyvore")) {
						// These five channels share one lookup on the collection map and add only
						// keys that are found, each as an object with a "collection" key.
						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getCollection(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									if (selectedCollection != null && selectedCollection.length() > 0) {

										JSONObject selectedCollectionsArray = new JSONObject();

										selectedCollectionsArray.put("collection", selectedCollection);

										collections.put(selectedCollectionsArray);

									}
								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("tumblr")) {

						// Selections are matched against the account's blog map and sent under
						// "blog".
						for (int j = 0; j < Constants.channel_collection.size(); j++) {

							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getBlog(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									if (selectedCollection != null && selectedCollection.length() > 0) {

										JSONObject selectedCollectionsArray = new JSONObject();

										selectedCollectionsArray.put("blog", selectedCollection);

										collections.put(selectedCollectionsArray);

									}
								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("pinterest")) {

						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getBoard(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									String selectedCategory = "";

									// A section is looked up only when the account has sections; a
									// "None" selection is looked up as "No Section". The board and
									// section are each added only when found, but the object is
									// always appended.
									if (Constants.channel_collection.get(j).getSection() != null && Constants.channel_collection.get(j).getSection().size() > 0) {

										String getCategory = Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k)
												.toString();

										if (getCategory != null && getCategory.length() > 0) {
											if (getCategory.contentEquals("None")) {
												getCategory = "No Section";
											}

											selectedCategory = Utils.getKeyByValue(Constants.channel_collection.get(j).getSection(),
													getCategory);

										}
									}

									JSONObject selectedCollectionsArray = new JSONObject();

									if (selectedCollection != null && selectedCollection.length() > 0) {
										selectedCollectionsArray.put("board", selectedCollection);
									}

									if (selectedCategory != null && selectedCategory.length() > 0) {
										selectedCollectionsArray.put("section", selectedCategory);
									}

									collections.put(selectedCollectionsArray);

								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("fancy")
							|| Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("shopcade")) {

						// List and category are looked up at the same index k. As with wanelo, an
						// entry is appended even when both are missing.
						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getList(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									String selectedCategory = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getCategory(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k)
															.toString());

									JSONObject selectedCollectionsArray = new JSONObject();

									if (selectedCollection != null && selectedCollection.length() > 0) {
										selectedCollectionsArray.put("list", selectedCollection);
									}

									if (selectedCategory != null && selectedCategory.length() > 0) {
										selectedCollectionsArray.put("category", selectedCategory);
									}

									collections.put(selectedCollectionsArray);

								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("thehunt")) {

						// Matched against the account's hunt map; only found keys are added.
						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getHunt(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									if (selectedCollection != null && selectedCollection.length() > 0) {

										JSONObject selectedCollectionsArray = new JSONObject();

										selectedCollectionsArray.put("hunt", selectedCollection);

										collections.put(selectedCollectionsArray);

									}
								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("kit")) {

						// Matched against the account's kit map; only found keys are added.
						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									String selectedCollection = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getKit(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									if (selectedCollection != null && selectedCollection.length() > 0) {

										JSONObject selectedCollectionsArray = new JSONObject();

										selectedCollectionsArray.put("kit", selectedCollection);

										collections.put(selectedCollectionsArray);

									}
								}
							}
						}

					} else if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("wheretoget")) {

						for (int j = 0; j < Constants.channel_collection.size(); j++) {
							if (Constants.channel_collection.get(j).getProfileChannelId()
									.contentEquals(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected())) {
								for (int k = 0; k < Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected()
										.size(); k++) {
									// Garment, sex and tag are read at the same index k from
									// collection_selected, category_selected and tag_selected, so
									// all three lists must be at least that long. The entry is
									// added only when the garment key is found.
									String garment = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getGarment(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCollection_selected().get(k)
															.toString());

									String gender = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getSex(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getCategory_selected().get(k)
															.toString());

									String tag = Utils
											.getKeyByValue(Constants.channel_collection.get(j).getTag(),
													Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getTag_selected().get(k)
															.toString());

									if (garment != null && garment.length() > 0) {

										JSONObject selectedCollectionsArray = new JSONObject();

										selectedCollectionsArray.put("garment", garment);
										// A null sex or tag leaves that key out, since org.json
										// removes a mapping that is put with null.
										selectedCollectionsArray.put("sex", gender);
										selectedCollectionsArray.put("tag", tag);

										collections.put(selectedCollectionsArray);

									}
								}
							}
						}

					}
				} catch (JSONException e) {
					// A JSONException here ends collection building for this product only; the
					// rest of its settings are still put below.
					e.printStackTrace();
				}

				try {
					// Both branches send the mode, and only the scheduled branch adds
					// scheduledTime and timezone.
					if (product_mode.contentEquals("immediate")) {

						socialmediaJson.put("mode", product_mode);
					} else {

						socialmediaJson.put("mode", product_mode);
						socialmediaJson.put("scheduledTime", scheduledTime);
						socialmediaJson.put("timezone", product_schedule_timezone);
					}

					description = description != null ? description.replace("\"", "\"") : null;
					title = title != null ? title.replace("\"", "\"") : null;
					// The title is passed to loadHashTag like the other text fields.
					if (title != null && title.length() > 0) {
						Utils.loadHashTag(title, ScheduleProductEditTwoActivity.this, "suggestions_array");
					}
					// A null title or description leaves that key out of the object, for the same
					// org.json reason as the sex and tag keys.
					socialmediaJson.put("title", title);
					socialmediaJson.put("promotionalText", promotionalText);
					socialmediaJson.put("description", description);
					socialmediaJson.put("hashTag", hashTag);
					socialmediaJson.put("includePrice", include_price);

					String productImage = product_image_url;

					// Selected images go out as an array. An instagram product not on the graph
					// API overwrites that array with the single product image URL, and without
					// selected images every channel gets that URL.
					if (Constants.selectedImages != null && Constants.selectedImages.size() > 0) {
						JSONArray image_array = new JSONArray(Constants.selectedImages);
						socialmediaJson.put("image", image_array);
						if ((Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel().contentEquals("instagram"))) {
							if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type() == null
									|| !Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getApi_type()
											.contentEquals("Instagram Graph API")) {
								socialmediaJson.put("image", productImage);
							}
						}
					} else {
						socialmediaJson.put("image", productImage);
					}

					collectionArray = collections;

					// "collection" is added only when at least one entry was built.
					if (collectionArray.length() > 0) {
						socialmediaJson.put("collection", collectionArray);
					}

					// channel_id is the product's selected account handle.
					socialmediaJson.put("channel_id", Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getAccount_handle_selected());

					// share_as is sent only by channels that set is_shareAs; otherwise the key is
					// absent.
					if (is_shareAs) {
						socialmediaJson.put("share_as", product_share_as);
					}

					if (is_repeat) {
						socialmediaJson.put("times", times);
						socialmediaJson.put("every", every);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// The object is keyed by channel, so a later product on the same channel
					// replaces an earlier one's settings in the body.
					product.put(Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_channel(), socialmediaJson);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		// nested objects are already serialized as JSON objects
		ProductJson = product.toString();

		Log.d("jsn", ProductJson);

		// A limit error is reported first, then a missing title, then a missing description; the
		// request is sent only when all three pass.
		if (isError) {
			CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, errorMessage, getResources().getString(R.string.ok), true).show();
		} else if (isTitle) {
			if (isDescription) {

				// A dialog left from an earlier attempt is dismissed before a new one is made. The
				// new dialog is not cancelable, so the user waits for the callback.
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}

				progressDialog = new CustomProgressDialog(ScheduleProductEditTwoActivity.this);
				progressDialog.setMessage(getResources().getString(R.string.scheduling_product));
				progressDialog.setCancelable(false);
				progressDialog.show();

				// The analytics event is sent only if any product was scheduled, while the AWS
				// event is sent on every submit.
				if (isScheduled) {
					Utils.sendEventToGoogleAnalytics("Schedule", "EDIT", product_id);
				}

				Utils.sendEventToAWS(pinpointManager, "Schedule", "EDIT", "Product", product_id, myPreference.getUserId());


				Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
				SignInApi api = retrofit.create(SignInApi.class);
				// Arguments are entityId, the constant "1", the stored auth token, the JSON body
				// and Constants.edit_by_filter as "true" or "false".
				Call<ResponseBody> getEditProduct = api.getEditScheduleProduct(entityId, "1", myPreference.getAuthorisationToken(),ProductJson,Boolean.toString(Constants.edit_by_filter));

				getEditProduct.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
						// While paused, pendingResponse gets a lambda that calls onResponse again
						// with the same call and response. The replay then goes through the normal
						// path, and this call returns without touching the dialog.
						if (pendingResponse.holdIf(!activityVisible, () -> onResponse(call, response))) {
							return;
						}
						try {
							if (response.isSuccessful()) {
								// An OkHttp response body can be read only once, so it is kept as
								// a string before parsing.
								final String strRes = response.body().string();
								// Results that arrive after onPause are held until onResume.
								if (activityVisible) {
									final JSONObject obj = new JSONObject(strRes);
									// error_code 0 means success; any other value leads to the
									// server's error_message being shown.
									final int error_code = obj.getInt("error_code");
									progressDialog.dismiss();

									if (error_code == 0) {

										JSONObject jsonObject = obj.getJSONObject("response_data");
										// Balance is read from response_data and defaults to 0
										// when missing; it is saved, and "refresh_balance" is
										// stored as true.
										int eur_balnce1 = jsonObject.optInt("balance", 0);

										myPreference.setcreditBalance(eur_balnce1);

										Utils.setStoredBoolean(ScheduleProductEditTwoActivity.this, "refresh_balance", true);

										Intent mainIntent = new Intent();

										// RESULT_OK with an empty intent tells the caller that the
										// edit went through.
										setResult(RESULT_OK, mainIntent);

										finish();

									} else {
										// For status_code 404, tapping OK sets
										// Constants.update_scheduled_list and finishes the screen;
										// other codes show the message and keep the screen open.
										if (obj.getInt("status_code") == 404) {
											CustomDialogs.singleButtonDialogWithCalback(ScheduleProductEditTwoActivity.this, obj.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													Constants.update_scheduled_list = true;
													finish();
												}
											});
										} else {
											CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, obj.getString("error_message"), getResources().getString(R.string.ok), true).show();
										}

									}
								}
							} else if (activityVisible) {
								// An HTTP status outside the success range gets the generic
								// no-network warning.
								progressDialog.dismiss();
								CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, getResources().getString(R.string.warnning_no_network),
										getResources().getString(R.string.ok), true).show();
							}
						} catch (final Exception e) {
							// Problems reading or parsing the body are logged and shown as the
							// no-network warning.
							Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
							progressDialog.dismiss();
							CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, getResources().getString(R.string.warnning_no_network),
									getResources().getString(R.string.ok), true).show();
						}
					}

					@Override
					public void onFailure(final Call<ResponseBody> call, final Throwable t) {
						// Failures are deferred the same way, with a lambda that calls onFailure
						// again after resume.
						if (pendingResponse.holdIf(!activityVisible, () -> onFailure(call, t))) {
							return;
						}
						if (activityVisible) {
							progressDialog.dismiss();
							CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, getResources().getString(R.string.warnning_no_network),
									getResources().getString(R.string.ok), true).show();
						}
					}
				});

			} else {
				// Reached when any product of the fancy, shopcade, thehunt, juxtapost, kit or
				// wheretoget branches has no description.
				CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, "Description field cannot be empty",
						getResources().getString(R.string.ok), true).show();
			}
		} else {
			// Reached when any product of a branch that requires a title has no name; the
			// instagram, facebook_page, twitter, pinterest and facebook branches do not require
			// one.
			CustomDialogs.showWarningDialog(ScheduleProductEditTwoActivity.this, "Title field cannot be empty", getResources().getString(R.string.ok),
					true).show();
		}

	}
}
