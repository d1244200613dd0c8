/*
 * Shows the user's scheduled shares as a paged list. The user can narrow it by content kind and by
 * network, edit a row, remove a whole batch, or cancel one channel of a row. Every list load goes
 * through setServiceResponse, which sends the page number from MyPreference, the sort code in
 * Constants.scheduleSelection and a channel code picked from Constants.chanl_avalabl_filter, then
 * turns each key of the returned scheduled object into one ScheduleListModel row. The rows live in
 * the static list Constants.products_schedule_list, which the adapter and this class share, and
 * selected_position indexes into it for the options sheet. The flags fromRetry and isRefreshing
 * tell the next successful response to clear the rows and rebuild the adapter, while
 * serviceprogress keeps a second page load from starting during a request.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.FilterChannelAdapter;
import com.evnelio.adapter.ScheduledAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.fragment.UserNotificationFragment;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.FilterChannelModel;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the retry link and the sort header, and as the ripple listener
 * for the toolbar ripples and every sheet row it wires, so onClick and onComplete dispatch by view
 * id. Most of its state is static in Constants (row list, sort code, network filter index, edit
 * flags) or stored in MyPreference (page number and load flag), so the adapter and other screens
 * see the same values while this screen is open.
 */
public class UserScheduledActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener {

    /**
     * Badge by the filter control. setServiceResponse shows it when a network filter index of 1 or
     * more resolves to an entry. It is hidden when the index goes back to 0 or a new sort is
     * picked.
     */
    TextView categoryCount ;
    /**
     * Row list view. It is hidden during a first load, a new sort or an empty or failed result,
     * and the first successful response shows it again.
     */
    private RecyclerView mActivityRecyclerView;
    /**
     * Replaced by setAdapter whenever a load clears the list. Otherwise new rows reach it through
     * setFeedResponse together with the current load flag.
     */
    ScheduledAdapter adapter;
    /**
     * Blocking wait dialog used only around remove and cancel requests. showDialog replaces any
     * open one, so at most one exists at a time.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * A swipe sets isRefreshing; refreshList and sortingActivityLayout set fromRetry. Either flag
     * makes the next successful load clear the rows and rebuild the adapter before adding new
     * ones. serviceprogress is true from the start of setServiceResponse until its callback
     * handles the result, and it blocks load-more. activityVisible is true between onResume and
     * onPause and gates the sheets and some dialogs.
     */
    private boolean isRefreshing = false,fromRetry =false,serviceprogress = false,activityVisible = false;
    /**
     * Holds the current page number and the load flag that says more pages may be requested. It
     * also holds the token, user id, credit balance and shop status read in this class.
     */
    private MyPreference myPrefrence;
    /**
     * no_text carries the empty, offline and bad-network messages. sortText shows the label for
     * the current sort code.
     */
    Textview_Proximanova_Content no_text,sortText;
    /**
     * Underlined link under no_text, labelled Retry or Refresh. Clicking it reloads from page one.
     */
    Textview_Proximanova_Heading retry_text;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One field is reused for the network filter sheet, the sort sheet and the row options sheet.
     * Each show method overwrites it, so a dismiss always reaches the sheet created last.
     */
    BottomSheet bottomSheet;
    /**
     * task_id stays empty unless the screen was opened on the Promotion tab, and it is sent with
     * every list load.
     */
    String user_timezone,task_id;
    /**
     * retry_bar spins after the retry link is clicked; mainBar spins during a first load or a new
     * sort. Any HTTP response to a list load hides both.
     */
    AVLoadingIndicatorView retry_bar,mainBar;
    PinpointManager pinpointManager;
    /**
     * Index into Constants.products_schedule_list of the row whose options sheet was opened last.
     * Edit, remove and the update message in onResume all read it, so it must still point at that
     * row when they run.
     */
    int selected_position = 0;
    AppBarLayout mAppBarLayout;
    /**
     * Read from the intent. When true, the open_tab extra chooses the starting sort code in
     * onCreate.
     */
    private boolean handle_tab_dynamic = false;
    @Override
    public void onResume() {
        super.onResume();
        activityVisible = true;
        // shout_out_change is tested first. When both flags are set, only this branch runs and
        // update_scheduled_list stays set until a later resume.
        if (Constants.shout_out_change){
            try {
                // The row is read again by index. If the list has shrunk so that selected_position
                // is past its end, the IndexOutOfBoundsException is caught and no message appears,
                // but the reload below still runs.
                Constants.selectedScheduleEditItemObject = Constants.products_schedule_list.get(selected_position);
                if (Constants.products_schedule_list.get(selected_position).getEntity().contentEquals("Titbit")){
                    int type = Constants.products_schedule_list.get(selected_position).getType();
                    // The message follows the Titbit type code. For example, type 5 or 22 gives
                    // the Post message, 13 gives the review template message, and any other code
                    // such as 2 gives the Promotion message. Rows of any other entity get the
                    // product message.
                    if (type==1 || type ==5  || type ==6  || type ==8 || type ==9 || type ==10 || type ==11 || type ==12|| type ==19 || type ==20|| type ==22){
                        CustomDialogs.showWarningDialog(this, "Your scheduled Post has been updated successfully.", getResources().getString(R.string.ok), true).show();
                    }else if (type ==13){
                        CustomDialogs.showWarningDialog(this, "Your scheduled Product review template has been updated successfully.", getResources().getString(R.string.ok), true).show();
                    }else{
                        CustomDialogs.showWarningDialog(this, "Your scheduled Promotion has been updated successfully.", getResources().getString(R.string.ok), true).show();
                    }
                }else {
                    CustomDialogs.showWarningDialog(this, "Your scheduled product has been updated successfully.", getResources().getString(R.string.ok), true).show();
                }
            }catch (IndexOutOfBoundsException b){
                b.printStackTrace();
            }

            // The flags are cleared before reloading. If shout_out_change stayed set, the message
            // would appear again on every later resume.
            Constants.shout_out_change =false;
            Constants.update_planner_product =false;
            UserPlannerActivity.change_calndr_Dtae= false;
            refreshList();
        }else if (Constants.update_scheduled_list){
            Constants.update_scheduled_list = false;
            Constants.update_planner_product =false;
            UserPlannerActivity.change_calndr_Dtae= false;
            refreshList();
        }
    }

