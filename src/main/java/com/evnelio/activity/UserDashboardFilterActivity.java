/*
 * Lets the user choose a category, or a blog when the shop status preference is 2, and a sort
 * order, then hands the choices back to the calling activity as result extras. onCreate reads the
 * current category, network, status and sort from the launching intent. It rebuilds the shared
 * UserMapCategoryActivity.categoryspinnerArray with an "All" entry at index 0 and fills in the row
 * labels. The category row opens either a bottom sheet list or, for long lists, a search screen
 * whose answer returns through onActivityResult under request code 126. Apply returns the chosen
 * values, Cancel returns the defaults, and the delete icon closes without setting a result.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ChannelCollectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class UserDashboardFilterActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener {

    /**
     * Holds the sheet created most recently; the category, blog and sort pickers each overwrite
     * it, so every dismiss call acts on the latest sheet.
     */
    BottomSheet bottomSheet;
    Textview_Proximanova_Heading category_text, network_text, status_text, sort_text;
    /**
     * category is an index into categoryspinnerArray, where 0 means the "All" entry; ntwrk and
     * status come from the launching intent and go back unchanged, except that Cancel resets them
     * to 0.
     */
    int ntwrk = 0, status = 0, category = 0;
    /**
     * Only "recent", "oldest", "popularity_high" and "popularity_low" are assigned here, and
     * onCreate turns any other incoming value into "recent".
     */
    String sort = "recent";
    PinpointManager pinpointManager;
    MyPreference myPrefrence;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_layout:
                if (myPrefrence.getshopStatus() == 2) {
                    showDiferentBlogLayout();
                } else {
                    showCategoryLayout();
                }

                break;
            case R.id.sort_layout:
                showSortLayout();
                break;
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            // Cancel resets every filter to its default and still reports RESULT_OK, so the caller
            // receives cleared filters rather than a cancelled result.
            case R.id.cancel:
                category = 0;
                ntwrk = 0;
                status = 0;
                sort = "recent";
                Intent intent1 = new Intent();
                intent1.putExtra("category", category);
                intent1.putExtra("network", ntwrk);
                intent1.putExtra("status", status);
                intent1.putExtra("sort", sort);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.apply:
                Intent intent = new Intent();
                intent.putExtra("category", category);
                intent.putExtra("network", ntwrk);
                intent.putExtra("status", status);
                intent.putExtra("sort", sort);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // No setResult call is made, so the caller gets RESULT_CANCELED with no data and keeps
            // its current filters.
            case R.id.deleteIcon:
                finish();
                break;
            // Sort rows only change the pending sort and its label; nothing reaches the caller
            // until Apply is pressed.
            case R.id.latest_layout:
                sort = "recent";
                if (myPrefrence.getshopStatus() != 2){
                    updateSortText("Date : Latest Products");
                } else {
                    updateSortText("Date : Latest Posts");
                }
                break;
            case R.id.oldest_layout:
                sort = "oldest";
                if (myPrefrence.getshopStatus() != 2){
                    updateSortText("Date : Oldest Products");
                } else {
                    updateSortText("Date : Oldest Posts");
                }
                break;
            case R.id.high_layout:
                sort = "popularity_high";
                updateSortText("Score : High to Low");
                break;
            case R.id.low_layout:
                sort = "popularity_low";
                updateSortText("Score : Low to High");
                break;
        }
    }

    /**
     * Closes the sort sheet before relabelling, so a single tap both selects the option and hides
     * the sheet.
     */
    private void updateSortText(String sortstr) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        sort_text.setText(sortstr);
    }

    String status_fields[] = {"All", "Success", "Failed", "Not Posted", "Scheduled"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dashboard_filter);
        // Empties the shared Constants.chanl_connected_filter collection every time this screen is
        // created.
        Constants.chanl_connected_filter.clear();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Requires the launching intent to carry extras; getExtras() returns null otherwise, and
        // these calls would throw.
        category = getIntent().getExtras().getInt("category", 0);
        ntwrk = getIntent().getExtras().getInt("network", 0);
        status = getIntent().getExtras().getInt("status", 0);
        sort = getIntent().getExtras().getString("sort", "recent");
        RelativeLayout category_layout = (RelativeLayout) findViewById(R.id.category_layout);
        RelativeLayout sort_layout = (RelativeLayout) findViewById(R.id.sort_layout);
        category_text = (Textview_Proximanova_Heading) findViewById(R.id.category_text);
        network_text = (Textview_Proximanova_Heading) findViewById(R.id.network_text);
        status_text = (Textview_Proximanova_Heading) findViewById(R.id.status_text);
        sort_text = findViewById(R.id.sort_text);

        // Shop status 2 fills the category list from Constants.storeInfo as blogs; any other
        // status uses Constants.userCategory. For example, category 2 with stores [A, B, C]
        // matches i = 1 and shows B.
        if (myPrefrence.getshopStatus() == 2) {
            if (Constants.storeInfo != null && Constants.storeInfo.size() > 0) {
                category_layout.setVisibility(View.VISIBLE);
                UserMapCategoryActivity.categoryspinnerArray = new ArrayList<>();
                UserMapCategoryActivity.categoryspinnerArray.add("All Blogs");
                if (category == 0) {
                    category_text.setText("All Blogs");
                }
                for (int i = 0; i < Constants.storeInfo.size(); i++) {
                    UserMapCategoryActivity.categoryspinnerArray.add(Constants.storeInfo.get(i).getName());
                    // index 0 is "All Blogs", so entry i matches category i + 1
                    if (category > 0 && category - 1 == i) {
                        category_text.setText(Constants.storeInfo.get(i).getName());
                    }
                }
            } else {
                // With no blogs the row is hidden, so the category value received from the intent
                // is returned as it was.
                category_layout.setVisibility(View.GONE);
            }
        } else {
            if (Constants.userCategory != null && Constants.userCategory.size() > 0) {
                category_layout.setVisibility(View.VISIBLE);
                UserMapCategoryActivity.categoryspinnerArray = new ArrayList<>();
                UserMapCategoryActivity.categoryspinnerArray.add("All Categories");
                if (category == 0) {
                    category_text.setText("All Categories");
                }
                for (int i = 0; i < Constants.userCategory.size(); i++) {
                    UserMapCategoryActivity.categoryspinnerArray.add(Constants.userCategory.get(i).getCategoryName());
                    // index 0 is "All Categories", so entry i matches category i + 1
                    if (category > 0 && category - 1 == i) {
                        category_text.setText(Constants.userCategory.get(i).getCategoryName());
                    }
                }
            } else {
                category_layout.setVisibility(View.GONE);
            }
        }

        // Turns the incoming sort key into its label. Unknown keys fall through to the last
        // branch, which also sets sort to "recent", so Apply always returns one of the four known
        // keys.
        if (sort.contentEquals("popularity_low")) {
            sort_text.setText("Score : Low to High");
        } else if (sort.contentEquals("popularity_high")) {
            sort_text.setText("Score : High to Low");
        } else if (sort.contentEquals("oldest")) {
            if (myPrefrence.getshopStatus() != 2){
                sort_text.setText("Date : Oldest Products");
            } else {
                sort_text.setText("Date : Oldest Posts");
            }
        } else {
            sort = "recent";
            if (myPrefrence.getshopStatus() != 2){
                sort_text.setText("Date : Latest Products");
            } else {
                sort_text.setText("Date : Latest Posts");
            }

        }

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        RippleView cancel = (RippleView) findViewById(R.id.cancel);
        RippleView apply = (RippleView) findViewById(R.id.apply);
        // The three buttons report through onComplete, while the category and sort rows report
        // through onClick.
        deleteIcon.setOnRippleCompleteListener(this);
        cancel.setOnRippleCompleteListener(this);
        apply.setOnRippleCompleteListener(this);
        category_layout.setOnClickListener(this);
        sort_layout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 126: {
                    if (resultCode == RESULT_OK) {
                        // The search screen returns the chosen name under "Category", and
                        // foundIndex turns it back into a position in categoryspinnerArray.
                        category = foundIndex(data.getExtras().getString("Category"));
                        category_text.setText(UserMapCategoryActivity.categoryspinnerArray.get(category));
                    }
                }
                break;
            }
        } catch (Exception e) {
            Intent in = new Intent(UserDashboardFilterActivity.this, SplashActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(in);
            finish();
        }
    }

    /**
     * Linear search by exact text: the first match wins when names repeat, and an unknown name
     * gives 0, which selects the "All" entry. For example, with ["All Categories", "Shoes",
     * "Bags"], "Bags" gives 2.
     */
    private int foundIndex(String category) {
        for (int a = 0; a < UserMapCategoryActivity.categoryspinnerArray.size(); a++) {
            if (UserMapCategoryActivity.categoryspinnerArray.get(a).contentEquals(category)) {
                return a;
            }
        }
        return 0;
    }

    /**
     * Sends a filter analytics event, then lists categoryspinnerArray as built in onCreate. More
     * than 20 entries (the "All" entry plus over 19 categories) opens the search screen for result
     * 126; otherwise a bottom sheet list is shown, with the current category passed to the
     * adapter.
     */
    private void showCategoryLayout() {
        if (Constants.userCategory.size() > 0) {
            Utils.sendEventToAWS(pinpointManager, "Products", "Filter", "Category", "", myPrefrence.getUserId());
            if (UserMapCategoryActivity.categoryspinnerArray.size() > 20) {
                startActivityForResult(new Intent(this, UserSearchCategoryActivity.class), 126);
            } else {
                View view = LayoutInflater.from(this).inflate(R.layout.view_map_category_layout, null);
                ListView listView = (ListView) view.findViewById(R.id.collection_listView);
                ImageView imageCancle = (ImageView) view.findViewById(R.id.cancelIcon);
                ChannelCollectionAdapter customAdapter = new ChannelCollectionAdapter(this, R.layout.view_collection_layout, UserMapCategoryActivity.categoryspinnerArray, category, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int position) {
                        // The adapter's position indexes categoryspinnerArray directly, so it
                        // becomes the new category and names the label.
                        category = position;
                        category_text.setText(UserMapCategoryActivity.categoryspinnerArray.get(position));
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                listView.setAdapter(customAdapter);
                // Lists with more than 7 entries are fixed at 270 dp tall so they scroll inside
                // the sheet instead of growing with the entry count.
                if (UserMapCategoryActivity.categoryspinnerArray.size() > 7) {
                    listView.getLayoutParams().height = Utils.dpToPx(this, 270);
                }
                // Built as not cancelable, so the sheet closes only through a pick or the cancel
                // icon.
                bottomSheet = new BottomSheet.Builder(this)
                        .setView(view)
                        .setCancelable(false)
                        .create();
                imageCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            }
        } else {
            Toast.makeText(UserDashboardFilterActivity.this, "No Category found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the category picker, this rebuilds categoryspinnerArray from Constants.storeInfo on
     * every open and always uses the bottom sheet, even for long lists, relabelling the shared
     * layout's heading as "Select Blog". Because the list is rebuilt in the same order onCreate
     * used, the stored category index still points at the same blog.
     */
    private void showDiferentBlogLayout() {
        if (Constants.storeInfo.size() > 0) {
            Utils.sendEventToAWS(pinpointManager, "Products", "Filter", "Blog", "", myPrefrence.getUserId());
            UserMapCategoryActivity.categoryspinnerArray = new ArrayList<>();
            UserMapCategoryActivity.categoryspinnerArray.add("All Blogs");
            for (int i = 0; i < Constants.storeInfo.size(); i++) {
                UserMapCategoryActivity.categoryspinnerArray.add(Constants.storeInfo.get(i).getName());
            }
            View view = LayoutInflater.from(this).inflate(R.layout.view_map_category_layout, null);
            Textview_Proximanova_Heading network_heading = (Textview_Proximanova_Heading) view.findViewById(R.id.networkHeading);
            network_heading.setText("Select Blog");
            ListView listView = (ListView) view.findViewById(R.id.collection_listView);
            ImageView imageCancle = (ImageView) view.findViewById(R.id.cancelIcon);
            ChannelCollectionAdapter customAdapter = new ChannelCollectionAdapter(this, R.layout.view_collection_layout, UserMapCategoryActivity.categoryspinnerArray, category, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int position) {
                    category = position;
                    category_text.setText(UserMapCategoryActivity.categoryspinnerArray.get(position));
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            listView.setAdapter(customAdapter);
            if (UserMapCategoryActivity.categoryspinnerArray.size() > 7) {
                listView.getLayoutParams().height = Utils.dpToPx(this, 270);
            }
            bottomSheet = new BottomSheet.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            imageCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        } else {
            Toast.makeText(UserDashboardFilterActivity.this, "No Category found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a sort analytics event, highlights the current sort in blue using the same fallback as
     * onCreate, and shows a cancelable sheet whose row taps arrive in onComplete.
     */
    private void showSortLayout() {
        Utils.sendEventToAWS(pinpointManager, "Products", "Sort", "", "", myPrefrence.getUserId());
        View view = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        RippleView latest_layout = view.findViewById(R.id.latest_layout);
        RippleView oldest_layout = view.findViewById(R.id.oldest_layout);
        RippleView high_layout = view.findViewById(R.id.high_layout);
        RippleView low_layout = view.findViewById(R.id.low_layout);
        Textview_Proximanova_Content latest_txt = view.findViewById(R.id.latest_title);
        Textview_Proximanova_Content oldest_txt = view.findViewById(R.id.oldest_title);
        Textview_Proximanova_Content high_txt = view.findViewById(R.id.high_title);
        Textview_Proximanova_Content low_txt = view.findViewById(R.id.low_title);
        if (sort.contentEquals("popularity_low")) {
            low_txt.setTextColor(getResources().getColor(R.color.colorBlue));
        } else if (sort.contentEquals("popularity_high")) {
            high_txt.setTextColor(getResources().getColor(R.color.colorBlue));
        } else if (sort.contentEquals("oldest")) {
            oldest_txt.setTextColor(getResources().getColor(R.color.colorBlue));
        } else {
            latest_txt.setTextColor(getResources().getColor(R.color.colorBlue));
        }
        // Both score rows are hidden in every mode, so only the two date sorts can be picked here.
        // A popularity sort that came in with the intent is still labelled, and Apply still
        // returns it.
        high_layout.setVisibility(View.GONE);
        low_layout.setVisibility(View.GONE);
        // Under shop status 2 the date options are worded for posts, matching the labels
        // onComplete and onCreate use.
        if (myPrefrence.getshopStatus() == 2) {
            latest_txt.setText("Date : Latest Posts");
            oldest_txt.setText("Date : Oldest Posts");
        }
        bottomSheet = new BottomSheet.Builder(this)
                .setView(view)
                .create();
        latest_layout.setOnRippleCompleteListener(this);
        oldest_layout.setOnRippleCompleteListener(this);
        high_layout.setOnRippleCompleteListener(this);
        low_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }
}
