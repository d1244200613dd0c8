/*
 * Shows a four-tab promotions screen (STANDARD, GENERIC, PROMOQ, VIDEOS) on a ViewPager, with a
 * link that opens the user's promotion list; the link's visibility and the flag it passes depend
 * on the current tab. Each time the screen is created it resets the shared promotion lists and
 * selected tag held in Constants. It then fetches the user's sticker list unless
 * Constants.sticker_defaults is already true, and stores the response under "user_stickers".
 * Fragments can close the screen through filterCategoryChange after a video update, and onResume
 * shows a sale confirmation once when Constants.sale_change was set elsewhere.
 */
package com.evnelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.google.android.material.tabs.TabLayout;
import com.evnelio.R;
import com.evnelio.adapter.PromotionsTabSelectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StandardPromotionActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener,DashboardFragment.onProductChangeListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    RippleView promotion_link;
    PromotionsTabSelectionAdapter myPagerAdapter;
    /**
     * Index of the selected tab, updated by the tab listener; openPromotionList reads it, where 2
     * means the PROMOQ tab.
     */
    int viewpager_position=0;
    MyPreference myPreference;

    /**
     * Callback with two indexes; UpdateUserBoardSectionActivity uses it to report a board index
     * together with a section index inside that board.
     */
    public interface OnPromotionClickInterface{
        void getCallBack(int pos, int secondPos);
    }
    @Override
    public void filterCategoryChange(String catName, boolean filter_category_change,String categoryID){
        // Only the exact name "UpdateVideo" has an effect; null, empty or other names are ignored,
        // and the other two parameters are not read here.
        if (catName!=null&&catName.length()>0){
            if (catName.contentEquals("UpdateVideo")) {
                // The flag is set before finishing so that the screen which resumes next can see
                // it.
                Constants.create_single_prof_video = true;
                finish();
            }
        }
    }
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()){
            case R.id.promotion_link:
                openPromotionList();
                break;
            case R.id.deleteIcon: finish(); break;
        }
    }
    private void openPromotionList() {
        Intent in=new Intent(StandardPromotionActivity.this, UserPromotionActivity.class);
        // Tabs are added in the order STANDARD, GENERIC, PROMOQ, VIDEOS, so position 2 opens the
        // list in PROMOQ mode; every other position passes false.
        if (viewpager_position==2){
            in.putExtra("is_promoq",true);
        }else {
            in.putExtra("is_promoq",false);
        }
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_promotion);
        myPreference=new MyPreference(this);
        RippleView close_btn=(RippleView) findViewById(R.id.deleteIcon); close_btn.setOnRippleCompleteListener(this);
        promotion_link=(RippleView) findViewById(R.id.promotion_link);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clears the shared selection and gives each of the three shared promotion lists a fresh
        // empty instance on every creation, so entries left from an earlier visit are dropped.
        Constants.selectedPromotionTag=null;
        Constants.standardPromotionModel=new ArrayList<>();

        Constants.genericPromotionModel =new ArrayList<>();

        Constants.promoQPromotionModel=new ArrayList<>();

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewpager_position=0;

        // These four tabs fix positions 0 to 3; the adapter receives the tab count of 4, and
        // positions 2 and 3 are checked elsewhere in this class.
        tabLayout.addTab(tabLayout.newTab().setText("STANDARD"));
        tabLayout.addTab(tabLayout.newTab().setText("GENERIC"));
        tabLayout.addTab(tabLayout.newTab().setText("PROMOQ"));
        tabLayout.addTab(tabLayout.newTab().setText("VIDEOS"));

        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the other fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setTabTextColors(getResources().getColor(R.color.signin_btn),getResources().getColor(R.color.color_tab_blue));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        myPagerAdapter = new PromotionsTabSelectionAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myPagerAdapter);
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, which keeps the two in sync in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                viewpager_position=tab.getPosition();
                // The link is shown again first, so returning from the VIDEOS tab to any other tab
                // restores it.
                if (promotion_link.getVisibility()==View.GONE)promotion_link.setVisibility(View.VISIBLE);
                // The videos tab has no promotion list link
                if (tab.getPosition()==3){
                    promotion_link.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        promotion_link.setOnRippleCompleteListener(this);

        Textview_Proximanova_Content txt_link = (Textview_Proximanova_Content) findViewById(R.id.txt_promotion_link);
        // OR-ing in the underline flag keeps the paint flags the view already has.
        txt_link.setPaintFlags(txt_link.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The fetch runs only until a successful response sets the flag, so later creations skip
        // it.
        if (!Constants.sticker_defaults){
            fetchStickersList();
        }

    }
    private void fetchStickersList() {

        // Asks for page "1" and passes the user-stickers filter as the string "true".
        String page_offset = "1";
        String jwtToken =myPreference.getAuthorisationToken();
        String UserStickers = "true";
        Retrofit instance = RetrofitInstance.getRetrofitInstance();
        SignInApi api = instance.create(SignInApi.class);
        Call<ResponseBody> call = api.getUserStickersList(page_offset, jwtToken, UserStickers);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String  responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        int code = jsonObject.getInt("error_code");
                        // Only error_code 0 stores the data and sets the flag; any other code, an
                        // HTTP failure or onFailure leaves the flag false, so the next onCreate
                        // tries again.
                        if (code == 0) {
                            JSONObject userStickerObject = jsonObject.getJSONObject("response_data");
                            Utils.setStoredString(StandardPromotionActivity.this, "user_stickers", userStickerObject.toString());
                            Constants.sticker_defaults = true;
                        }
                    } catch (Exception exemes) {
                        Log.d("AppPosition", "Response FDail exmes_" + exemes.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        if (Constants.sale_change){
            // The flag is cleared before the dialog is built, so the message appears once for each
            // time sale_change is set; updateDashboard is raised for the dashboard to act on.
            Constants.sale_change=false;
            Constants.updateDashboard=true;
            Dialog dialog = CustomDialogs.showWarningDialog(this, "Great! Your product has been put on SALE. You can view all posts created in this promotion or edit/delete them.", getResources().getString(R.string.ok), true);
            dialog.show();
        }
    }
}