    /**
     * Restarts paging without touching the sort code or the network filter. fromRetry makes the
     * next successful response drop the old rows and rebuild the adapter. The page goes back to 1
     * and the load flag to true, so load-more works again after paging had ended.
     */
    private void refreshList() {
        fromRetry  = true;
        myPrefrence.setschedule_page(1);
        myPrefrence.setschedule_load(true);
        setServiceResponse();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so that sheets and dialogs which check it are not opened while the screen is in
        // the background.
        activityVisible = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.retry_text:
                retry_text.setVisibility(View.GONE);
                retry_bar.setVisibility(View.VISIBLE);
                refreshList();
                break;
            case R.id.nameLayout:
                if (activityVisible){
                    showSortLayout();
                }
                break;

        }
    }

    @Override
    public void onComplete(RippleView view) {
        switch (view.getId()){
            case R.id.deleteIcon:
                finish();
                break;
            // The filter control opens the network sheet only while the screen is visible.
            case R.id.sortfilter:
                if (activityVisible){
                    showChannelLayout();
                }
                break;
            case R.id.latest_layout:
                if (activityVisible){
                    // A new sort always drops the network filter. The badge is hidden and the
                    // index reset to 0 before sortingActivityLayout sends the request, so here
                    // code 1 goes out as the type parameter with channel all.
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 1;
                    sortingActivityLayout();
                }
                break;
            case R.id.oldest_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    // Code 6 is the collages list. The label chain in sortingActivityLayout and
                    // the highlight in showSortLayout use the same number.
                    Constants.scheduleSelection = 6;
                    sortingActivityLayout();
                }
                break;
            case R.id.promotion_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 3;
                    sortingActivityLayout();
                }
                break;
            case R.id.high_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 7;
                    sortingActivityLayout();
                }
                break;
            case R.id.low_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 8;
                    sortingActivityLayout();
                }
                break;
            case R.id.review_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 10;
                    sortingActivityLayout();
                }
                break;
            case R.id.edit_layout:
                if (activityVisible){
                    // The options sheet is closed first so it is not left on screen behind the
                    // edit activity.
                    if (bottomSheet!= null) bottomSheet.dismiss();
                    EditProduct();
                }
                break;
            case R.id.remove_layout:
                if (activityVisible){
                    if (bottomSheet!= null) bottomSheet.dismiss();
                    // A batch with any dependents is not removed and a warning is shown instead.
                    // This class adds dependents only while parsing one Titbit channel branch in
                    // setServiceResponse, so other rows go straight to startRemoveSchedule.
                    if ( Constants.products_schedule_list.get(selected_position).getDependent().size()>0){
                        CustomDialogs.showWarningDialog(this,"Remove not allowed because some post in this batch are required to for other post",
                                getResources().getString(R.string.ok),true).show();
                    }else {
                        startRemoveSchedule(selected_position);
                    }
                }
                break;
            // Code 9 is the others list, with the same reset of the network filter as the other
            // sort rows.
            case R.id.others_layout:
                if (activityVisible){
                    categoryCount.setVisibility(View.GONE);
                    Constants.last_schedule_channel = 0;
                    Constants.scheduleSelection = 9;
                    sortingActivityLayout();
                }
                break;
        }
    }

    /**
     * Rebuilds Constants.chanl_avalabl_filter from Constants.acntstatusList each time and shows it
     * in a sheet that closes only through the cancel icon or a pick. Entry 0 is always All
     * Networks. The adapter reports the index of the picked entry, which becomes
     * Constants.last_schedule_channel; setServiceResponse and startRemoveSchedule later map that
     * index back to a channel code.
     */
    private void showChannelLayout() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        // Cleared here so a filter mode left from an earlier edit or remove does not carry over.
        Constants.edit_by_filter = false;
        // A new list object is made each time, so entry indexes always refer to the latest sheet.
        Constants.chanl_avalabl_filter = new ArrayList<>();
        FilterChannelModel allchannel = new FilterChannelModel();
        allchannel.setChannelName("All Networks");
        allchannel.setChannelCode("all");
        // All Networks is marked selected only when no network filter is active, that is, when the
        // stored index is 0.
        if (Constants.last_schedule_channel==0){
            allchannel.setSelection(true);
        }else{
            allchannel.setSelection(false);
        }
        Constants.chanl_avalabl_filter.add(allchannel);

        // activeChannels is rebuilt alongside the entries and keeps each channel code once. An
        // account list holding the same code twice therefore yields a single entry.
        Constants.activeChannels = new ArrayList<>();
        // For sort codes 3, 5, 6, 7, 8, 9 and 10, the sheet offers only connected accounts whose
        // code is in Constants.titbit_channels. For code 1 and any other code, it offers every
        // account code, connected or not.
        if (Constants.scheduleSelection==3 || Constants.scheduleSelection==5 || Constants.scheduleSelection==6 || Constants.scheduleSelection==7 || Constants.scheduleSelection==8 || Constants.scheduleSelection==9 || Constants.scheduleSelection==10){
            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                if (Constants.acntstatusList.get(i).getIsConnected()
                        && Arrays.asList(Constants.titbit_channels).contains(Constants.acntstatusList.get(i).getChannelCode())
                        && !Constants.activeChannels.contains(Constants.acntstatusList.get(i).getChannelCode())) {
                    FilterChannelModel model = new FilterChannelModel();
                    Constants.activeChannels.add(Constants.acntstatusList.get(i).getChannelCode());
                    model.setChannelName(Constants.acntstatusList.get(i).getChannelName());
                    model.setChannelCode(Constants.acntstatusList.get(i).getChannelCode());
                    if (Constants.last_schedule_channel > 0){
                        // A new entry's index equals the list size before it is added, so this
                        // marks the entry whose index matches the stored filter. Example: with All
                        // Networks and one network already in the list, the next network gets
                        // index 2 and is marked when last_schedule_channel is 2.
                        if (Constants.last_schedule_channel == Constants.chanl_avalabl_filter.size()){
                            model.setSelection(true);
                        }else{
                            model.setSelection(false);
                        }
                    }else{
                        model.setSelection(false);
                    }
                    Constants.chanl_avalabl_filter.add(model);
                }
            }
        }else{
            for (int i = 0; i < Constants.acntstatusList.size(); i++) {
                if (!Constants.activeChannels.contains(Constants.acntstatusList.get(i).getChannelCode())) {
                    FilterChannelModel model = new FilterChannelModel();
                    Constants.activeChannels.add(Constants.acntstatusList.get(i).getChannelCode());
                    model.setChannelName(Constants.acntstatusList.get(i).getChannelName());
                    model.setChannelCode(Constants.acntstatusList.get(i).getChannelCode());
                    if (Constants.last_schedule_channel > 0){
                        // Same index rule as above; only the set of accounts offered differs.
                        if (Constants.last_schedule_channel == Constants.chanl_avalabl_filter.size()){
                            model.setSelection(true);
                        }else{
                            model.setSelection(false);
                        }
                    }else{
                        model.setSelection(false);
                    }

                    Constants.chanl_avalabl_filter.add(model);
                }
            }
        }


        // The sheet layout is inflated without a parent, and its list view is backed by the
        // freshly built filter entries.
        View view = LayoutInflater.from(UserScheduledActivity.this).inflate(R.layout.view_map_category_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.collection_listView);
        ImageView cancelIcon = (ImageView) view.findViewById(R.id.cancelIcon);
        // The pick callback stores the index, closes the sheet and reloads through
        // sortingActivityLayout. The sort code is left unchanged, so a network filter combines
        // with the current sort.
        FilterChannelAdapter adapter = new FilterChannelAdapter(this, Constants.chanl_avalabl_filter, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String method, int last_schedule_channel) {
                Constants.last_schedule_channel = last_schedule_channel;
                if (bottomSheet!= null) bottomSheet.dismiss();
                sortingActivityLayout();
            }
        } );
        listView.setAdapter(adapter);

        // With more than 7 entries (All Networks plus 7 or more networks), the list height is
        // fixed at 280dp converted to pixels, so it scrolls inside the sheet instead of growing.
        if (Constants.chanl_avalabl_filter.size()>7){
            listView.getLayoutParams().height = Utils.dpToPx(this,280);
        }
        Textview_Proximanova_Heading networkHeading = (Textview_Proximanova_Heading)view.findViewById(R.id.networkHeading);
        networkHeading.setText("Filter By");
        bottomSheet = new BottomSheet.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();

        // The cancel icon closes the sheet without changing the filter. Because the sheet is built
        // not cancelable, this icon and a pick are the ways to close it.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomSheet!= null) bottomSheet.dismiss();

            }
        });

        bottomSheet.show();
    }

    /**
     * Builds the sort sheet. The others and promotion rows and their dividers are made visible,
     * and the review row only when the stored flag show_review_option is true. The row for the
     * current sort code is coloured blue. Each row reports through onComplete, which sets the code
     * and reloads.
     */
    private void showSortLayout() {
        if (bottomSheet != null && bottomSheet.isShowing()){
            bottomSheet.dismiss();
        }

        final View view = LayoutInflater.from(this).inflate(R.layout.view_dashboard_sort, null);
        view.findViewById(R.id.others_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.promotion_layout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.divider4).setVisibility(View.VISIBLE);
        view.findViewById(R.id.divider5).setVisibility(View.VISIBLE);
        ((Textview_Proximanova_Content)view.findViewById(R.id.latest_title)).setText("Products Scheduled");
        ((Textview_Proximanova_Content)view.findViewById(R.id.oldest_title)).setText("Collages Scheduled");
        ((Textview_Proximanova_Content)view.findViewById(R.id.high_title)).setText("GIFs Scheduled");
        ((Textview_Proximanova_Content)view.findViewById(R.id.low_title)).setText("Videos Scheduled");
        ((Textview_Proximanova_Content)view.findViewById(R.id.others_title)).setText("Others Scheduled");
        ((Textview_Proximanova_Content)view.findViewById(R.id.promotion_title)).setText("Promotions Scheduled");
        // When the flag is false, the review row and its divider stay hidden, so code 10 cannot be
        // picked from this sheet.
        boolean show_review = Utils.getStoredBoolean(this,"show_review_option");
        if (show_review){
            view.findViewById(R.id.divider6).setVisibility(View.VISIBLE);
            view.findViewById(R.id.review_layout).setVisibility(View.VISIBLE);
            ((Textview_Proximanova_Content)view.findViewById(R.id.review_title)).setText("Reviews Scheduled");
        }
        // The highlight uses the same mapping as onComplete: 6 collages, 7 GIFs, 8 videos, 9
        // others, 10 reviews, 3 promotions. Codes 1 and 5, and any other code, fall through to the
        // products row.
        if (Constants.scheduleSelection==6){
            ((Textview_Proximanova_Content)view.findViewById(R.id.oldest_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }else if (Constants.scheduleSelection==7){
            ((Textview_Proximanova_Content)view.findViewById(R.id.high_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }else if (Constants.scheduleSelection==8){
            ((Textview_Proximanova_Content)view.findViewById(R.id.low_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }else  if (Constants.scheduleSelection==9){
            ((Textview_Proximanova_Content)view.findViewById(R.id.others_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }else  if (Constants.scheduleSelection==10){
            ((Textview_Proximanova_Content)view.findViewById(R.id.review_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }else  if (Constants.scheduleSelection==3){
            ((Textview_Proximanova_Content)view.findViewById(R.id.promotion_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        } else{
            ((Textview_Proximanova_Content)view.findViewById(R.id.latest_title)).setTextColor(getResources().getColor(R.color.colorBlue));
        }
        ((Textview_Proximanova_Heading)view.findViewById(R.id.title)).setText("Filter By");
        // Listeners are attached after the sheet is built. They all point to this activity, so
        // every pick reaches onComplete.
        bottomSheet = new BottomSheet.Builder(this)
                .setView(view)
                .create();

        ((RippleView) view.findViewById(R.id.latest_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.oldest_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.high_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.low_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.others_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.promotion_layout)).setOnRippleCompleteListener(this);
        ((RippleView) view.findViewById(R.id.review_layout)).setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Starts a fresh load for the current sort code and network filter. The list and messages are
     * hidden behind mainBar, fromRetry makes the response replace the rows, and paging restarts at
     * page 1. setServiceResponse reads the sort code at the moment it is called, so the request
     * goes out before the label chain below runs.
     */
    private void sortingActivityLayout() {
        Constants.edit_by_filter = false;
        mActivityRecyclerView.setVisibility(View.GONE);
        no_text.setVisibility(View.GONE);
        retry_text.setVisibility(View.GONE);
        mainBar.setVisibility(View.VISIBLE);
        fromRetry = true;
        if (bottomSheet != null && bottomSheet.isShowing()){
            bottomSheet.dismiss();
        }
        myPrefrence.setschedule_page(1);
        myPrefrence.setschedule_load(true);
        setServiceResponse();
        // sortText maps the sort codes to titles: 6 collages, 7 GIFs, 8 videos, 9 others, 10
        // reviews, 3 promotions. Any other code shows products and is reset to 1, except 5 set
        // for blog shops, which is kept.
        if (Constants.scheduleSelection==6){
            sortText.setText("Collages Scheduled");
        }else if (Constants.scheduleSelection==7){
            sortText.setText("GIFs Scheduled");
        }else if (Constants.scheduleSelection==8){
            sortText.setText("Videos Scheduled");
        } else if (Constants.scheduleSelection==9){
            sortText.setText("Others Scheduled");
        }else if (Constants.scheduleSelection==10){
            sortText.setText("Reviews Scheduled");
        }else if (Constants.scheduleSelection==3){
            sortText.setText("Promotions Scheduled");
        }else{
            // Any code this chain does not name, other than the blog code 5, is set back to 1.
            // After that, the label and the stored sort code agree on products.
            sortText.setText("Products Scheduled");
            if (Constants.scheduleSelection != 5) {
                Constants.scheduleSelection = 1;
            }
        }
    }

    /**
     * Stores the row at selected_position in Constants.selectedScheduleEditItemObject and opens an
     * editor for it. Titbit rows pick one of two editors by type code; other rows open the product
     * editor with id, date and time extras. In both cases edit_by_filter records whether a network
     * filter was active.
     */
    private void EditProduct() {
        Constants.selectedScheduleEditItemObject = Constants.products_schedule_list.get(selected_position);
        if (Constants.products_schedule_list.get(selected_position).getEntity().contentEquals("Titbit")){
            Intent intent;
            int type = Constants.products_schedule_list.get(selected_position).getType();
            // edit_by_filter is true when a network filter index of 1 or more is set; index 0
            // means All Networks.
            if (Constants.last_schedule_channel >= 1){
                Constants.edit_by_filter = true;
            }else{
                Constants.edit_by_filter = false;
            }
            // These are the Post types from onResume plus 13, so review templates share the Post
            // editor. Any other type, such as 2, opens the sale editor.
            if (type==1 || type ==5  || type ==6  || type ==8 || type ==9 || type ==10 || type ==11 || type ==12 || type ==13 || type ==19 || type ==20 || type ==22){
                intent = new Intent(this, ScheduleShoutEditOneActivity.class);
            }else{
                intent = new Intent(this, ScheduleSaleEditActivity.class);
            }
            Log.d("PARAM","_"+Constants.products_schedule_list.get(selected_position).getDate()+"_"
                    +Constants.products_schedule_list.get(selected_position).getTime());
            startActivity(intent);
        }else{

            Date date = null;
            try {
                // The stored date and time are joined and parsed with the pattern yyyy-MM-dd
                // HH:mm. parse reads from the start and ignores trailing text, so a time such as
                // 10:30:00 parses as 10:30.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(Constants.products_schedule_list.get(selected_position).getDate()+" "+Constants.products_schedule_list.get(selected_position).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The label is the unpadded day of month, then the short month name in the default
            // locale, then the year, separated by spaces. ProductTime adds the raw stored time
            // after it.
            String dateLabel = calendar.get(Calendar.DAY_OF_MONTH)+" "+new SimpleDateFormat("MMM").format(calendar.getTime())+" "+calendar.get(Calendar.YEAR);
            String timeLabel =  ""+Constants.products_schedule_list.get(selected_position).getTime();
            if (Constants.last_schedule_channel >= 1){
                Constants.edit_by_filter = true;
            }else{
                Constants.edit_by_filter = false;
            }
            Intent intent = new Intent(this, ScheduleProductEditOneActivity.class);
            // The editor gets the product id as ID and the batch id as EntityId. Date and Time are
            // the raw stored strings.
            intent.putExtra("ID", Constants.products_schedule_list.get(selected_position).getProduct_id());
            intent.putExtra("EntityId", Constants.products_schedule_list.get(selected_position).getBatchId());
            intent.putExtra("ProductTime",dateLabel+" "+timeLabel);
            intent.putExtra("Date",""+Constants.products_schedule_list.get(selected_position).getDate());
            intent.putExtra("Time",""+Constants.products_schedule_list.get(selected_position).getTime());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_scheduled);

        // Read before anything else so the open_tab handling below knows whether to run.
        handle_tab_dynamic = getIntent().getBooleanExtra("handle_tab_dynamic",false);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        // Cleared so the first onResume after creation shows no leftover update message.
        Constants.shout_out_change = false;
        Toolbar myToolbar = findViewById(R.id.toolbar);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        setSupportActionBar(myToolbar);

        myPrefrence = new MyPreference(this);
        // A new empty list replaces the shared one, so rows from an earlier visit are gone before
        // the first load.
        Constants.products_schedule_list = new ArrayList<>();
        task_id = "";
        myPrefrence.setschedule_load(true);
        myPrefrence.setschedule_page(1);
        Constants.scheduleSelection = 1;
        Constants.last_schedule_channel = 0;
        Constants.edit_by_filter = false;
        Constants.update_scheduled_list = false;

        Constants.acntstatusList = new ArrayList<>();
        Constants.channel_collection = new ArrayList<>();
        // Account status and channel collections are read from stored data under two keys.
        // acntstatusList feeds the network filter sheet.
        Constants.acntstatusList = Utils.loadNetworkData(this, "network_status");
        Constants.channel_collection = Utils.loadNetworkData(this, "channel_collection_status");

        categoryCount = (TextView)findViewById(R.id.filterCount);
        mActivityRecyclerView = (RecyclerView) findViewById(R.id.activity_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mActivityRecyclerView.setLayoutManager(layoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // A swipe with a connection sets isRefreshing so the response replaces the rows. Without a
        // connection, the spinner is stopped at once and nothing is requested.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.checkNetworkConnection(UserScheduledActivity.this)) {
                    isRefreshing = true;
                    myPrefrence.setschedule_page(1);
                    myPrefrence.setschedule_load(true);
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        no_text = (Textview_Proximanova_Content)findViewById(R.id.no_text);
        retry_text = (Textview_Proximanova_Heading)findViewById(R.id.retry_text);
        sortText = (Textview_Proximanova_Content)findViewById(R.id.pageSubTittle);
        retry_bar = (AVLoadingIndicatorView)findViewById(R.id.retry_bar);
        mainBar = (AVLoadingIndicatorView)findViewById(R.id.mainBar);
        // The retry text is underlined by adding the underline flag to its existing paint flags.
        retry_text.setPaintFlags(retry_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        retry_text.setOnClickListener(this);
        ((RippleView)findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((LinearLayout)findViewById(R.id.nameLayout)).setOnClickListener(this);

        // open_tab picks the first sort: Collage gives 6, GIF 7, Video 8, and Promotion 3
        // (Promotion also reads task_id from the intent). A missing or other value leaves 1.
        if (handle_tab_dynamic){
            String open_tab = getIntent().getStringExtra("open_tab");
            Constants.scheduleSelection = 1;
            if (open_tab !=null && open_tab.length()>0  && open_tab.contentEquals("Collage")){
                Constants.scheduleSelection = 6;
            }else if (open_tab !=null && open_tab.length()>0  && open_tab.contentEquals("GIF")){
                Constants.scheduleSelection = 7;
            }else if (open_tab !=null && open_tab.length()>0  && open_tab.contentEquals("Video")){
                Constants.scheduleSelection = 8;
            }else if (open_tab !=null && open_tab.length()>0  && open_tab.contentEquals("Promotion")){
                Constants.scheduleSelection = 3;
                task_id = getIntent().getStringExtra("task_id");
            }
        }

        // Same label chain as in sortingActivityLayout, except that any code not named here is
        // forced to 1.
        if (Constants.scheduleSelection==6){
            sortText.setText("Collages Scheduled");
        }else if (Constants.scheduleSelection==7){
            sortText.setText("GIFs Scheduled");
        }else if (Constants.scheduleSelection==8){
            sortText.setText("Videos Scheduled");
        } else if (Constants.scheduleSelection==9){
            sortText.setText("Others Scheduled");
        }else if (Constants.scheduleSelection==10){
            sortText.setText("Reviews Scheduled");
        }else if (Constants.scheduleSelection==3){
            sortText.setText("Promotions Scheduled");
        }else{
            sortText.setText("Products Scheduled");
            Constants.scheduleSelection = 1;
        }
        ((RippleView) findViewById(R.id.sortfilter)).setOnRippleCompleteListener(this);

        // A shop status of 2 forces sort code 5 after the label was set, so the label from above
        // stays while loads use 5. The sort header is hidden and the page heading shown. An
        // analytics event records which mode opened the screen.
        if (myPrefrence.getshopStatus()==2){
            Constants.scheduleSelection = 5;
            Utils.sendEventToAWS(pinpointManager,"Schedule","Click","Blog","",myPrefrence.getUserId());
            ((LinearLayout)findViewById(R.id.nameLayout)).setVisibility(View.GONE);
            ((Textview_Proximanova_Heading)findViewById(R.id.pageHeading)).setVisibility(View.VISIBLE);
        }else{
            Utils.sendEventToAWS(pinpointManager,"Schedule","Click","Product","",myPrefrence.getUserId());
        }
        setInitialValues();

    }

    /**
     * The list is emptied in onCreate, so with a connection the else branch normally runs: the
     * spinner shows, the first page is requested and the adapter is built at once. The response
     * callback runs later on the main thread, so the adapter already exists when rows arrive.
     * Without a connection, the offline message and the Retry link are shown instead.
     */
    private void setInitialValues() {
        if (Utils.checkNetworkConnection(this)) {
            if (Constants.products_schedule_list!=null &&  Constants.products_schedule_list.size()!=0){
                setAdapter();
            }else{
                mActivityRecyclerView.setVisibility(View.GONE);
                mainBar.setVisibility(View.VISIBLE);
                setServiceResponse();
                setAdapter();
            }
        }else{
            mActivityRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
            retry_text.setVisibility(View.VISIBLE);
            no_text.setText("No internet access");
            retry_text.setText("Retry");
        }
    }


    /**
     * Builds a new adapter over the shared row list and wires three callbacks. Cancel of one
     * channel goes to cancelSchedule; the options tap stores the position and opens the options
     * sheet; load-more calls loadMore. The current load flag is passed so the adapter knows
     * whether more pages may follow.
     */
    private void setAdapter() {
        adapter = new ScheduledAdapter(this, Constants.products_schedule_list, new OnCancelClickInterface() {
            @Override
            public void getCancelCallBack(String type, String entity_code, String job_id ,int mposition) {
                cancelSchedule(type, entity_code, job_id, mposition);
            }
        }, new UserNotificationFragment.OnExpandClickInterface() {
            @Override
            public void getCallBack(int mposition) {
                Log.d("mposition","_"+mposition);
                selected_position =mposition;
                showMoreScheduledProductOption();
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Load-more runs only while more pages may exist and no request is in flight. For
                // example, scroll callbacks that arrive while page 2 is loading are ignored,
                // because serviceprogress stays true until its response is handled.
                if (myPrefrence.getschedule_load() && !serviceprogress) {
                    loadMore();
                }
            }
        },  myPrefrence.getschedule_load());
        mActivityRecyclerView.setAdapter(adapter);
    }

    /**
     * Options sheet for one row. Both of its rows route to onComplete, which acts on
     * selected_position.
     */
    private void showMoreScheduledProductOption() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_planned_option, null);
        RippleView edit_layout = (RippleView)view.findViewById(R.id.edit_layout);
        RippleView remove_layout = (RippleView)view.findViewById(R.id.remove_layout);
        bottomSheet = new BottomSheet.Builder(this)
                .setView(view)
                .create();

        edit_layout.setOnRippleCompleteListener(this);
        remove_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }


    /**
     * Any dialog still showing is dismissed before a new one is made, so at most one is on screen.
     * The user cannot cancel it, and each response or failure handler dismisses it.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    /**
     * Exceptions from dismissing, such as when the window is no longer attached, are printed
     * instead of thrown. This method runs from network callbacks that may arrive after the screen
     * has gone.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the whole batch of the row at mposition on the server. Product rows use the entity
     * jobs and Titbit rows use shoutout. The request also carries the batch id, the token,
     * edit_by_filter as the text true or false, and a channel code, which is all unless a network
     * filter is active.
     */
    private void startRemoveSchedule(int mposition) {
        showDialog();
        Utils.sendEventToAWS(pinpointManager,"Schedule","Remove","","",myPrefrence.getUserId());
        String entity = "jobs";
        if (Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit")){
            entity = "shoutout";
        }
        Constants.edit_by_filter = false;
        String channel = "all";
        // With a network filter index of 1 or more and a filter list at least that long, the
        // channel code is read from that entry and edit_by_filter turns true. Otherwise the code
        // stays all and the flag stays false.
        if (Constants.last_schedule_channel>=1){
            if (Constants.chanl_avalabl_filter!= null && Constants.chanl_avalabl_filter.size()>0 && Constants.chanl_avalabl_filter.size()>= Constants.last_schedule_channel) {
                Constants.edit_by_filter = true;
                channel = Constants.chanl_avalabl_filter.get(Constants.last_schedule_channel).getChannelCode();
            }
        }

        // The call is enqueued, so the handlers run later. mposition is captured now and must
        // still index the same row when the response arrives.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemoveSchedule(entity,Constants.products_schedule_list.get(mposition).getBatchId(),"1", myPrefrence.getAuthorisationToken(), Boolean.toString(Constants.edit_by_filter),channel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> mresponse) {
                // The wait dialog closes first on any HTTP response.
                dismissDialog();
                if (mresponse.isSuccessful()) {
                    try {
                        String jsnStr = mresponse.body().string();
                        JSONObject jsonObject = new JSONObject(jsnStr);
                        int error_code = jsonObject.getInt("error_code");
                        // edit_by_filter goes back to false once any body is parsed, whether or
                        // not the server reported an error.
                        Constants.edit_by_filter = false;
                        if (error_code == 0) {
                            try {

                                // Rows tied to rolling shares are not removed locally; the list is
                                // reloaded from page one instead. For Titbit rows, any of five
                                // per-channel rolling flags or a non-empty depends_on counts. For
                                // other rows, the general rolling flag or the one per-channel flag
                                // read here counts.
                                boolean rolling_shares = false;
                                if (Constants.products_schedule_list.get(mposition).getEntity().contentEquals("Titbit")) {
                                    if (Constants.products_schedule_list.get(mposition).getPinteresthasRollingShares() ||
                                            Constants.products_schedule_list.get(mposition).getInstagramhasRollingShares() ||
                                            Constants.products_schedule_list.get(mposition).getFbPagehasRollingShares() ||
                                            Constants.products_schedule_list.get(mposition).getTwtrhasRollingShares() ||
                                            Constants.products_schedule_list.get(mposition).getTumblrhasRollingShares() ||
                                            (Constants.products_schedule_list.get(mposition).getDepends_on() != null && Constants.products_schedule_list.get(mposition).getDepends_on().length() > 0)
                                    ) {
                                        rolling_shares = true;
                                    }
                                } else {
                                    if (Constants.products_schedule_list.get(mposition).getHasRollingShares() ||
                                            Constants.products_schedule_list.get(mposition).getTumblrhasRollingShares()) {
                                        rolling_shares = true;
                                    }
                                }

                                if (rolling_shares) {
                                    refreshList();
                                } else {
                                    // Otherwise the row is dropped by index and the adapter gets
                                    // the shorter list. When the list is now empty, the empty
                                    // state for the current sort code is shown instead.
                                    Constants.products_schedule_list.remove(mposition);
                                    if (Constants.products_schedule_list.size() > 0) {
                                        adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                    } else {
                                        // This empty state matches the one in setServiceResponse:
                                        // the app bar is expanded, the list hidden, a message
                                        // chosen by sort code, and the Refresh link shown.
                                        mAppBarLayout.setExpanded(true, true);
                                        Constants.products_schedule_list.clear();
                                        mActivityRecyclerView.setVisibility(View.GONE);
                                        no_text.setVisibility(View.VISIBLE);
                                        if (Constants.scheduleSelection==3){
                                            no_text.setText("Oops ! You don't have any promotion scheduled!\nStart sharing your promotion right away.");
                                        }else  if (Constants.scheduleSelection==6){
                                            no_text.setText("Oops ! You don't have any collage scheduled!\nStart sharing your collage right away.");
                                        }else if (Constants.scheduleSelection==7){
                                            no_text.setText("Oops ! You don't have any GIF scheduled!\nStart sharing your GIF right away.");
                                        }else  if (Constants.scheduleSelection==8){
                                            no_text.setText("Oops ! You don't have any video scheduled!\nStart sharing your video right away.");
                                        }else  if (Constants.scheduleSelection==9){
                                            no_text.setText("Oops ! You don't have any other scheduled!\nStart sharing post right away.");
                                        }else  if (Constants.scheduleSelection==10){
                                            no_text.setText("Oops ! You don't have any Reviews templates scheduled!\nStart sharing product reviews templates right away.");
                                        }else if (Constants.scheduleSelection==5){
                                            no_text.setText("Oops ! You don't have any blog post scheduled!\nStart sharing your blog post right away.");
                                        }else{
                                            no_text.setText("Oops ! You don't have any products scheduled!\nStart sharing your products right away.");
                                        }
                                        retry_text.setVisibility(View.VISIBLE);
                                        retry_text.setText("Refresh");
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                startActivity(new Intent(UserScheduledActivity.this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                finish();
                            }

                        } else {
                            // A server-reported error is shown only while the screen is visible.
                            if (activityVisible) {
                                CustomDialogs.showWarningDialog(UserScheduledActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("AppPosition","Response FDail exmes_"+ex.getMessage());
                    }
                } else {
                    // A non-2xx HTTP status shows the network warning whether or not the screen is
                    // visible.
                    CustomDialogs.showWarningDialog(UserScheduledActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(UserScheduledActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    /**
     * For the one channel type tested here, a row with dependents cannot be cancelled and a
     * warning is shown. Every other case asks for confirmation first, and only Yes calls
     * startCancelSchedule with the same arguments.
     */
    private void cancelSchedule(final String type, final String entity_code, final String job_id, final int mposition) {

        if (type.contentEquals("youtube") && Constants.products_schedule_list.get(mposition).getDependent().size()>0){
            CustomDialogs.showWarningDialog(this, "Delete not allowed because some other post are dependent on this post",
                    getResources().getString(R.string.ok), true).show();

        }else{
            CustomDialogs alert = new CustomDialogs();
            alert.showCustomDialog(this, "Confirm", "Are you sure you want to cancel this schedule?",false, "Yes", "No", new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView rippleView) {
                    alert.dismissDialog();
                    startCancelSchedule(type, entity_code, job_id, mposition);
                }
            });
        }

    }

    /**
     * Cancels one channel job of a row on the server with a credit of 1, then mirrors the change
     * locally. One credit is added back to the stored balance, and the row either loses that
     * channel or is removed when it had only one. Rows tied to rolling shares are reloaded instead
     * of updated in place.
     */
    private void startCancelSchedule(String type, String entity_code, String job_id, final int arrayposition) {
        showDialog();
        Utils.sendEventToAWS(pinpointManager,"Schedule","Cancel","","",myPrefrence.getUserId());

        Log.d("ERROR", "_" + type + "_" + entity_code + "_" + job_id+"_"+arrayposition+"_"+ Constants.products_schedule_list.get(arrayposition).getChannel_to_schedule());
        String credit = Integer.toString(1);

        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getCancelSchedules(entity_code, job_id, "1", myPrefrence.getAuthorisationToken(),  credit).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> mresponse) {
                // The wait dialog and both spinners close on any HTTP response.
                dismissDialog();
                if (retry_bar.getVisibility()==View.VISIBLE) retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility()==View.VISIBLE) mainBar.setVisibility(View.GONE);
                if (mresponse.isSuccessful()) {
                    try {
                        String jsnStr = mresponse.body().string();
                        JSONObject jsonObject = new JSONObject(jsnStr);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            // The balance is only adjusted after a success reply. Example: a
                            // stored balance of 10 becomes 11.
                            int credit = myPrefrence.getcreditBalance() + 1;
                            myPrefrence.setcreditBalance(credit);
                            boolean rolling_share = false;
                            // channel_to_schedule holds how many channel entries the row had when
                            // parsed. Example: cancelling one channel of a row with 3 clears that
                            // channel's flag and keeps the row with a count of 2, while a row with
                            // 1 is removed. A type that matches no branch leaves the count
                            // unchanged.
                            if (Constants.products_schedule_list.get(arrayposition).getChannel_to_schedule() > 1) {
                                int rcount = Constants.products_schedule_list.get(arrayposition).getChannel_to_schedule();
                                if (type.contentEquals("wanelo")) {
                                    Constants.products_schedule_list.get(arrayposition).setWanelo(false);
                                    rcount--;
                                } else if (type.contentEquals("keep")) {
                                    Constants.products_schedule_list.get(arrayposition).setKeep(false);
                                    rcount--;
                                } else if (type.contentEquals("fancy")) {
                                    Constants.products_schedule_list.get(arrayposition).setFancy(false);
                                    rcount--;
                                } else if (type.contentEquals("shopcade")) {
                                    Constants.products_schedule_list.get(arrayposition).setShopcade(false);
                                    rcount--;
                                } else if (type.contentEquals("polyvore")) {
                                    Constants.products_schedule_list.get(arrayposition).setPolyvore(false);
                                    rcount--;
                                } else if (type.contentEquals("thehunt")) {
                                    Constants.products_schedule_list.get(arrayposition).setThehunt(false);
                                    rcount--;
                                } else if (type.contentEquals("juxtapost")) {
                                    Constants.products_schedule_list.get(arrayposition).setJuxtapost(false);
                                    rcount--;
                                } else if (type.contentEquals("wheretoget")) {
                                    Constants.products_schedule_list.get(arrayposition).setWheretoget(false);
                                    rcount--;
                                } else if (type.contentEquals("kit")) {
                                    Constants.products_schedule_list.get(arrayposition).setKit(false);
                                    rcount--;
                                } else if (type.contentEquals("weheartit")) {
                                    Constants.products_schedule_list.get(arrayposition).setWeheartit(false);
                                    rcount--;
                                } else if (type.contentEquals("facebook")) {
                                    Constants.products_schedule_list.get(arrayposition).setFacebook(false);
                                    rcount--;
                                } else if (type.contentEquals("youtube")) {
                                    Constants.products_schedule_list.get(arrayposition).setYoutube(false);
                                    rcount--;
                                } else if (type.contentEquals("tiktok")) {
                                    Constants.products_schedule_list.get(arrayposition).setTiktok(false);
                                    rcount--;
                                } else if (type.contentEquals("tumblr")) {
                                    // This branch reads the row's per-channel rolling flag before
                                    // clearing the channel. A true value makes the list reload
                                    // below instead of a local update.
                                    rcount--;
                                    rolling_share = Constants.products_schedule_list.get(arrayposition).getTumblrhasRollingShares();
                                    Constants.products_schedule_list.get(arrayposition).setTumblr(false);

                                } else if (type.contentEquals("pinterest")) {
                                    if (Constants.products_schedule_list.get(arrayposition).getEntity().contentEquals("Titbit")) {
                                        // For Titbit rows, a non-empty depends_on also counts as
                                        // rolling. For other rows, this branch leaves
                                        // rolling_share false.
                                        rolling_share = Constants.products_schedule_list.get(arrayposition).getPinteresthasRollingShares() ||
                                                (Constants.products_schedule_list.get(arrayposition).getDepends_on() != null && Constants.products_schedule_list.get(arrayposition).getDepends_on().length() > 0);

                                    }
                                    rcount--;
                                    Constants.products_schedule_list.get(arrayposition).setPinterest(false);
                                } else if (type.contentEquals("facebook_page")) {
                                    if (Constants.products_schedule_list.get(arrayposition).getEntity().contentEquals("Titbit")) {
                                        rolling_share = Constants.products_schedule_list.get(arrayposition).getFbPagehasRollingShares();
                                    }
                                    rcount--;
                                    Constants.products_schedule_list.get(arrayposition).setFacebookPage(false);
                                } else if (type.contentEquals("twitter")) {
                                    if (Constants.products_schedule_list.get(arrayposition).getEntity().contentEquals("Titbit")) {
                                        // This branch reads rolling state for both entities: the
                                        // Titbit flag for Titbit rows, and otherwise the general
                                        // flag that the product parser fills.
                                        rolling_share = Constants.products_schedule_list.get(arrayposition).getTwtrhasRollingShares();
                                    } else {
                                        rolling_share = Constants.products_schedule_list.get(arrayposition).getHasRollingShares();
                                    }
                                    rcount--;
                                    Constants.products_schedule_list.get(arrayposition).setTwitter(false);
                                } else if (type.contentEquals("instagram")) {
                                    if (Constants.products_schedule_list.get(arrayposition).getEntity().contentEquals("Titbit")) {
                                        rolling_share = Constants.products_schedule_list.get(arrayposition).getInstagramhasRollingShares();
                                    }
                                    rcount--;
                                    Constants.products_schedule_list.get(arrayposition).setInstagram(false);
                                }
                                // The decremented count is stored back, so a later cancel on the
                                // same row starts from it.
                                Constants.products_schedule_list.get(arrayposition).setChannel_to_schedule(rcount);
                            } else {
                                // Removing by index shifts every later row down by one before the
                                // adapter is refreshed below.
                                Constants.products_schedule_list.remove(arrayposition);
                            }

                            // A rolling share reloads from page one. Otherwise the adapter gets
                            // the edited list, or the empty state is shown when the list is now
                            // empty.
                            if (rolling_share) {
                                refreshList();
                            } else {
                                if (Constants.products_schedule_list.size() > 0) {
                                    adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                } else {
                                    mAppBarLayout.setExpanded(true, true);
                                    Constants.products_schedule_list.clear();
                                    mActivityRecyclerView.setVisibility(View.GONE);
                                    no_text.setVisibility(View.VISIBLE);
                                    if (Constants.scheduleSelection==3){
                                        no_text.setText("Oops ! You don't have any promotion scheduled!\nStart sharing your promotion right away.");
                                    }else  if (Constants.scheduleSelection==6){
                                        no_text.setText("Oops ! You don't have any collage scheduled!\nStart sharing your collage right away.");
                                    }else if (Constants.scheduleSelection==7){
                                        no_text.setText("Oops ! You don't have any GIF scheduled!\nStart sharing your GIF right away.");
                                    }else  if (Constants.scheduleSelection==8){
                                        no_text.setText("Oops ! You don't have any video scheduled!\nStart sharing your video right away.");
                                    }else  if (Constants.scheduleSelection==9){
                                        no_text.setText("Oops ! You don't have any other scheduled!\nStart sharing post right away.");
                                    }else  if (Constants.scheduleSelection==10){
                                        no_text.setText("Oops ! You don't have any Reviews templates scheduled!\nStart sharing product reviews templates right away.");
                                    }else if (Constants.scheduleSelection==5){
                                        no_text.setText("Oops ! You don't have any blog post scheduled!\nStart sharing your blog post right away.");
                                    }else{
                                        no_text.setText("Oops ! You don't have any products scheduled!\nStart sharing your products right away.");
                                    }
                                    retry_text.setVisibility(View.VISIBLE);
                                    retry_text.setText("Refresh");
                                }
                            }
                        } else {

                            // A server-reported error is shown here even when the screen is not
                            // visible.
                            CustomDialogs.showWarningDialog(UserScheduledActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();

                        }
                    } catch (Exception ex) {
                        // Parse or update errors are sent to Crashlytics and logged, and the list
                        // is left as it was at that point.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.d("AppPosition","Response FDail exmes_"+ex.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(UserScheduledActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissDialog();
                CustomDialogs.showWarningDialog(UserScheduledActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Requests one page of scheduled items for the current sort code, network filter and task id,
     * and merges the result into the shared row list. Each key of response_data.scheduled becomes
     * one row, built from that key's array of per-channel entries. has_more false ends paging. A
     * 4xx status or an Invalid Token message leads to logout; other errors and failures step the
     * page number back so the page can be asked for again.
     */
    private void setServiceResponse() {
        // Set before anything else so load-more callbacks during this request are ignored. Each
        // path of the callback below, including the exception and failure paths, sets it back to
        // false.
        serviceprogress = true;
        // The page number and sort code are sent as decimal text.
        String page = Integer.toString(myPrefrence.getschedule_page());
        String type = Integer.toString(Constants.scheduleSelection);
        String channel = "all";
        // The network filter index picks a channel code from chanl_avalabl_filter and shows the
        // badge. Index 0 sends all and hides the badge.
        if (Constants.last_schedule_channel>=1){
            if (Constants.chanl_avalabl_filter!= null && Constants.chanl_avalabl_filter.size()>0 && Constants.chanl_avalabl_filter.size()>= Constants.last_schedule_channel){
                channel = Constants.chanl_avalabl_filter.get(Constants.last_schedule_channel).getChannelCode();
                categoryCount.setVisibility(View.VISIBLE);
            }
        }else{
            categoryCount.setVisibility(View.GONE);
        }

        // Arguments in order: a fixed 1, the token, the sort code, the page, the channel code and
        // task_id.
        RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getUserSchedules("1", myPrefrence.getAuthorisationToken(),type,page,channel,task_id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> mresponse) {
                if (retry_bar.getVisibility()==View.VISIBLE) retry_bar.setVisibility(View.GONE);
                if (mainBar.getVisibility()==View.VISIBLE) mainBar.setVisibility(View.GONE);
                // isSuccessful covers 2xx statuses; the body's error_code decides everything after
                // that.
                if (mresponse.isSuccessful()) {
                    try {
                        String jsnStr = mresponse.body().string();
                        Log.d("jsn",jsnStr);
                        JSONObject jsonObject = new JSONObject(jsnStr);
                        int error_code = jsonObject.getInt("error_code");
                        // The swipe spinner stops as soon as a body has been parsed, whatever
                        // error_code says.
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (error_code == 0) {
                            // A successful body brings the list back and hides the empty and retry
                            // text, even if the page turns out empty. The empty branch below hides
                            // the list again.
                            if (mActivityRecyclerView.getVisibility() == View.GONE)
                                mActivityRecyclerView.setVisibility(View.VISIBLE);
                            if (no_text.getVisibility() == View.VISIBLE)
                                no_text.setVisibility(View.GONE);
                            if (retry_text.getVisibility() == View.VISIBLE)
                                retry_text.setVisibility(View.GONE);

                            // A retry, sort change or reload (fromRetry) or a swipe (isRefreshing)
                            // replaces the rows only now that new data has arrived. The list is
                            // cleared, the page set to 1 and a new adapter built before this page
                            // is parsed, so during a swipe the old rows stay on screen until this
                            // point.
                            if (fromRetry) {
                                fromRetry = false;
                                Constants.products_schedule_list.clear();
                                myPrefrence.setschedule_page(1);
                                setAdapter();
                            }
                            if (isRefreshing) {
                                isRefreshing = false;
                                Constants.products_schedule_list.clear();
                                myPrefrence.setschedule_page(1);
                                setAdapter();
                            }

                            // getJSONObject throws when response_data is missing, and the outer
                            // catch handles it.
                            JSONObject resObj = jsonObject.getJSONObject("response_data");
                            user_timezone = resObj.getString("user_timezone");
                            JSONObject schedule = resObj.optJSONObject("scheduled");

                            // An empty or missing "scheduled" object shows the empty message for
                            // the current sort code when no rows are loaded; on a later page it
                            // ends paging and keeps the rows.
                            if (schedule!= null &&  schedule.length()>0){
                                // Each key becomes one row, appended in the order JSONObject
                                // iterates its keys.
                                Iterator<String> iter = schedule.keys();
                                while (iter.hasNext()) {
                                    String key = iter.next();

                                        // optJSONArray gives null when the value is missing or is
                                        // not an array. That case is handled after the defaults
                                        // are set.
                                        JSONArray jsonObjectSchedule = schedule.optJSONArray(key);
                                        ScheduleListModel model = new ScheduleListModel();
                                        String name = "";
                                        String text = "";
                                        int i = 0;
                                        // Every field starts at a fixed default so that channels
                                        // missing from this batch read as off. Flags are false;
                                        // texts, ids, times and names are empty; include-price is
                                        // true; and the two rolling intervals set here are 60*60 =
                                        // 3600 with 0 times.
                                        model.setName("");
                                        model.setVideo("");
                                        model.setInstagram(false);
                                        model.setWanelo(false);
                                        model.setKeep(false);
                                        model.setFacebookPage(false);
                                        model.setTwitter(false);
                                        model.setPinterest(false);
                                        model.setTumblr(false);
                                        model.setFacebook(false);
                                        model.setFancy(false);
                                        model.setWeheartit(false);
                                        model.setThehunt(false);
                                        model.setJuxtapost(false);
                                        model.setWheretoget(false);
                                        model.setKit(false);
                                        model.setShopcade(false);
                                        model.setPolyvore(false);
                                        model.setYoutube(false);
                                        model.setTiktok(false);
                                        model.setHasRollingShares(false);
                                        model.setRollingEvery(60*60);
                                        model.setRollingTimes(0);
                                        model.setTiktokPromotionalText("");
                                        model.setTiktokPostVisibility("");
                                        model.setYoutubePromotionalText("");
                                        model.setYoutubeTittle("");
                                        model.setYoutubeHashtag("");
                                        model.setYoutubeCollection("");
                                        model.setYoutubeVideoCategory("");
                                        model.setYoutubePostVisibility("");
                                        model.setInstagramPromotionalText("");
                                        model.setWaneloPromotionalText("");
                                        model.setPinterestPromotionalText("");
                                        model.setFbPagePromotionalText("");
                                        model.setFbPromotionalText("");
                                        model.setTumblrPromotionalText("");
                                        model.setTwitterPromotionalText("");

                                        model.setWaneloTittle("");
                                        model.setKeepTittle("");
                                        model.setFbPageTittle("");
                                        model.setTumblrTittle("");
                                        model.setFbTittle("");
                                        model.setFancyTittle("");
                                        model.setWeHeartItTittle("");
                                        model.setHuntTittle("");
                                        model.setJuxtapostTittle("");
                                        model.setWheretogetTittle("");
                                        model.setKitTittle("");
                                        model.setShopcadeTittle("");
                                        model.setPolyvoreTittle("");
                                        model.setPinterestTittle("");

                                        model.setShopcadeDescription("");
                                        model.setHuntDescription("");
                                        model.setJuxtapostDescription("");
                                        model.setWheretogetDescription("");
                                        model.setKitDescription("");
                                        model.setFancyDescription("");

                                        model.setTumblrHashtag("");
                                        model.setPolyvoreHashtag("");
                                        model.setWeHeartItHashtag("");

                                        // Include-price defaults to true; only a product entry
                                        // with includePrice 0 turns it off.
                                        model.setFbPageIncludePrice(true);
                                        model.setFbIncludePrice(true);
                                        model.setTwitterIncludePrice(true);

                                        model.setWaneeloCollection("");
                                        model.setWaneeloCategory("");
                                        model.setKeepCollection("");
                                        model.setFbPageCollection("");
                                        model.setInstagramCollection("");
                                        model.setTumblrCollection("");
                                        model.setPinterestBoard("");
                                        model.setPinterestSection("");
                                        model.setFancyCategory("");
                                        model.setFancylist("");
                                        model.setWeHeartItCollection("");
                                        model.setHuntCollection("");
                                        model.setJuxtapostCollection("");
                                        model.setWheretogetCollection("");
                                        model.setWheretogetCategory("");
                                        model.setWheretogetTag("");
                                        model.setKitCollection("");
                                        model.setShopcadeCategory("");
                                        model.setShopcadelist("");
                                        model.setPolyvoreCollection("");

                                        model.setTiktokjobId("");
                                        model.setYoutubejobId("");
                                        model.setInstagramjobId("");
                                        model.setWanelojobId("");
                                        model.setKeepjobId("");
                                        model.setFacebookPagejobId("");
                                        model.setTumblrjobId("");
                                        model.setTwitterjobId("");
                                        model.setPinterestjobId("");
                                        model.setFacebookjobId("");
                                        model.setFancyjobId("");
                                        model.setWeheartitjobId("");
                                        model.setThehuntjobId("");
                                        model.setJuxtapostjobId("");
                                        model.setWheretogetjobId("");
                                        model.setKitjobId("");
                                        model.setShopcadejobId("");
                                        model.setPolyvorejobId("");

                                        model.setTiktoktime("");
                                        model.setYoutubetime("");
                                        model.setInstagramtime("");
                                        model.setWanelotime("");
                                        model.setKeeptime("");
                                        model.setFacebookPagetime("");
                                        model.setTumblrtime("");
                                        model.setTwittertime("");
                                        model.setPinteresttime("");
                                        model.setFacebooktime("");
                                        model.setFancytime("");
                                        model.setWeheartittime("");
                                        model.setThehunttime("");
                                        model.setJuxtaposttime("");
                                        model.setWheretogettime("");
                                        model.setKittime("");
                                        model.setShopcadetime("");
                                        model.setPolyvoretime("");

                                        model.setTiktok_channel_id("");
                                        model.setYoutube_channel_id("");
                                        model.setInstagram_channel_id("");
                                        model.setWanelo_channel_id("");
                                        model.setKeep_channel_id("");
                                        model.setFacebookPage_channel_id("");
                                        model.setTumblr_channel_id("");
                                        model.setTwitter_channel_id("");
                                        model.setPinterest_channel_id("");
                                        model.setFacebook_channel_id("");
                                        model.setFancy_channel_id("");
                                        model.setWeheartit_channel_id("");
                                        model.setThehunt_channel_id("");
                                        model.setJuxtapost_channel_id("");
                                        model.setWheretoget_channel_id("");
                                        model.setKit_channel_id("");
                                        model.setShopcade_channel_id("");
                                        model.setPolyvore_channel_id("");

                                        model.setTiktokappdate("");
                                        model.setTiktokapptime("");
                                        model.setYoutubeappdate("");
                                        model.setYoutubeapptime("");
                                        model.setInstagramappdate("");
                                        model.setInstagramapptime("");
                                        model.setWaneloappdate("");
                                        model.setWaneloapptime("");
                                        model.setKeepappdate("");
                                        model.setKeepapptime("");
                                        model.setFacebookPageappdate("");
                                        model.setFacebookPageapptime("");
                                        model.setTumblrappdate("");
                                        model.setTumblrapptime("");
                                        model.setTwitterappdate("");
                                        model.setTwitterapptime("");
                                        model.setPinterestappdate("");
                                        model.setPinterestapptime("");
                                        model.setFacebookappdate("");
                                        model.setFacebookapptime("");
                                        model.setFancyappdate("");
                                        model.setFancyapptime("");
                                        model.setWeheartitappdate("");
                                        model.setWeheartitapptime("");
                                        model.setThehuntappdate("");
                                        model.setThehuntapptime("");
                                        model.setJuxtapostappdate("");
                                        model.setJuxtapostapptime("");
                                        model.setWheretogetappdate("");
                                        model.setWheretogetapptime("");
                                        model.setKitappdate("");
                                        model.setKitapptime("");
                                        model.setShopcadeappdate("");
                                        model.setShopcadeapptime("");
                                        model.setPolyvoreappdate("");
                                        model.setPolyvoreapptime("");

                                        model.setTiktoktimezone("");
                                        model.setYoutubetimezone("");
                                        model.setInstagramtimezone("");
                                        model.setWanelotimezone("");
                                        model.setKeeptimezone("");
                                        model.setFacebookPagetimezone("");
                                        model.setTumblrtimezone("");
                                        model.setTwittertimezone("");
                                        model.setPinteresttimezone("");
                                        model.setFacebooktimezone("");
                                        model.setFancytimezone("");
                                        model.setWeheartittimezone("");
                                        model.setThehunttimezone("");
                                        model.setJuxtaposttimezone("");
                                        model.setWheretogettimezone("");
                                        model.setKittimezone("");
                                        model.setShopcadetimezone("");
                                        model.setPolyvoretimezone("");
                                        model.setRollingShares(false);

                                        model.setPinteresthasRollingShares(false);
                                        model.setPinterestisRollingShares(false);
                                        model.setInstagramhasRollingShares(false);
                                        model.setInstagramisRollingShares(false);
                                        model.setFbPagehasRollingShares(false);
                                        model.setFbPageisRollingShares(false);
                                        model.setTwtrhasRollingShares(false);
                                        model.setTwtrisRollingShares(false);
                                        model.setTumblrhasRollingShares(false);
                                        model.setTumblrisRollingShares(false);
                                        model.setYoutubehasRollingShares(false);
                                        model.setYoutubeisRollingShares(false);
                                        model.setTiktokhasRollingShares(false);
                                        model.setTiktokisRollingShares(false);

                                        model.setTiktokPostCommentAllowed(false);
                                        model.setTiktokPostDuetAllowed(false);
                                        model.setTiktokPostStitchAllowed(false);
                                        model.setTiktokOrganicContent(false);
                                        model.setTiktokBrandContent(false);
                                        model.setInstagramPostVideoAsReel(false);

                                        model.setTumblrrollingEvery(60*60);
                                        model.setTumblrrollingTimes(0);

                                        model.setFbShareAs("");
                                        model.setTwitterShareAs("");
                                        model.setFbPageShareAs("");
                                        model.setTumblrShareAs("");

                                        // selected_images starts empty for each row and collects
                                        // image values from every product entry of the batch.
                                        model.setSelected_images(new ArrayList<>());
                                        // i counts the entries of the batch and ends up as
                                        // channel_to_schedule; for three entries, i is 3. Fields
                                        // that every entry writes, such as batch id, entity, date,
                                        // time, type and image, are overwritten by each entry in
                                        // turn, so the last entry's values remain.
                                        if (jsonObjectSchedule != null && jsonObjectSchedule .length()>0) {
                                            i = 0;
                                            for (int j = 0; j < jsonObjectSchedule.length(); j++) {
                                                // Each element is turned to text and parsed again as
                                                // an object, so a non-object element throws and
                                                // stops this page.
                                                String dataJsonObj = jsonObjectSchedule.get(j).toString();
                                                JSONObject jsonObjectChannel = new JSONObject(dataJsonObj);
                                                i++;
                                                // optString gives an empty string when a key is
                                                // missing, so these four values are never null.
                                                String batch_id = jsonObjectChannel.optString("batch_id");
                                                String entity = jsonObjectChannel.optString("entity");
                                                String t_image = jsonObjectChannel.optString("thumbnail");
                                                String image = jsonObjectChannel.optString("image");

                                                model.setBatchId(batch_id);
                                                model.setEntity(entity);
                                                // Titbit entries read channel_code, meta,
                                                // scheduled_for as an object, and top-level text
                                                // fields. Every other entity is read as a product
                                                // entry, using code, scheduled_for as a string, and
                                                // item_info.
                                                if (entity.contentEquals("Titbit")){
                                                    // channel_code and channel_id are required here;
                                                    // getString throws when either is missing.
                                                    String channel_code = jsonObjectChannel.getString("channel_code");
                                                    JSONObject meta = jsonObjectChannel.optJSONObject("meta");
                                                    String channel_id = jsonObjectChannel.getString("channel_id");

                                                    // The channel id is passed through
                                                    // CollectionArrayUtil.getValidProfileId with the
                                                    // channel code before any branch stores it.
                                                    channel_id = CollectionArrayUtil.getValidProfileId(channel_code, channel_id);
                                                    // The type defaults to 1 when the entry has none.
                                                    model.setType(jsonObjectChannel.optInt("type",1));
                                                    text =  jsonObjectChannel.optString("text");
                                                    String title =  jsonObjectChannel.optString("title");
                                                    // A title becomes the row name only when it is
                                                    // non-empty and not the text null. A later entry's
                                                    // usable title replaces an earlier one.
                                                    if (title!=null && title.length ()>0 && !title.contentEquals("null")){
                                                        name = title;
                                                    }

                                                    // Image choice: image is kept when it is non-empty
                                                    // and does not end in no-image-selected.png.
                                                    // Otherwise a usable thumbnail is taken, with https:
                                                    // put in front when it contains no http. If neither
                                                    // applies, the image is empty.
                                                    if (image!= null && image.length()>0 && !image.endsWith("no-image-selected.png")){
                                                    }else if (t_image != null && t_image.length()>0 && !t_image.contentEquals("null")){
                                                        if (!t_image.contains("http")){
                                                            t_image = "https:"+t_image;
                                                        }
                                                        image = t_image;
                                                    }else{
                                                        image = "";
                                                    }

                                                    // Type 24 clears the name, so unless a later entry
                                                    // sets one the row falls back to the entry text.
                                                    if (jsonObjectChannel.optInt("type",1)==24){
                                                        name = "";
                                                    }

                                                    // For type 22, a usable thumbnail replaces the image
                                                    // even when image itself was valid.
                                                    if (jsonObjectChannel.optInt("type",1)==22 && t_image != null && t_image.length()>0 && !t_image.contentEquals("null")){
                                                        if (!t_image.contains("http")){
                                                            t_image = "https:"+t_image;
                                                        }
                                                        image = t_image;
                                                    }

                                                    model.setImage(image);
                                                    // Types 8, 11 and 12 always take the video field.
                                                    // Type 22 takes it only when it is non-empty and not
                                                    // the text null.
                                                    if (jsonObjectChannel.optInt("type",1)==8 || jsonObjectChannel.optInt("type",1)==11 || jsonObjectChannel.optInt("type",1)==12){
                                                        model.setVideo(jsonObjectChannel.optString("video"));
                                                    }

                                                    if (jsonObjectChannel.optInt("type",1)==22 && jsonObjectChannel.optString("video") != null && jsonObjectChannel.optString("video").length()>0 && !jsonObjectChannel.optString("video").contentEquals("null")){
                                                        model.setVideo(jsonObjectChannel.optString("video"));
                                                    }

                                                    // the selected image is the raw "image" value, before the thumbnail fallback
                                                    model.setSelectedImage(jsonObjectChannel.optString("image"));
                                                    // getString throws when titbit_id is missing, and
                                                    // the outer catch then stops parsing this page.
                                                    model.setProduct_id(jsonObjectChannel.getString("titbit_id")); //Product ID
                                                    String job_id = jsonObjectChannel.optString("entityId");
                                                    JSONObject scheduled_for = jsonObjectChannel.optJSONObject("scheduled_for");
                                                    String timezone_app = jsonObjectChannel.optString("timezone_app");
                                                    String time = jsonObjectChannel.optString("display_time");
                                                    // dependent is used in only one channel branch, and
                                                    // meta in two.
                                                    JSONArray dependent = jsonObjectChannel.optJSONArray("dependent");
                                                    JSONObject collectionpopup = jsonObjectChannel.optJSONObject("collections_selected");

                                                    // The date string is split on runs of spaces into
                                                    // date and time, and the time is split on colons.
                                                    // Example: a time part of 10:30:00 gives an apptime
                                                    // of 10:30, while setTime keeps 10:30:00.
                                                    String object =  scheduled_for.optString("date");
                                                    String[] arrOfStrVideo = object.split(" +");
                                                    String[] strings = arrOfStrVideo[1].split(":");
                                                    model.setDate(arrOfStrVideo[0]);
                                                    model.setTime(arrOfStrVideo[1]);

                                                    // Each channel branch sets its flag true and stores
                                                    // the job id, date, trimmed time, display time, time
                                                    // zone, text and channel id. Collection, board,
                                                    // category and tag ids are turned into names through
                                                    // CollectionArrayUtil.
                                                    if (jsonObjectChannel.getString("channel_code").contentEquals("pinterest")) {
                                                        model.setPinterest(true);
                                                        model.setPinterestjobId(job_id);
                                                        model.setPinterestappdate(arrOfStrVideo[0]);
                                                        model.setPinterestapptime(strings[0]+":"+strings[1]);
                                                        model.setPinteresttime(time);
                                                        model.setPinteresttimezone(timezone_app);
                                                        if (jsonObjectChannel.optString("text") != null && jsonObjectChannel.optString("text").length()>0)
                                                            model.setPinterestPromotionalText(jsonObjectChannel.optString("text"));
                                                        if (jsonObjectChannel.optString("title") != null && jsonObjectChannel.optString("title").length()>0)
                                                            model.setPinterestTittle(jsonObjectChannel.optString("title"));
                                                        model.setPinterestURL(jsonObjectChannel.optString("url"));
                                                        model.setPinterest_channel_id(channel_id);
                                                        model.setDepends_on(jsonObjectChannel.optString("depends_on"));
                                                        model.setPinterestBoard(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("board"),
                                                                "pinterest", channel_id));

                                                        String section = collectionpopup.optString("section");
                                                        // The section lookup runs only for a non-empty value
                                                        // other than the text null; otherwise the section
                                                        // stays empty.
                                                        if (section!=null && section.length()>0 && !section.contentEquals("null")){
                                                            model.setPinterestSection(CollectionArrayUtil.getCategoryNameById(section,
                                                                    "pinterest", channel_id));
                                                        }
                                                        model.setPinteresthasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setPinterestisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        // Rolling every and times are read only when
                                                        // has_rolling_shares is true and a
                                                        // rolling_share_config object is present. optInt
                                                        // gives 0 for a missing key.
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setPinterestrollingEvery(all_channel_config.optInt("every"));
                                                                model.setPinterestrollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }

                                                    }else if (jsonObjectChannel.getString("channel_code").contentEquals("facebook_page")) {
                                                        model.setFacebookPage(true);
                                                        model.setFacebookPagejobId(job_id);
                                                        model.setFacebookPageappdate(arrOfStrVideo[0]);
                                                        model.setFacebookPageapptime(strings[0]+":"+strings[1]);
                                                        model.setFacebookPagetime(time);
                                                        model.setFacebookPagetimezone(timezone_app);
                                                        model.setFbPagePromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setFbPageURL(jsonObjectChannel.optString("url"));
                                                        model.setFacebookPage_channel_id(channel_id);
                                                        // share_as is stored as given; an entry without it
                                                        // stores an empty string.
                                                        model.setFbPageShareAs(jsonObjectChannel.optString("share_as"));
                                                        model.setFbPageCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "facebook_page", channel_id));
                                                        model.setFbPagehasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setFbPageisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setFbPagerollingEvery(all_channel_config.optInt("every"));
                                                                model.setFbPagerollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }

                                                    }else if (jsonObjectChannel.getString("channel_code").contentEquals("twitter")) {
                                                        model.setTwitter(true);
                                                        model.setTwitterjobId(job_id);
                                                        model.setTwitterappdate(arrOfStrVideo[0]);
                                                        model.setTwitterapptime(strings[0]+":"+strings[1]);
                                                        model.setTwittertime(time);
                                                        model.setTwittertimezone(timezone_app);
                                                        model.setTwitter_channel_id(channel_id);
                                                        model.setTwitterPromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setTwitterShareAs(jsonObjectChannel.optString("share_as"));
                                                        model.setTwtrhasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setTwtrisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setTwtrrollingEvery(all_channel_config.optInt("every"));
                                                                model.setTwtrrollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }
                                                    }else if (jsonObjectChannel.getString("channel_code").contentEquals("instagram")) {
                                                        model.setInstagram(true);
                                                        model.setInstagramjobId(job_id);
                                                        model.setInstagramappdate(arrOfStrVideo[0]);
                                                        model.setInstagramapptime(strings[0]+":"+strings[1]);
                                                        model.setInstagramtime(time);
                                                        model.setInstagramtimezone(timezone_app);
                                                        model.setInstagram_channel_id(channel_id);
                                                        // post_video_as_reel defaults to false when missing.
                                                        model.setInstagramPostVideoAsReel(jsonObjectChannel.optBoolean("post_video_as_reel",false));

                                                        // In the Titbit branches, collections_selected is
                                                        // null-checked only here. An empty account or the
                                                        // text null leaves the collection empty.
                                                        if (collectionpopup!= null) {
                                                            String account = collectionpopup.optString("account");
                                                            if (account!= null && account.length()>0 && !account.contentEquals("null"))
                                                                model.setInstagramCollection(CollectionArrayUtil.getCollectionNameById(account,                                                                "instagram", channel_id));
                                                        }

                                                        model.setInstagramPromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setInstagramhasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setInstagramisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setInstagramrollingEvery(all_channel_config.optInt("every"));
                                                                model.setInstagramrollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }
                                                    }else if (jsonObjectChannel.getString("channel_code").contentEquals("tumblr")) {
                                                        model.setTumblr(true);
                                                        model.setTumblrjobId(job_id);
                                                        model.setTumblrappdate(arrOfStrVideo[0]);
                                                        model.setTumblrapptime(strings[0]+":"+strings[1]);
                                                        model.setTumblrtime(time);
                                                        model.setTumblrtimezone(timezone_app);
                                                        model.setTumblrPromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setTumblrTittle(jsonObjectChannel.optString("title"));

                                                        // An empty hashtags value stores an empty string.
                                                        String hashTag =  jsonObjectChannel.optString("hashtags");
                                                        if (hashTag!= null && hashTag.length()>0){
                                                            model.setTumblrHashtag(hashTag);
                                                        }else{
                                                            model.setTumblrHashtag("");
                                                        }

                                                        model.setTumblrURL(jsonObjectChannel.optString("url"));
                                                        model.setTumblr_channel_id(channel_id);
                                                        model.setTumblrShareAs(jsonObjectChannel.optString("share_as"));
                                                        model.setTumblrCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("blog"),
                                                                "tumblr", channel_id));
                                                        model.setTumblrhasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setTumblrisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setTumblrrollingEvery(all_channel_config.optInt("every"));
                                                                model.setTumblrrollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }

                                                    }  else if (jsonObjectChannel.getString("channel_code").contentEquals("youtube")) {
                                                        model.setYoutube(true);
                                                        model.setYoutubejobId(job_id);
                                                        model.setYoutubeappdate(arrOfStrVideo[0]);
                                                        model.setYoutubeapptime(strings[0]+":"+strings[1]);
                                                        model.setYoutubetime(time);
                                                        model.setYoutubetimezone(timezone_app);
                                                        model.setYoutubePromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setYoutubeTittle(jsonObjectChannel.optString("title"));

                                                        String hashTag =  jsonObjectChannel.optString("hashtags");
                                                        if (hashTag!= null && hashTag.length()>0){
                                                            model.setYoutubeHashtag(hashTag);
                                                        }else{
                                                            model.setYoutubeHashtag("");
                                                        }
                                                        model.setYoutube_channel_id(channel_id);
                                                        model.setYoutubeCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "youtube", channel_id));
                                                        model.setYoutubeVideoCategory(CollectionArrayUtil.getCategoryNameById(collectionpopup.optString("video_category"),
                                                                "youtube", channel_id));
                                                        // Post visibility comes from meta as an int, 1 when
                                                        // missing, and is turned into a name through the tag
                                                        // lookup.
                                                        model.setYoutubePostVisibility(CollectionArrayUtil.getTagNameById( String.valueOf(meta.optInt("post_visibility",1)),
                                                                "youtube", channel_id));
                                                        // Each dependent is stored in its string form. The
                                                        // remove and cancel guards test whether this list is
                                                        // non-empty.
                                                        if (dependent!= null && dependent.length()>0) {
                                                            for (int k = 0; k < dependent.length(); k++) {
                                                                String dataJsonObj1 = dependent.get(k).toString();
                                                                model.getDependent().add(dataJsonObj1);
                                                            }
                                                        }
                                                    } else  if (jsonObjectChannel.getString("channel_code").contentEquals("tiktok")) {
                                                        model.setTiktok(true);
                                                        model.setTiktokjobId(job_id);
                                                        model.setTiktokappdate(arrOfStrVideo[0]);
                                                        model.setTiktokapptime(strings[0]+":"+strings[1]);
                                                        model.setTiktoktime(time);
                                                        model.setTiktoktimezone(timezone_app);
                                                        model.setTiktokPromotionalText(jsonObjectChannel.optString("text"));
                                                        model.setTiktok_channel_id(channel_id);

                                                        // Permission and brand switches come from meta and
                                                        // default to false; visibility defaults to the text
                                                        // _.
                                                        model.setTiktokPostCommentAllowed(meta.optBoolean("post_comment_allowed",false));
                                                        model.setTiktokPostDuetAllowed(meta.optBoolean("post_duet_allowed",false));
                                                        model.setTiktokPostStitchAllowed(meta.optBoolean("post_stitch_allowed",false));
                                                        model.setTiktokOrganicContent(meta.optBoolean("brand_organic_toggle",false));
                                                        model.setTiktokBrandContent(meta.optBoolean("brand_content_toggle",false));
                                                        model.setTiktokPostVisibility(meta.optString("post_visibility","_"));
                                                    }
                                                }
                                                else{
                                                    // Product entries always have type 0 and take the
                                                    // row name from name, which getString requires.
                                                    model.setType(0);
                                                    name = jsonObjectChannel.getString("name");
                                                    model.setProduct_id(jsonObjectChannel.getString("product_id")); //Product ID
                                                    String channel_id = jsonObjectChannel.getString("channel_id");
                                                    String channel_cde = jsonObjectChannel.getString("code");
                                                    channel_id = CollectionArrayUtil.getValidProfileId(channel_cde, channel_id);
                                                    JSONArray product_images = jsonObjectChannel.optJSONArray("images");
                                                    JSONObject item_info = jsonObjectChannel.optJSONObject("item_info");
                                                    // A thumbnail is preferred over image here, but
                                                    // setImage below replaces this with the selected
                                                    // image.
                                                    if (t_image != null && t_image.length()>0 && !t_image.contentEquals("null")){
                                                        if (!t_image.contains("http")){
                                                            t_image = "https:"+t_image;
                                                        }
                                                        model.setImage(t_image);
                                                    }else if (image != null && image.length()>0){
                                                        model.setImage(image);
                                                    }
                                                    // Price, currency and the gallery are read from the
                                                    // first entry of the batch only, where i is 1.
                                                    // Example: images [a, empty object, b] give a at
                                                    // slot 0 marked first and b at slot 1. Empty or
                                                    // non-object elements are skipped without using a
                                                    // slot.
                                                    if (i==1){
                                                        String productPrice, productCurrency;
                                                        productPrice= item_info.optString("price");
                                                        productCurrency = item_info.optString("currency");
                                                        // A missing or empty price leaves price and currency
                                                        // unset on the row.
                                                        if (productPrice!= null && productPrice.length()>0){
                                                            model.setProduct_price(productPrice);
                                                            model.setCurrency(productCurrency);
                                                        }
                                                        if (product_images!= null && product_images.length()>0){
                                                            int p= 0;
                                                            int f = 0;
                                                            while (product_images.length() > p) {
                                                                JSONObject productImage = product_images.optJSONObject(p);
                                                                if (productImage!= null && productImage.length()>0){
                                                                    String imageUrl = productImage.optString("url");
                                                                    ImagesOfProduct imagesClass = new ImagesOfProduct("", imageUrl, "", f == 0);
                                                                    model.getImages().add(f, imagesClass);
                                                                    f++;
                                                                }
                                                                p++;

                                                            }
                                                        } }


                                                    String timezone_app = jsonObjectChannel.optString("timezone_app");
                                                    String time = jsonObjectChannel.optString("display_time");
                                                    String job_id = jsonObjectChannel.optString("entityId");
                                                    String date_time = jsonObjectChannel.optString("scheduled_for");
                                                    // Here scheduled_for is a plain string split on runs
                                                    // of spaces. The time part is stored whole for
                                                    // apptime, unlike the Titbit branch, which trims it
                                                    // to hours and minutes.
                                                    String[] arrOfStrVideo = date_time.split(" +");
                                                    model.setDate(arrOfStrVideo[0]);
                                                    model.setTime(arrOfStrVideo[1]);

                                                    // The collection ids for product entries come from
                                                    // item_info, not from collections_selected.
                                                    JSONObject collectionpopup = item_info.optJSONObject("collection");
                                                    JSONArray imageArray = item_info.optJSONArray("image");
                                                    String selImag = "";
                                                    // The selected image is the first element of
                                                    // item_info's image array. When the array is missing
                                                    // or empty, or its first element is empty,
                                                    // item_info's image value is used instead.
                                                    if (imageArray != null && imageArray.length()>0){
                                                        if (imageArray.length()>0){
                                                            selImag = imageArray.optString(0);
                                                        }
                                                        if (selImag == null || selImag.length()<=0){
                                                            selImag = item_info.getString("image");
                                                        }
                                                    }else{
                                                        selImag = item_info.getString("image");
                                                    }
                                                    model.setSelectedImage(selImag);
                                                    // This overwrites the image chosen above, so product
                                                    // rows show the selected image.
                                                    model.setImage(selImag);
                                                    // Every array value is added to selected_images
                                                    // unless already present, so across the whole batch
                                                    // each value appears once.
                                                    if (imageArray != null && imageArray.length()>0){
                                                        for(int j1 = 0; j1 <imageArray.length(); j1++){
                                                            if (!model.getSelected_images().contains(imageArray.optString(j1))) {
                                                                model.getSelected_images().add(imageArray.optString(j1));
                                                            }
                                                        }
                                                    }
                                                    // Each product channel branch sets its flag and
                                                    // stores the job id, date, raw time, display time,
                                                    // time zone and channel id. Title, text and
                                                    // description fields are read with getString, which
                                                    // throws when a key is missing and stops the page.
                                                    if (jsonObjectChannel.getString("code").contentEquals("wanelo"))  {
                                                        model.setWanelo(true);
                                                        model.setWanelojobId(job_id);
                                                        model.setWaneloappdate(arrOfStrVideo[0]);
                                                        model.setWaneloapptime(arrOfStrVideo[1]);
                                                        model.setWanelotime(time);
                                                        model.setWanelotimezone(timezone_app);
                                                        model.setWanelo_channel_id(channel_id);
                                                        model.setWaneloPromotionalText(item_info.getString("promotionalText"));
                                                        model.setWaneloTittle(item_info.getString("title"));
                                                        model.setWaneeloCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "wanelo", channel_id));
                                                        model.setWaneeloCategory(CollectionArrayUtil.getCategoryNameById(collectionpopup.optString("category"),
                                                                "wanelo", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("keep")) {
                                                        model.setKeep(true);
                                                        model.setKeepjobId(job_id);
                                                        model.setKeepappdate(arrOfStrVideo[0]);
                                                        model.setKeepapptime(arrOfStrVideo[1]);
                                                        model.setKeeptime(time);
                                                        model.setKeeptimezone(timezone_app);
                                                        model.setKeep_channel_id(channel_id);
                                                        model.setKeepTittle(item_info.getString("title"));
                                                        model.setKeepCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "keep", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("fancy")) {
                                                        model.setFancy(true);
                                                        model.setFancyjobId(job_id);
                                                        model.setFancyappdate(arrOfStrVideo[0]);
                                                        model.setFancyapptime(arrOfStrVideo[1]);
                                                        model.setFancytime(time);
                                                        model.setFancytimezone(timezone_app);
                                                        model.setFancy_channel_id(channel_id);
                                                        model.setFancyTittle(item_info.getString("title"));
                                                        model.setFancyDescription(item_info.getString("description"));
                                                        model.setFancyCategory(CollectionArrayUtil.getCategoryNameById(collectionpopup.optString("category"),
                                                                "fancy", channel_id));
                                                        model.setFancylist(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("list"),
                                                                "fancy", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("shopcade")) {
                                                        model.setShopcade(true);
                                                        model.setShopcadejobId(job_id);
                                                        model.setShopcadeappdate(arrOfStrVideo[0]);
                                                        model.setShopcadeapptime(arrOfStrVideo[1]);
                                                        model.setShopcadetime(time);
                                                        model.setShopcadetimezone(timezone_app);
                                                        model.setShopcade_channel_id(channel_id);
                                                        model.setShopcadeTittle(item_info.getString("title"));
                                                        model.setShopcadeDescription(item_info.getString("description"));
                                                        model.setShopcadeCategory(CollectionArrayUtil.getCategoryNameById(collectionpopup.optString("category"),
                                                                "shopcade", channel_id));
                                                        model.setShopcadelist(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("list"),
                                                                "shopcade", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("polyvore")) {
                                                        model.setPolyvore(true);
                                                        model.setPolyvorejobId(job_id);
                                                        model.setPolyvoreappdate(arrOfStrVideo[0]);
                                                        model.setPolyvoreapptime(arrOfStrVideo[1]);
                                                        model.setPolyvoretime(time);
                                                        model.setPolyvoretimezone(timezone_app);
                                                        model.setPolyvore_channel_id(channel_id);
                                                        model.setPolyvoreTittle(item_info.getString("title"));

                                                        String hashTag =  item_info.getString("hashTag");
                                                        if (hashTag!= null && hashTag.length()>0){
                                                            model.setPolyvoreHashtag(hashTag);
                                                        }else{
                                                            model.setPolyvoreHashtag("");
                                                        }
                                                        model.setPolyvoreCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "polyvore", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("thehunt")) {
                                                        model.setThehunt(true);
                                                        model.setThehuntjobId(job_id);
                                                        model.setThehuntappdate(arrOfStrVideo[0]);
                                                        model.setThehuntapptime(arrOfStrVideo[1]);
                                                        model.setThehunttime(time);
                                                        model.setThehunttimezone(timezone_app);
                                                        model.setThehunt_channel_id(channel_id);
                                                        model.setHuntTittle(item_info.getString("title"));
                                                        model.setHuntDescription(item_info.getString("description"));
                                                        model.setHuntCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("hunt"),
                                                                "thehunt", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("juxtapost")) {
                                                        model.setJuxtapost(true);
                                                        model.setJuxtapostjobId(job_id);
                                                        model.setJuxtapostappdate(arrOfStrVideo[0]);
                                                        model.setJuxtapostapptime(arrOfStrVideo[1]);
                                                        model.setJuxtaposttime(time);
                                                        model.setJuxtaposttimezone(timezone_app);
                                                        model.setJuxtapost_channel_id(channel_id);
                                                        model.setJuxtapostTittle(item_info.getString("title"));
                                                        model.setJuxtapostDescription(item_info.getString("description"));
                                                        model.setJuxtapostCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "juxtapost", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("wheretoget")) {
                                                        model.setWheretoget(true);
                                                        model.setWheretogetjobId(job_id);
                                                        model.setWheretogetappdate(arrOfStrVideo[0]);
                                                        model.setWheretogetapptime(arrOfStrVideo[1]);
                                                        model.setWheretogettime(time);
                                                        model.setWheretogettimezone(timezone_app);
                                                        model.setWheretoget_channel_id(channel_id);
                                                        model.setWheretogetTittle(item_info.getString("title"));
                                                        model.setWheretogetDescription(item_info.getString("description"));
                                                        model.setWheretogetCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("garment"),
                                                                "wheretoget", channel_id));
                                                        model.setWheretogetCategory(CollectionArrayUtil.getCategoryNameById(collectionpopup.optString("sex"),
                                                                "wheretoget", channel_id));
                                                        model.setWheretogetTag(CollectionArrayUtil.getTagNameById(collectionpopup.optString("tag"),
                                                                "wheretoget", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("kit")) {
                                                        model.setKit(true);
                                                        model.setKitjobId(job_id);
                                                        model.setKitappdate(arrOfStrVideo[0]);
                                                        model.setKitapptime(arrOfStrVideo[1]);
                                                        model.setKittime(time);
                                                        model.setKittimezone(timezone_app);
                                                        model.setKit_channel_id(channel_id);
                                                        model.setKitTittle(item_info.getString("title"));
                                                        model.setKitDescription(item_info.getString("description"));
                                                        model.setKitCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("kit"),
                                                                "kit", channel_id));

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("weheartit")) {
                                                        model.setWeheartit(true);
                                                        model.setWeheartitjobId(job_id);
                                                        model.setWeheartitappdate(arrOfStrVideo[0]);
                                                        model.setWeheartitapptime(arrOfStrVideo[1]);
                                                        model.setWeheartittime(time);
                                                        model.setWeheartittimezone(timezone_app);
                                                        model.setWeheartit_channel_id(channel_id);
                                                        model.setWeHeartItTittle(item_info.getString("title"));
                                                        String hashTag =  item_info.getString("hashTag");
                                                        if (hashTag!= null && hashTag.length()>0){
                                                            model.setWeHeartItHashtag(hashTag);
                                                        }else{
                                                            model.setWeHeartItHashtag("");
                                                        }
                                                        model.setWeHeartItCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "weheartit", channel_id));
                                                    }else if (jsonObjectChannel.getString("code").contentEquals("facebook")) {
                                                        model.setFacebook(true);
                                                        model.setFacebookjobId(job_id);
                                                        model.setFacebookappdate(arrOfStrVideo[0]);
                                                        model.setFacebookapptime(arrOfStrVideo[1]);
                                                        model.setFacebooktime(time);
                                                        model.setFacebooktimezone(timezone_app);
                                                        model.setFacebook_channel_id(channel_id);
                                                        model.setFbPromotionalText(item_info.getString("promotionalText"));
                                                        model.setFbTittle(item_info.getString("title"));
                                                        model.setFbShareAs(item_info.optString("shareAs"));
                                                        Log.d("facebook","_includePrice"+item_info.optInt("includePrice"));
                                                        // optInt gives 0 for a missing key, so an entry
                                                        // without includePrice also turns price off.
                                                        if (item_info.optInt("includePrice")==0){
                                                            model.setFbIncludePrice(false);
                                                        }
                                                    }else if (jsonObjectChannel.getString("code").contentEquals("pinterest")) {
                                                        model.setPinterest(true);
                                                        model.setPinterestjobId(job_id);
                                                        model.setPinterestappdate(arrOfStrVideo[0]);
                                                        model.setPinterestapptime(arrOfStrVideo[1]);
                                                        model.setPinteresttime(time);
                                                        model.setPinteresttimezone(timezone_app);
                                                        model.setPinterest_channel_id(channel_id);
                                                        if (item_info.getString("title") != null && item_info.getString("title").length()>0)
                                                            model.setPinterestTittle(item_info.getString("title"));
                                                        if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length()>0)
                                                            model.setPinterestPromotionalText(item_info.getString("promotionalText"));
                                                        model.setPinterestBoard(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("board"),
                                                                "pinterest", channel_id));

                                                        String section = collectionpopup.optString("section");
                                                        if (section!=null && section.length()>0 && !section.contentEquals("null")){
                                                            model.setPinterestSection(CollectionArrayUtil.getCategoryNameById(section,
                                                                    "pinterest", channel_id));
                                                        }
                                                    }else if (jsonObjectChannel.getString("code").contentEquals("facebook_page")) {
                                                        model.setFacebookPage(true);
                                                        model.setFacebookPagejobId(job_id);
                                                        model.setFacebookPageappdate(arrOfStrVideo[0]);
                                                        model.setFacebookPageapptime(arrOfStrVideo[1]);
                                                        model.setFacebookPagetime(time);
                                                        model.setFacebookPagetimezone(timezone_app);
                                                        model.setFacebookPage_channel_id(channel_id);
                                                        model.setFbPagePromotionalText(item_info.getString("promotionalText"));
                                                        model.setFbPageTittle(item_info.getString("title"));
                                                        model.setFbPageShareAs(item_info.optString("shareAs"));
                                                        model.setFbPageCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("collection"),
                                                                "facebook_page", channel_id));

                                                        if (item_info.optInt("includePrice")==0){
                                                            model.setFbPageIncludePrice(false);
                                                        }

                                                    }else if (jsonObjectChannel.getString("code").contentEquals("tumblr")) {
                                                        model.setTumblr(true);
                                                        model.setTumblrjobId(job_id);
                                                        model.setTumblrappdate(arrOfStrVideo[0]);
                                                        model.setTumblrapptime(arrOfStrVideo[1]);
                                                        model.setTumblrtime(time);
                                                        model.setTumblrtimezone(timezone_app);
                                                        model.setTumblr_channel_id(channel_id);
                                                        model.setTumblrPromotionalText(item_info.getString("promotionalText"));
                                                        model.setTumblrTittle(item_info.getString("title"));
                                                        model.setTumblrShareAs(item_info.optString("shareAs"));
                                                        model.setTumblrCollection(CollectionArrayUtil.getCollectionNameById(collectionpopup.optString("blog"),
                                                                "tumblr", channel_id));

                                                        String hashTag =  item_info.getString("hashTag");
                                                        if (hashTag!= null && hashTag.length()>0){
                                                            model.setTumblrHashtag(hashTag);
                                                        }else{
                                                            model.setTumblrHashtag("");
                                                        }
                                                        model.setTumblrhasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setTumblrisRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setTumblrrollingEvery(all_channel_config.optInt("every"));
                                                                model.setTumblrrollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }
                                                    }else if (jsonObjectChannel.getString("code").contentEquals("twitter")) {
                                                        model.setTwitter(true);
                                                        model.setTwitterjobId(job_id);
                                                        model.setTwitterappdate(arrOfStrVideo[0]);
                                                        model.setTwitterapptime(arrOfStrVideo[1]);
                                                        model.setTwittertime(time);
                                                        model.setTwittertimezone(timezone_app);
                                                        model.setTwitter_channel_id(channel_id);

                                                        // Product entries on this channel fill the general
                                                        // rolling fields, which startRemoveSchedule and
                                                        // startCancelSchedule read for non-Titbit rows.
                                                        model.setHasRollingShares(jsonObjectChannel.optBoolean("has_rolling_shares",false));
                                                        model.setRollingShares(jsonObjectChannel.optBoolean("is_a_rolling_share",false));
                                                        model.setTwitterPromotionalText(item_info.getString("promotionalText"));
                                                        model.setTwitterShareAs(item_info.optString("shareAs"));

                                                        // Same rule as the other include-price checks: a
                                                        // missing key reads as 0 and turns price off.
                                                        if (item_info.optInt("includePrice")== 0){
                                                            model.setTwitterIncludePrice(false);
                                                        }

                                                        if (jsonObjectChannel.optBoolean("has_rolling_shares",false)){
                                                            JSONObject all_channel_config = jsonObjectChannel.optJSONObject("rolling_share_config");
                                                            if (all_channel_config!=null){
                                                                model.setRollingEvery(all_channel_config.optInt("every"));
                                                                model.setRollingTimes(all_channel_config.optInt("times"));
                                                            }
                                                        }
                                                    }else if (jsonObjectChannel.getString("code").contentEquals("instagram")) {
                                                        model.setInstagram(true);
                                                        model.setInstagramjobId(job_id);
                                                        model.setInstagramappdate(arrOfStrVideo[0]);
                                                        model.setInstagramapptime(arrOfStrVideo[1]);
                                                        model.setInstagramtime(time);
                                                        model.setInstagram_channel_id(channel_id);
                                                        model.setInstagramtimezone(timezone_app);
                                                        model.setInstagramPromotionalText(item_info.getString("promotionalText"));
                                                        if (collectionpopup!= null) {
                                                            String account = collectionpopup.optString("account");
                                                            if (account!= null && account.length()>0 && !account.contentEquals("null"))
                                                                model.setInstagramCollection(CollectionArrayUtil.getCollectionNameById(account,
                                                                "instagram", channel_id));
                                                        }
                                                    }
                                                }
                                            }
                                        }else{
                                            // A key with an empty or missing array still yields a
                                            // row, with no name and a channel count of 0.
                                            name = "";
                                            text = "";
                                        }

                                        // The row name is the title or product name when usable,
                                        // otherwise the entry text. When neither is usable, it
                                        // stays empty from the defaults.
                                        if (name != null && name.length()>0 && !name.contentEquals("null")) {
                                            model.setName(name);
                                        }else if (text != null && text.length()>0 && !text.contentEquals("null")) {
                                            model.setName(text);
                                        }
                                        model.setChannel_to_schedule(i);
                                        Constants.products_schedule_list.add(model);

                                    }
                                // getBoolean throws when has_more is missing, so the outer catch
                                // handles it. A false value stops further load-more requests.
                                boolean has_more = resObj.getBoolean("has_more");
                                if (!has_more) {
                                    myPrefrence.setschedule_load(false);
                                }

                                adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                                // serviceprogress is released only after the adapter has the new
                                // rows, so load-more cannot request the next page before this one
                                // is shown.
                                serviceprogress = false;
                            } else if (Constants.products_schedule_list.size() > 0) {
                                // An empty later page ends paging and keeps the loaded rows.
                                serviceprogress = false;
                                myPrefrence.setschedule_load(false);
                                adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                            } else {
                                Log.d("Schedule", "Empty");
                                serviceprogress = false;
                                mActivityRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                                if (Constants.scheduleSelection==3){
                                    no_text.setText("Oops ! You don't have any promotion scheduled!\nStart sharing your promotion right away.");
                                }else  if (Constants.scheduleSelection==6){
                                    no_text.setText("Oops ! You don't have any collage scheduled!\nStart sharing your collage right away.");
                                }else if (Constants.scheduleSelection==7){
                                    no_text.setText("Oops ! You don't have any GIF scheduled!\nStart sharing your GIF right away.");
                                }else  if (Constants.scheduleSelection==8){
                                    no_text.setText("Oops ! You don't have any video scheduled!\nStart sharing your video right away.");
                                }else  if (Constants.scheduleSelection==9){
                                    no_text.setText("Oops ! You don't have any other scheduled!\nStart sharing post right away.");
                                }else  if (Constants.scheduleSelection==10){
                                    no_text.setText("Oops ! You don't have any Reviews templates scheduled!\nStart sharing product reviews templates right away.");
                                }else if (Constants.scheduleSelection==5){
                                    no_text.setText("Oops ! You don't have any blog post scheduled!\nStart sharing your blog post right away.");
                                }else{
                                    no_text.setText("Oops ! You don't have any products scheduled!\nStart sharing your products right away.");
                                }
                                retry_text.setVisibility(View.VISIBLE);
                                retry_text.setText("Refresh");
                            }

                        } else if((jsonObject.getInt("status_code") >=400) &&  (jsonObject.getInt("status_code") <500) || jsonObject.getString("error_message").contains("Invalid Token") ) {
                            serviceprogress = false;
                            CustomDialogs.singleButtonDialogWithCalback(UserScheduledActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog's OK button logs the user out through
                                    // Utils.do_logout.
                                    Utils.do_logout(UserScheduledActivity.this, myPrefrence);
                                }
                            });

                        }else{
                            serviceprogress = false;
                            // The page number was raised by loadMore before the request, so it is
                            // stepped back. Example: page 3 fails, the stored page becomes 2, and
                            // the next load-more asks for 3 again. Page 1 is never lowered.
                            if (myPrefrence.getschedule_page() > 1) {
                                myPrefrence.setschedule_page(myPrefrence.getschedule_page() - 1);
                            }
                            CustomDialogs.showWarningDialog(UserScheduledActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception ex) {
                        // Any parse error is reported to Crashlytics. Rows added before the error
                        // stay in the list and are pushed to the adapter.
                        FirebaseCrashlytics.getInstance().recordException(ex);
                        Log.d("AppPosition","Response FDail exmes_"+ex.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                        serviceprogress = false;
                        if (adapter != null)
                            adapter.setFeedResponse(Constants.products_schedule_list, myPrefrence.getschedule_load());
                    }
                } else {
                    // When rows are already loaded, they are kept, both clear flags drop so the
                    // next success appends, and the page steps back. When no rows are loaded, the
                    // Bad Network Connection message and the Retry link replace the list.
                    mSwipeRefreshLayout.setRefreshing(false);
                    serviceprogress = false;
                    if (Constants.products_schedule_list!=null && Constants.products_schedule_list.size()!= 0) {
                        isRefreshing = false;
                        fromRetry = false;
                        if (myPrefrence.getschedule_page() > 1) {
                            myPrefrence.setschedule_page(myPrefrence.getschedule_page() - 1);
                        }
                    } else {
                        mActivityRecyclerView.setVisibility(View.GONE);
                        no_text.setVisibility(View.VISIBLE);
                        no_text.setText("Bad Network Connection");
                        retry_text.setVisibility(View.VISIBLE);
                        retry_text.setText("Retry");
                        if (retry_bar.getVisibility()==View.VISIBLE) retry_bar.setVisibility(View.GONE);
                        if (mainBar.getVisibility()==View.VISIBLE) mainBar.setVisibility(View.GONE);
                        if (fromRetry) {
                            fromRetry = false;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is handled the same way as a non-2xx response above.
                mSwipeRefreshLayout.setRefreshing(false);
                serviceprogress = false;
                if (Constants.products_schedule_list!=null && Constants.products_schedule_list.size()!= 0) {
                    isRefreshing = false;
                    fromRetry = false;
                    if (myPrefrence.getschedule_page() > 1) {
                        myPrefrence.setschedule_page(myPrefrence.getschedule_page() - 1);
                    }
                } else {
                    mActivityRecyclerView.setVisibility(View.GONE);
                    no_text.setVisibility(View.VISIBLE);
                    no_text.setText("Bad Network Connection");
                    retry_text.setVisibility(View.VISIBLE);
                    retry_text.setText("Retry");
                    if (retry_bar.getVisibility()==View.VISIBLE) retry_bar.setVisibility(View.GONE);
                    if (mainBar.getVisibility()==View.VISIBLE) mainBar.setVisibility(View.GONE);
                    if (fromRetry) {
                        fromRetry = false;
                    }
                }
            }
        });
    }

    /**
     * Asks for the next page. Example: a stored page of 1 becomes 2 before the request, and an
     * error or failure response steps it back to 1.
     */
    private void loadMore() {
        myPrefrence.setschedule_page(myPrefrence.getschedule_page() + 1);
        setServiceResponse();
    }



    /**
     * Callback the adapter uses to ask for one channel's cancellation. type selects the local flag
     * to clear, channel_code is sent to the server as the entity code, job_id names the job, and
     * position indexes the shared row list.
     */
    public interface OnCancelClickInterface {
        void getCancelCallBack(String type, String channel_code,String job_id, int position);
    }

}
