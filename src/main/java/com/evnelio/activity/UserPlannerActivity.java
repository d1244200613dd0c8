package com.evnelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.UserPlannerAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.PlannerProductDetailDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.Helper.ScheduleListModel;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.ProductEditDetail;
import com.evnelio.model.UserPlannerModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ripple listener so that the close icon and every option inside the three bottom
 * sheets report to one onComplete method, which tells them apart by view id. Every sheet option
 * therefore needs a distinct id and a matching case in that switch, or its tap is silently
 * ignored.
 */
public class UserPlannerActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {

    /**
     * Given today as its start date in onCreate, moved to the reloaded day by refreshPlannerList,
     * and reset by finishPlanner before the screen closes.
     */
    private WeekCalendar weekCalendar;
    /**
     * Holds at most one progress dialog at a time: showProductDialog dismisses the previous one
     * before creating a new one, and each network callback dismisses whatever is current when it
     * finishes.
     */
    CustomProgressDialog mProgressDialog;
    private RecyclerView mNotificationRecyclerView;
    /**
     * The one list the adapter was built over, so its indices are the adapter positions the
     * callbacks report. setData clears it, addDataToList and hitService append to it, and
     * selected_position indexes into it, so a reload between a tap and the action that follows
     * changes which row that index points at.
     */
    ArrayList<UserPlannerModel> products_planner_list;
    /**
     * Today's date at midnight, built from todayString in onCreate; it is the reference for
     * deciding whether a tapped day is today, past or future, and for the day offset in
     * refreshPlannerList. It stays null if that parse fails.
     */
    Date originaldate;
    /**
     * Public static day of month of the row being acted on, written just before this screen hands
     * over to an edit or create screen or reloads after a cancel, and read back by
     * refreshPlannerList to rebuild that day.
     */
    public static int selctDate;
    /**
     * Month for the same day, stored 1-based (Calendar.MONTH plus one); refreshPlannerList
     * subtracts one again before handing it to getDate.
     */
    public static int selctMnth;
    /**
     * Year for the same day, used alongside selctDate and selctMnth.
     */
    public static int selctYear;
    /**
     * Static flag that refreshDashBoard checks on resume to decide whether to reload the day and
     * show a confirmation; this class only ever clears it, before launching the edit and create
     * screens and once it has been consumed.
     */
    public static boolean change_calndr_Dtae;
    /**
     * Last day tapped in the week calendar, normalised to midnight in onDateClick before it is
     * compared with originaldate.
     */
    Date selected_date;
    /**
     * Today as day, short month name and year, built in the user's time zone; it is parsed into
     * originaldate and is also shown as the heading when the past-slot dialog reloads today.
     */
    String todayString;
    /**
     * Message view shown only when a past day's feed comes back empty; setData and hitService hide
     * it again before every load.
     */
    Textview_Proximanova_Heading noScheduleText;
    private MyPreference myPrefrence;
    PinpointManager pinpointManager;
    UserPlannerAdapter adapter;
    /**
     * The most recently opened bottom sheet, kept so onComplete can dismiss whichever sheet
     * produced the tap before acting on it.
     */
    BottomSheet bottomSheet;
    /**
     * Time choices for re-timing a scheduled row, one to four labels built in the spinner callback
     * and laid out by showChangeScheduledTimeOption from the bottom row upwards.
     */
    String[] popUpContents;
    /**
     * Index into products_planner_list of the last row the user acted on; every sheet action reads
     * the row through it, so it must be set before its sheet is shown.
     */
    int selected_position = 0;
    /**
     * Hours of the day from 0 to 23, walked by setData to build the hourly empty slots.
     */
    Integer[] hours = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    /**
     * Text passed by the adapter with a row tap; schedulePost places it in the title of the create
     * screen.
     */
    String selected_msg = "";
    /**
     * True between onResume and onPause; network callbacks check it before showing dialogs or, in
     * several places, before touching the list, because replies can arrive while the screen is in
     * the background.
     */
    boolean activityVisible = false;

    /**
     * Builds the screen, works out today in the user's time zone, loads today's planner and wires
     * the week calendar so each tap reloads the list for the tapped day.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_planner);
        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPrefrence = new MyPreference(UserPlannerActivity.this);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        noScheduleText = findViewById(R.id.text);
        weekCalendar = findViewById(R.id.weekCalendar);
        products_planner_list = new ArrayList<>();
        // Clearing these shared flags here stops values left over from an earlier visit from
        // causing refreshDashBoard, which runs on the first onResume right after this, to fire a
        // second feed load on top of the one setData starts below.
        Constants.update_planner_product = false;
        Constants.update_scheduled_list = false;
        mNotificationRecyclerView = findViewById(R.id.notification_recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mNotificationRecyclerView.setLayoutManager(layoutManager);
        Utils.sendEventToAWS(pinpointManager, "Planner ", "View", "", "", myPrefrence.getUserId());
        // The adapter must exist before setData runs, because the feed reply started there calls
        // adapter.setFeedResponse.
        setAdapter();
        Date currDate = new Date();
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("MMM");
        // Uses the time zone stored in preferences rather than the device's, so today is the
        // user's day even when the two zones fall on different dates.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
        calendar.setTime(currDate);
        // The month formatter gets the same zone as the calendar; otherwise around midnight the
        // day number and month name could come from two different days.
        simpleTimeFormat.setTimeZone(calendar.getTimeZone());
        // Day number without padding, short month in the default locale, then year; the dd MMM
        // yyyy parse below still accepts a one-digit day.
        todayString = calendar.get(Calendar.DAY_OF_MONTH) + " " + simpleTimeFormat.format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);
        // Long weekday and month names in the default locale, shown as the heading for today.
        String todayFullDate = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", " + (calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
        try {
            // The parse uses the device's default zone, so originaldate is midnight of the user's
            // day on the device clock; this matches how later dates in this class are parsed,
            // keeping comparisons consistent.
            originaldate = new SimpleDateFormat("dd MMM yyyy").parse(todayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Loads today in today mode, which only offers slots from the current time onward.
        setData("today", originaldate, todayFullDate);
        DateTime parseDateTime;
        try {
            // Joda parses the same text to get the calendar's start date; if the month name is not
            // accepted, the catch below builds the same date from the calendar's fields instead.
            parseDateTime = DateTimeFormat.forPattern("dd MMM yyyy").parseDateTime(todayString);
            Log.d("DateTime", "try_" + parseDateTime);
        } catch (IllegalArgumentException e) {
            // Calendar months are 0-based and Joda months are 1-based, hence the plus one; hour
            // and minute are zero so the start is midnight.
            parseDateTime = new DateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
            Log.d("DateTime", "excep_" + parseDateTime);
        }
        try {
            weekCalendar.setStartDate(parseDateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each tap reloads the list; the mode passed to setData decides which slots exist and,
        // through hitService, whether scheduled rows can be edited.
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                selected_date = dateTime.toDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selected_date);
                // The month name is formatted and parsed back with the US locale, so the round
                // trip below yields the tapped day at midnight even if the default locale's month
                // names would not parse.
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("MMM", Locale.US);
                String selectedDate = calendar.get(Calendar.DAY_OF_MONTH) + " " + simpleTimeFormat.format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);
                String selectedFullDate = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", " + (calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
                try {
                    SimpleDateFormat simpleTimeFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                    selected_date = simpleTimeFormat2.parse(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Date.compareTo gives 0 for the same day, 1 when originaldate is later (the
                // tapped day is in the past) and -1 otherwise. For example tapping the day after
                // today gives -1, so the default branch loads it as tomorrow with all 24 hourly
                // slots, while tapping yesterday gives 1 and loads only the feed with editing off.
                switch (originaldate.compareTo(selected_date)) {
                    case 0:
                        setData("today", selected_date, selectedFullDate);
                        break;
                    case 1:
                        setData("yesterday", selected_date, selectedFullDate);
                        break;
                    default:
                        setData("tomorrow", selected_date, selectedFullDate);
                        break;
                }

            }
        });
    }


    /**
     * Builds the adapter over the shared list with two callbacks. The row callback treats a row as
     * a slot to fill when flag is false and shows the scheduled post's details when it is true;
     * the spinner callback either offers new minutes or the edit and remove sheet. Any exception
     * in either callback closes the planner through finishPlanner rather than leaving the screen
     * half updated.
     */
    private void setAdapter(){
        adapter = new UserPlannerAdapter(UserPlannerActivity.this, products_planner_list, new OnClickInterface() {
            // Row tap: for a slot to fill, only a slot still in the future opens the create sheet.
            @Override
            public void getCallBack(int position, String msg, boolean flag) {
                try {
                    if (!flag) {
                        // Saved before any dialog opens because schedulePost reads both values
                        // once the user picks a post type.
                        selected_position = position;
                        selected_msg = msg;
                        Date curdate = new Date();
                        // Current time in the user's zone, rendered as text and parsed below with
                        // the same pattern as the slot time, so both dates are compared on the
                        // same device-zone clock.
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
                        calendar.setTime(curdate);
                        // Hour and minute are unpadded, for example 9:5 for five past nine; the
                        // HH:mm parse accepts this as 09:05.
                        String currentDate = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                        // Keeps the raw current time if parsing below fails.
                        Date currentDate2 = curdate;
                        Calendar calendarPost = Calendar.getInstance();
                        calendarPost.setTime(products_planner_list.get(position).getDate());
                        // Built from the row's 24-hour hour and selected minute, so a slot at
                        // 14:30 on the row's day becomes that day's text followed by 14:30.
                        String selectedDate = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR) + " " + products_planner_list.get(position).getActualhour() + ":" + products_planner_list.get(position).getSelectminute();
                        Date selectedDate2 = null;
                        try {
                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                            selectedDate2 = simpleTimeFormat.parse(selectedDate);
                            currentDate2 = simpleTimeFormat.parse(currentDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.d("TIME", "_" + currentDate2 + "_" + selectedDate2);
                        // Strictly after, so a slot whose minute equals the current minute counts
                        // as already passed.
                        if (selectedDate2.after(currentDate2)) {
                            showCreatePostDialog();
                        } else {
                            // The warning is only shown while the screen is visible.
                            if (activityVisible) {
                                new AlertDialog.Builder(UserPlannerActivity.this).setMessage("You can't schedule a post in already passed time.").setCancelable(true).setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Reloads today after the warning, which drops slots that
                                        // have now passed.
                                        setData("today", originaldate, todayString);
                                    }
                                }).create().show();
                            }
                        }

                    } else {
                        // Shows the detail dialog for the tapped row's scheduled channels.
                        showAlreadyPostDialog(UserPlannerActivity.this, products_planner_list.get(position));
                    }
                } catch (Exception e) {
                    // Covers, for example, a position that no longer exists in the list after a
                    // reload.
                    finishPlanner();
                }

            }

        }, new OnSpinnerClickInterface() {
            // Spinner tap: acts only on rows whose showEdit is true, which hitService sets from
            // the day's mode and the post time.
            @Override
            public void getSpinnerCallBack(int position, View msg, boolean update) {
                try {
                    if (products_planner_list.get(position).getShowEdit()) {
                        selected_position = position;
                        // With update true the re-time sheet is built from the row's hour and
                        // minute; otherwise the edit and remove sheet opens.
                        if (update) {
                            List<String> immutableUniqueItems = new ArrayList<String>();
                            // Hour converted to a 12-hour label: 13 to 23 lose 12, so 15 becomes
                            // 3, while 12 stays 12.
                            int time = products_planner_list.get(position).getHour();
                            if (time >= 13) {
                                time = time - 12;
                            }
                            // Choices run from the row's minute up to 45 in quarter steps: minute
                            // 0 gives four labels, 15 gives three, 30 two, 45 one. hitService sets
                            // minute 0 for every feed row, so a scheduled post at 15:10 offers
                            // 3:00, 3:15, 3:30 and 3:45 pm.
                            if (products_planner_list.get(position).getMinute() == 0) {
                                // %02d pads zero to 00, giving labels such as 3:00 pm.
                                immutableUniqueItems.add(time + ":" + String.format("%02d", 0) + " " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":15 " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":30 " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":45 " + products_planner_list.get(position).getDayStatus());
                            } else if (products_planner_list.get(position).getMinute() == 15) {
                                immutableUniqueItems.add(time + ":15 " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":30 " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":45 " + products_planner_list.get(position).getDayStatus());
                            } else if (products_planner_list.get(position).getMinute() == 30) {
                                immutableUniqueItems.add(time + ":30 " + products_planner_list.get(position).getDayStatus());
                                immutableUniqueItems.add(time + ":45 " + products_planner_list.get(position).getDayStatus());
                            } else if (products_planner_list.get(position).getMinute() == 45) {
                                immutableUniqueItems.add(time + ":45 " + products_planner_list.get(position).getDayStatus());
                            }
                            // The labels are copied into the array that
                            // showChangeScheduledTimeOption reads.
                            popUpContents = new String[immutableUniqueItems.size()];
                            immutableUniqueItems.toArray(popUpContents);
                            showChangeScheduledTimeOption();
                        } else {
                            showMoreScheduledProductOption();
                        }
                    }
                } catch (Exception e) {
                    finishPlanner();
                }
            }
        });
        mNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * Removes the tapped row's whole batch on the server. A non-cancelable progress dialog stays
     * up until the reply; on success the row is either dropped locally or, when rolling shares or
     * dependencies are involved, the whole day is reloaded from the server.
     */
    private void startCancelSchedule(int position) {
        showProductDialog(getResources().getString(R.string.cancel_schedule), false);
        String entity;
        // The request names the entity shoutout for Titbit rows and jobs for every other entity.
        if (products_planner_list.get(position).getEntity().contentEquals("Titbit")) {
            entity = "shoutout";
        } else {
            entity = "jobs";
        }
        TextUtils.join(",", products_planner_list.get(position).getEntityIds());
        Utils.sendEventToAWS(pinpointManager, "Planner", "Remove", "", "", myPrefrence.getUserId());
        Utils.sendEventToGoogleAnalytics("Planner", "Delete", products_planner_list.get(position).getEntity_id());
        // The request carries the row's batch id and the stored authorisation token; the other
        // arguments are fixed values.
        Call<ResponseBody> loginResponseCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getRemoveSchedule(entity, products_planner_list.get(position).getBatchId(), "1", myPrefrence.getAuthorisationToken(),Boolean.toString(false), "all");
        loginResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is closed first so it goes away whatever the outcome.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    try {
                        String responseValue = response.body().string();
                        // Nothing in the list changes while the screen is paused; a success that
                        // arrives then is not reflected until the next reload.
                        if (activityVisible) {
                            JSONObject jsonObject = new JSONObject(responseValue);
                            // error_code 0 is handled as success; any other code shows the
                            // server's error_message.
                            if (jsonObject.getInt("error_code") == 0) {
                                boolean hasRollingShare;
                                // For Titbit rows any per-channel rolling flag, or a non-empty
                                // depends_on, counts as rolling. It reads selected_position rather
                                // than position; onComplete passes selected_position in, so both
                                // name the same row.
                                if (products_planner_list.get(selected_position).getEntity().contentEquals("Titbit")) {
                                    hasRollingShare = products_planner_list.get(selected_position).getPinteresthasRollingShares() || products_planner_list.get(selected_position).getInstagramhasRollingShares() || products_planner_list.get(selected_position).getFbPagehasRollingShares() || products_planner_list.get(selected_position).getTwtrhasRollingShares() || products_planner_list.get(selected_position).getTumblrhasRollingShares() || (products_planner_list.get(selected_position).getDepends_on() != null && products_planner_list.get(selected_position).getDepends_on().length() > 0);
                                } else {
                                    // For other entities the general rolling flag, set from
                                    // Twitter entries in hitService, or the Tumblr flag decides.
                                    hasRollingShare = products_planner_list.get(selected_position).getHasRollingShares() || products_planner_list.get(selected_position).getTumblrhasRollingShares();
                                }
                                // With rolling shares the row's day is written to the static
                                // fields and reloaded through refreshPlannerList instead of
                                // editing the list locally.
                                if (hasRollingShare) {
                                    Calendar calendarPost = Calendar.getInstance();
                                    calendarPost.setTime(products_planner_list.get(selected_position).getDate());
                                    selctDate = calendarPost.get(Calendar.DAY_OF_MONTH);
                                    selctMnth = calendarPost.get(Calendar.MONTH) + 1;
                                    selctYear = calendarPost.get(Calendar.YEAR);
                                    refreshPlannerList();
                                } else {
                                    // Without rolling shares only this row is removed and the
                                    // adapter refreshed; the empty slot it had replaced is not
                                    // restored until the day is loaded again.
                                    products_planner_list.remove(position);
                                    adapter.setFeedResponse(products_planner_list);
                                }
                            } else {
                                if (activityVisible) {
                                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors are reported to Crashlytics and logged; the user sees no
                        // message.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // Any unsuccessful HTTP status shows the same no-network warning as a failed
                    // call.
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The dialog is only dismissed if the activity has not been destroyed.
                if (!isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (activityVisible) {
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });
    }

    /**
     * Sends the row's new time to the server. The new minute has already been written to the row
     * by editScheduledTime; who carries the previous minute so every failure path can put it back.
     */
    private void startChangeScheduleTime(int position, int who) {
        showProductDialog(getResources().getString(R.string.change_schedule_time), false);
        Utils.sendEventToAWS(pinpointManager, "Planner", "Change Schedule Time", "", "", myPrefrence.getUserId());
        // The entity id comes from the first data entry of the row in hitService.
        final String jobId = products_planner_list.get(position).getEntity_id();
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(products_planner_list.get(position).getDate());
        int selectyear = calendarPost.get(Calendar.YEAR);
        int selectmonth = calendarPost.get(Calendar.MONTH) + 1;
        int selectday = calendarPost.get(Calendar.DAY_OF_MONTH);
        // Year, 1-based month and day unpadded, then the 24-hour hour and new minute; month 3, day
        // 7 at 14:30 gives the year followed by -3-7 14:30.
        String remainderDat = selectyear + "-" + selectmonth + "-" + selectday + " " + products_planner_list.get(position).getActualhour() + ":" + products_planner_list.get(position).getSelectminute();
        String entityName;
        // The server is told Titbit for Titbit rows and Product for everything else.
        if (products_planner_list.get(position).getEntity().contentEquals("Titbit")) {
            entityName = "Titbit";
        } else {
            entityName = "Product";
        }
        // The user's time zone from preferences is sent with the new time.
        Call<ResponseBody> productResponseCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getChangeScheduleTime("1", myPrefrence.getAuthorisationToken(), entityName, jobId, remainderDat, myPrefrence.getuserTimezone());
        productResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseValue = response.body().string();
                        // The dialog is closed only after the body has been read.
                        if (!isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        if (activityVisible) {
                            JSONObject jsonObject = new JSONObject(responseValue);
                            // On success only a confirmation is shown, since the list already
                            // displays the new minute.
                            if (jsonObject.getInt("error_code") == 0) {
                                if (activityVisible) {
                                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, "Scheduled time successfully updated.", getResources().getString(R.string.ok), true).show();
                                }
                            } else {
                                if (activityVisible) {
                                    try {
                                        // The server refused, so the previous minute is restored
                                        // and the list redrawn before the error message is shown.
                                        products_planner_list.get(position).setSelectminute(who);
                                        adapter.setFeedResponse(products_planner_list);
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());

                    }
                } else {
                    if (!isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    if (activityVisible) {
                        // An unsuccessful HTTP status also restores the previous minute, but only
                        // while the screen is visible.
                        products_planner_list.get(position).setSelectminute(who);
                        adapter.setFeedResponse(products_planner_list);
                        CustomDialogs.showWarningDialog(UserPlannerActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isDestroyed() && mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (activityVisible) {
                    // A failed call is rolled back the same way.
                    products_planner_list.get(position).setSelectminute(who);
                    adapter.setFeedResponse(products_planner_list);
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
        });

    }


    /**
     * Prepares the shared schedule-edit object for a Titbit row and opens its edit screen. A new
     * ScheduleListModel is filled with defaults for every field, then values are copied from the
     * selected row only for the channels that row uses, so a channel the row lacks keeps its
     * default. The row's day goes into the static fields so refreshPlannerList can return to it
     * afterwards.
     */
    private void EditShoutOut() {
        // A fresh object each time, so nothing from a previous edit carries over.
        Constants.selectedScheduleEditItemObject = new ScheduleListModel();
        // Every channel starts off; each is switched on below only if the row has it.
        Constants.selectedScheduleEditItemObject.setName("");
        Constants.selectedScheduleEditItemObject.setVideo("");
        Constants.selectedScheduleEditItemObject.setInstagram(false);
        Constants.selectedScheduleEditItemObject.setFacebookPage(false);
        Constants.selectedScheduleEditItemObject.setTwitter(false);
        Constants.selectedScheduleEditItemObject.setPinterest(false);
        Constants.selectedScheduleEditItemObject.setTumblr(false);
        Constants.selectedScheduleEditItemObject.setYoutube(false);
        Constants.selectedScheduleEditItemObject.setTiktok(false);

        // Same rolling defaults as hitService gives every new row.
        Constants.selectedScheduleEditItemObject.setHasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setRollingEvery(3600);
        Constants.selectedScheduleEditItemObject.setRollingTimes(0);
        // TikTok options start off and are copied below only for TikTok rows.
        Constants.selectedScheduleEditItemObject.setTiktokPostCommentAllowed(false);
        Constants.selectedScheduleEditItemObject.setTiktokPostDuetAllowed(false);
        Constants.selectedScheduleEditItemObject.setTiktokPostStitchAllowed(false);
        Constants.selectedScheduleEditItemObject.setTiktokOrganicContent(false);
        Constants.selectedScheduleEditItemObject.setTiktokBrandContent(false);
        Constants.selectedScheduleEditItemObject.setTiktokPromotionalText("");
        Constants.selectedScheduleEditItemObject.setTiktokPostVisibility("");
        // Text fields start empty so the edit screen receives empty strings rather than null for
        // any channel not copied below.
        Constants.selectedScheduleEditItemObject.setYoutubePromotionalText("");
        Constants.selectedScheduleEditItemObject.setYoutubeTittle("");
        Constants.selectedScheduleEditItemObject.setYoutubeHashtag("");
        Constants.selectedScheduleEditItemObject.setYoutubeCollection("");
        Constants.selectedScheduleEditItemObject.setYoutubeVideoCategory("");
        Constants.selectedScheduleEditItemObject.setYoutubePostVisibility("");
        Constants.selectedScheduleEditItemObject.setInstagramPromotionalText("");
        Constants.selectedScheduleEditItemObject.setFbPagePromotionalText("");
        Constants.selectedScheduleEditItemObject.setFbPromotionalText("");
        Constants.selectedScheduleEditItemObject.setTumblrPromotionalText("");
        Constants.selectedScheduleEditItemObject.setTwitterPromotionalText("");
        Constants.selectedScheduleEditItemObject.setFbPageTittle("");
        Constants.selectedScheduleEditItemObject.setTumblrTittle("");
        Constants.selectedScheduleEditItemObject.setFbTittle("");
        Constants.selectedScheduleEditItemObject.setPinterestPromotionalText("");
        Constants.selectedScheduleEditItemObject.setPinterestTittle("");
        Constants.selectedScheduleEditItemObject.setTumblrHashtag("");
        // Include-price flags default to true, as in hitService.
        Constants.selectedScheduleEditItemObject.setFbPageIncludePrice(true);
        Constants.selectedScheduleEditItemObject.setFbIncludePrice(true);
        Constants.selectedScheduleEditItemObject.setTwitterIncludePrice(true);

        Constants.selectedScheduleEditItemObject.setInstagramCollection("");
        Constants.selectedScheduleEditItemObject.setFbPageCollection("");
        Constants.selectedScheduleEditItemObject.setTumblrCollection("");
        Constants.selectedScheduleEditItemObject.setPinterestBoard("");
        Constants.selectedScheduleEditItemObject.setPinterestSection("");

        // Job ids and times are cleared here and not filled anywhere in this method.
        Constants.selectedScheduleEditItemObject.setTiktokjobId("");
        Constants.selectedScheduleEditItemObject.setYoutubejobId("");
        Constants.selectedScheduleEditItemObject.setInstagramjobId("");
        Constants.selectedScheduleEditItemObject.setFacebookPagejobId("");
        Constants.selectedScheduleEditItemObject.setTumblrjobId("");
        Constants.selectedScheduleEditItemObject.setTwitterjobId("");
        Constants.selectedScheduleEditItemObject.setPinterestjobId("");
        Constants.selectedScheduleEditItemObject.setFacebookjobId("");
        Constants.selectedScheduleEditItemObject.setTiktoktime("");
        Constants.selectedScheduleEditItemObject.setYoutubetime("");
        Constants.selectedScheduleEditItemObject.setInstagramtime("");
        Constants.selectedScheduleEditItemObject.setFacebookPagetime("");
        Constants.selectedScheduleEditItemObject.setTumblrtime("");
        Constants.selectedScheduleEditItemObject.setTwittertime("");
        Constants.selectedScheduleEditItemObject.setPinteresttime("");
        Constants.selectedScheduleEditItemObject.setFacebooktime("");

        Constants.selectedScheduleEditItemObject.setTiktok_channel_id("");
        Constants.selectedScheduleEditItemObject.setYoutube_channel_id("");
        Constants.selectedScheduleEditItemObject.setInstagram_channel_id("");
        Constants.selectedScheduleEditItemObject.setFacebookPage_channel_id("");
        Constants.selectedScheduleEditItemObject.setTumblr_channel_id("");
        Constants.selectedScheduleEditItemObject.setTwitter_channel_id("");
        Constants.selectedScheduleEditItemObject.setPinterest_channel_id("");
        Constants.selectedScheduleEditItemObject.setFacebook_channel_id("");

        // Per-channel scheduled date and time are cleared; the blocks below fill them from the row
        // for the channels it uses.
        Constants.selectedScheduleEditItemObject.setTiktokappdate("");
        Constants.selectedScheduleEditItemObject.setTiktokapptime("");
        Constants.selectedScheduleEditItemObject.setYoutubeappdate("");
        Constants.selectedScheduleEditItemObject.setYoutubeapptime("");
        Constants.selectedScheduleEditItemObject.setInstagramappdate("");
        Constants.selectedScheduleEditItemObject.setInstagramapptime("");
        Constants.selectedScheduleEditItemObject.setFacebookPageappdate("");
        Constants.selectedScheduleEditItemObject.setFacebookPageapptime("");
        Constants.selectedScheduleEditItemObject.setTumblrappdate("");
        Constants.selectedScheduleEditItemObject.setTumblrapptime("");
        Constants.selectedScheduleEditItemObject.setTwitterappdate("");
        Constants.selectedScheduleEditItemObject.setTwitterapptime("");
        Constants.selectedScheduleEditItemObject.setPinterestappdate("");
        Constants.selectedScheduleEditItemObject.setPinterestapptime("");
        Constants.selectedScheduleEditItemObject.setFacebookappdate("");
        Constants.selectedScheduleEditItemObject.setFacebookapptime("");

        // Time zones are cleared the same way and copied per channel below.
        Constants.selectedScheduleEditItemObject.setTiktoktimezone("");
        Constants.selectedScheduleEditItemObject.setYoutubetimezone("");
        Constants.selectedScheduleEditItemObject.setInstagramtimezone("");
        Constants.selectedScheduleEditItemObject.setFacebookPagetimezone("");
        Constants.selectedScheduleEditItemObject.setTumblrtimezone("");
        Constants.selectedScheduleEditItemObject.setTwittertimezone("");
        Constants.selectedScheduleEditItemObject.setPinteresttimezone("");
        Constants.selectedScheduleEditItemObject.setFacebooktimezone("");

        // All rolling flags start off; the channel blocks below set a has-flag to true only when
        // the row has it.
        Constants.selectedScheduleEditItemObject.setRollingShares(false);
        Constants.selectedScheduleEditItemObject.setPinteresthasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setPinterestisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setInstagramhasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setInstagramisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setFbPagehasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setFbPageisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTwtrhasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTwtrisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTumblrhasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTumblrisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setYoutubehasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setYoutubeisRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTiktokhasRollingShares(false);
        Constants.selectedScheduleEditItemObject.setTiktokisRollingShares(false);

        Constants.selectedScheduleEditItemObject.setInstagramPostVideoAsReel(false);
        // Tumblr rolling defaults match those in hitService.
        Constants.selectedScheduleEditItemObject.setTumblrrollingEvery(3600);
        Constants.selectedScheduleEditItemObject.setTumblrrollingTimes(0);

        // Share modes start empty; Facebook page, Twitter and Tumblr copy theirs below.
        Constants.selectedScheduleEditItemObject.setFbShareAs("");
        Constants.selectedScheduleEditItemObject.setTwitterShareAs("");
        Constants.selectedScheduleEditItemObject.setFbPageShareAs("");
        Constants.selectedScheduleEditItemObject.setTumblrShareAs("");

        // Type, name, batch id, image and video are copied for every row whatever its channels.
        Constants.selectedScheduleEditItemObject.setType(products_planner_list.get(selected_position).getType());
        Constants.selectedScheduleEditItemObject.setName(products_planner_list.get(selected_position).getName());
        Constants.selectedScheduleEditItemObject.setBatchId(products_planner_list.get(selected_position).getBatchId());
        Constants.selectedScheduleEditItemObject.setSelectedImage(products_planner_list.get(selected_position).getSelectedImage());
        Constants.selectedScheduleEditItemObject.setVideo(products_planner_list.get(selected_position).getVideo());
        // Each channel block copies its flag first, then its details only when that flag is true.
        Constants.selectedScheduleEditItemObject.setInstagram(products_planner_list.get(selected_position).getInstagram());
        if (products_planner_list.get(selected_position).getInstagram()) {
            Constants.selectedScheduleEditItemObject.setInstagram_channel_id(products_planner_list.get(selected_position).getInstagram_channel_id());

            Constants.selectedScheduleEditItemObject.setInstagramappdate(products_planner_list.get(selected_position).getInstagramappdate());
            Constants.selectedScheduleEditItemObject.setInstagramapptime(products_planner_list.get(selected_position).getInstagramapptime());
            Constants.selectedScheduleEditItemObject.setInstagramtimezone(products_planner_list.get(selected_position).getInstagramtimezone());

            Constants.selectedScheduleEditItemObject.setInstagramPostVideoAsReel(products_planner_list.get(selected_position).getInstagramPostVideoAsReel());

            // Text is copied only when not null, so the empty default stays otherwise.
            if (products_planner_list.get(selected_position).getInstagramPromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setInstagramPromotionalText(products_planner_list.get(selected_position).getInstagramPromotionalText());
            }

            // Rolling count and interval are copied only when the row has rolling shares on this
            // channel.
            if (products_planner_list.get(selected_position).getInstagramhasRollingShares()) {
                Constants.selectedScheduleEditItemObject.setInstagramhasRollingShares(true);
                Constants.selectedScheduleEditItemObject.setInstagramrollingTimes(products_planner_list.get(selected_position).getInstagramrollingTimes());
                Constants.selectedScheduleEditItemObject.setInstagramrollingEvery(products_planner_list.get(selected_position).getInstagramrollingEvery());
            }

            // The collection is copied only when non-empty.
            if (products_planner_list.get(selected_position).getInstagramCollection() != null && products_planner_list.get(selected_position).getInstagramCollection().length() > 0) {
                Constants.selectedScheduleEditItemObject.setInstagramCollection(products_planner_list.get(selected_position).getInstagramCollection());
            }
        }

        Constants.selectedScheduleEditItemObject.setFacebookPage(products_planner_list.get(selected_position).getFacebookPage());
        if (products_planner_list.get(selected_position).getFacebookPage()) {
            Constants.selectedScheduleEditItemObject.setFacebookPage_channel_id(products_planner_list.get(selected_position).getFacebookPage_channel_id());

            Constants.selectedScheduleEditItemObject.setFacebookPageappdate(products_planner_list.get(selected_position).getFacebookPageappdate());
            Constants.selectedScheduleEditItemObject.setFacebookPageapptime(products_planner_list.get(selected_position).getFacebookPageapptime());
            Constants.selectedScheduleEditItemObject.setFacebookPagetimezone(products_planner_list.get(selected_position).getFacebookPagetimezone());

            if (products_planner_list.get(selected_position).getFbPagePromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setFbPagePromotionalText(products_planner_list.get(selected_position).getFbPagePromotionalText());
            }

            if (products_planner_list.get(selected_position).getFbPageTittle() != null) {
                Constants.selectedScheduleEditItemObject.setFbPageTittle(products_planner_list.get(selected_position).getFbPageTittle());
            }
            // URL, share mode and collection are copied without a null check, unlike the texts
            // above.
            Constants.selectedScheduleEditItemObject.setFbPageURL(products_planner_list.get(selected_position).getFbPageURL());
            Constants.selectedScheduleEditItemObject.setFbPageShareAs(products_planner_list.get(selected_position).getFbPageShareAs());
            Constants.selectedScheduleEditItemObject.setFbPageCollection(products_planner_list.get(selected_position).getFbPageCollection());

            // Facebook page rolling settings are copied the same way as Instagram's.
            if (products_planner_list.get(selected_position).getFbPagehasRollingShares()) {
                Constants.selectedScheduleEditItemObject.setFbPagehasRollingShares(true);
                Constants.selectedScheduleEditItemObject.setFbPagerollingTimes(products_planner_list.get(selected_position).getFbPagerollingTimes());
                Constants.selectedScheduleEditItemObject.setFbPagerollingEvery(products_planner_list.get(selected_position).getFbPagerollingEvery());
            }
        }

        Constants.selectedScheduleEditItemObject.setTwitter(products_planner_list.get(selected_position).getTwitter());
        if (products_planner_list.get(selected_position).getTwitter()) {
            Constants.selectedScheduleEditItemObject.setTwitter_channel_id(products_planner_list.get(selected_position).getTwitter_channel_id());

            Constants.selectedScheduleEditItemObject.setTwitterappdate(products_planner_list.get(selected_position).getTwitterappdate());
            Constants.selectedScheduleEditItemObject.setTwitterapptime(products_planner_list.get(selected_position).getTwitterapptime());
            Constants.selectedScheduleEditItemObject.setTwittertimezone(products_planner_list.get(selected_position).getTwittertimezone());

            // Twitter text is copied only when not null.
            if (products_planner_list.get(selected_position).getTwitterPromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setTwitterPromotionalText(products_planner_list.get(selected_position).getTwitterPromotionalText());
            }

            Constants.selectedScheduleEditItemObject.setTwitterShareAs(products_planner_list.get(selected_position).getTwitterShareAs());

            // Twitter rolling settings use the twtr fields.
            if (products_planner_list.get(selected_position).getTwtrhasRollingShares()) {
                Constants.selectedScheduleEditItemObject.setTwtrhasRollingShares(true);
                Constants.selectedScheduleEditItemObject.setTwtrrollingTimes(products_planner_list.get(selected_position).getTwtrrollingTimes());
                Constants.selectedScheduleEditItemObject.setTwtrrollingEvery(products_planner_list.get(selected_position).getTwtrrollingEvery());
            }
        }

        Constants.selectedScheduleEditItemObject.setPinterest(products_planner_list.get(selected_position).getPinterest());
        if (products_planner_list.get(selected_position).getPinterest()) {
            Constants.selectedScheduleEditItemObject.setPinterest_channel_id(products_planner_list.get(selected_position).getPinterest_channel_id());

            Constants.selectedScheduleEditItemObject.setPinterestappdate(products_planner_list.get(selected_position).getPinterestappdate());
            Constants.selectedScheduleEditItemObject.setPinterestapptime(products_planner_list.get(selected_position).getPinterestapptime());
            Constants.selectedScheduleEditItemObject.setPinteresttimezone(products_planner_list.get(selected_position).getPinteresttimezone());

            // Pinterest title and text are copied only when not null.
            if (products_planner_list.get(selected_position).getPinterestTittle() != null) {
                Constants.selectedScheduleEditItemObject.setPinterestTittle(products_planner_list.get(selected_position).getPinterestTittle());
            }
            if (products_planner_list.get(selected_position).getPinterestPromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setPinterestPromotionalText(products_planner_list.get(selected_position).getPinterestPromotionalText());
            }

            // URL, board and section are copied unconditionally.
            Constants.selectedScheduleEditItemObject.setPinterestURL(products_planner_list.get(selected_position).getPinterestURL());
            Constants.selectedScheduleEditItemObject.setPinterestBoard(products_planner_list.get(selected_position).getPinterestBoard());
            Constants.selectedScheduleEditItemObject.setPinterestSection(products_planner_list.get(selected_position).getPinterestSection());

            // Pinterest rolling settings are copied only when the row has them.
            if (products_planner_list.get(selected_position).getPinteresthasRollingShares()) {
                Constants.selectedScheduleEditItemObject.setPinteresthasRollingShares(true);
                Constants.selectedScheduleEditItemObject.setPinterestrollingTimes(products_planner_list.get(selected_position).getPinterestrollingTimes());
                Constants.selectedScheduleEditItemObject.setPinterestrollingEvery(products_planner_list.get(selected_position).getPinterestrollingEvery());
            }
        }

        Constants.selectedScheduleEditItemObject.setYoutube(products_planner_list.get(selected_position).getYoutube());
        if (products_planner_list.get(selected_position).getYoutube()) {
            Constants.selectedScheduleEditItemObject.setYoutube_channel_id(products_planner_list.get(selected_position).getYoutube_channel_id());

            Constants.selectedScheduleEditItemObject.setYoutubeappdate(products_planner_list.get(selected_position).getYoutubeappdate());
            Constants.selectedScheduleEditItemObject.setYoutubeapptime(products_planner_list.get(selected_position).getYoutubeapptime());
            Constants.selectedScheduleEditItemObject.setYoutubetimezone(products_planner_list.get(selected_position).getYoutubetimezone());

            // YouTube texts are copied only when not null; collection, category and visibility are
            // copied as they are.
            if (products_planner_list.get(selected_position).getYoutubePromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setYoutubePromotionalText(products_planner_list.get(selected_position).getYoutubePromotionalText());
            }

            if (products_planner_list.get(selected_position).getYoutubeTittle() != null) {
                Constants.selectedScheduleEditItemObject.setYoutubeTittle(products_planner_list.get(selected_position).getYoutubeTittle());
            }

            if (products_planner_list.get(selected_position).getYoutubeHashtag() != null) {
                Constants.selectedScheduleEditItemObject.setYoutubeHashtag(products_planner_list.get(selected_position).getYoutubeHashtag());
            }

            Constants.selectedScheduleEditItemObject.setYoutubeCollection(products_planner_list.get(selected_position).getYoutubeCollection());
            Constants.selectedScheduleEditItemObject.setYoutubeVideoCategory(products_planner_list.get(selected_position).getYoutubeVideoCategory());
            Constants.selectedScheduleEditItemObject.setYoutubePostVisibility(products_planner_list.get(selected_position).getYoutubePostVisibility());
        }

        Constants.selectedScheduleEditItemObject.setTiktok(products_planner_list.get(selected_position).getTiktok());
        if (products_planner_list.get(selected_position).getTiktok()) {
            // TikTok copies its channel, schedule, text and every post option.
            Constants.selectedScheduleEditItemObject.setTiktok_channel_id(products_planner_list.get(selected_position).getTiktok_channel_id());

            Constants.selectedScheduleEditItemObject.setTiktokappdate(products_planner_list.get(selected_position).getTiktokappdate());
            Constants.selectedScheduleEditItemObject.setTiktokapptime(products_planner_list.get(selected_position).getTiktokapptime());
            Constants.selectedScheduleEditItemObject.setTiktoktimezone(products_planner_list.get(selected_position).getTiktoktimezone());
            if (products_planner_list.get(selected_position).getTiktokPromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setTiktokPromotionalText(products_planner_list.get(selected_position).getTiktokPromotionalText());
            }

            Constants.selectedScheduleEditItemObject.setTiktokPostCommentAllowed(products_planner_list.get(selected_position).getTiktokPostCommentAllowed());
            Constants.selectedScheduleEditItemObject.setTiktokPostDuetAllowed(products_planner_list.get(selected_position).getTiktokPostDuetAllowed());
            Constants.selectedScheduleEditItemObject.setTiktokPostStitchAllowed(products_planner_list.get(selected_position).getTiktokPostStitchAllowed());
            Constants.selectedScheduleEditItemObject.setTiktokOrganicContent(products_planner_list.get(selected_position).getTiktokOrganicContent());
            Constants.selectedScheduleEditItemObject.setTiktokBrandContent(products_planner_list.get(selected_position).getTiktokBrandContent());
            Constants.selectedScheduleEditItemObject.setTiktokPostVisibility(products_planner_list.get(selected_position).getTiktokPostVisibility());
        }

        // Tumblr copies its texts, hashtag, URL and share mode.
        Constants.selectedScheduleEditItemObject.setTumblr(products_planner_list.get(selected_position).getTumblr());
        if (products_planner_list.get(selected_position).getTumblr()) {
            Constants.selectedScheduleEditItemObject.setTumblr_channel_id(products_planner_list.get(selected_position).getTumblr_channel_id());

            Constants.selectedScheduleEditItemObject.setTumblrappdate(products_planner_list.get(selected_position).getTumblrappdate());
            Constants.selectedScheduleEditItemObject.setTumblrapptime(products_planner_list.get(selected_position).getTumblrapptime());
            Constants.selectedScheduleEditItemObject.setTumblrtimezone(products_planner_list.get(selected_position).getTumblrtimezone());
            if (products_planner_list.get(selected_position).getTumblrPromotionalText() != null) {
                Constants.selectedScheduleEditItemObject.setTumblrPromotionalText(products_planner_list.get(selected_position).getTumblrPromotionalText());
            }

            if (products_planner_list.get(selected_position).getTumblrTittle() != null) {
                Constants.selectedScheduleEditItemObject.setTumblrTittle(products_planner_list.get(selected_position).getTumblrTittle());
            }
            if (products_planner_list.get(selected_position).getTumblrHashtag() != null) {
                Constants.selectedScheduleEditItemObject.setTumblrHashtag(products_planner_list.get(selected_position).getTumblrHashtag());
            }

            Constants.selectedScheduleEditItemObject.setTumblrURL(products_planner_list.get(selected_position).getTumblrURL());
            Constants.selectedScheduleEditItemObject.setTumblrShareAs(products_planner_list.get(selected_position).getTumblrShareAs());
            // The edit object's Tumblr collection is filled from the row's blog value.
            Constants.selectedScheduleEditItemObject.setTumblrCollection(products_planner_list.get(selected_position).getTumblrBlog());

            // Tumblr rolling settings are copied only when set on the row.
            if (products_planner_list.get(selected_position).getTumblrhasRollingShares()) {
                Constants.selectedScheduleEditItemObject.setTumblrhasRollingShares(true);
                Constants.selectedScheduleEditItemObject.setTumblrrollingTimes(products_planner_list.get(selected_position).getTumblrrollingTimes());
                Constants.selectedScheduleEditItemObject.setTumblrrollingEvery(products_planner_list.get(selected_position).getTumblrrollingEvery());
            }
        }

        // The row's day is saved in the static fields so refreshPlannerList can reload it on
        // return.
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(products_planner_list.get(selected_position).getDate());
        selctDate = calendarPost.get(Calendar.DAY_OF_MONTH);
        selctMnth = calendarPost.get(Calendar.MONTH) + 1;
        selctYear = calendarPost.get(Calendar.YEAR);
        // Both flags are cleared before leaving; what refreshDashBoard does on return depends on
        // them being set again elsewhere.
        Constants.update_planner_product = false;
        change_calndr_Dtae = false;
        Intent intent;
        int type = products_planner_list.get(selected_position).getType();
        // The listed type values open ScheduleShoutEditOneActivity; every other type opens
        // ScheduleSaleEditActivity.
        if (type == 1 || type == 5 || type == 6 || type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 19 || type == 20 || type == 22) {
            intent = new Intent(UserPlannerActivity.this, ScheduleShoutEditOneActivity.class);
        } else {
            intent = new Intent(UserPlannerActivity.this, ScheduleSaleEditActivity.class);
        }
        startActivity(intent);
    }


    /**
     * Opens the edit screen for a non-Titbit row. The row object itself is placed in
     * Constants.selectedEditItemObject, so the edit screen works on the same instance the list
     * shows, and its ids, title and time go along as extras.
     */
    private void EditProduct() {
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(products_planner_list.get(selected_position).getDate());
        // The row's day is saved in the static fields for refreshPlannerList.
        selctDate = calendarPost.get(Calendar.DAY_OF_MONTH);
        selctMnth = calendarPost.get(Calendar.MONTH) + 1;
        selctYear = calendarPost.get(Calendar.YEAR);
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("MMM", Locale.US);
        // Day, short US month name and year, for example 7 Mar followed by the year.
        String DateMMDDYY = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + simpleTimeFormat.format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR);
        // 24-hour hour and minute unpadded, so 2 pm on the hour reads 14:0.
        String time = products_planner_list.get(selected_position).getActualhour() + ":" + products_planner_list.get(selected_position).getSelectminute();
        // The title reads for, the time, a comma and the day text, for example for 14:0, then the
        // day.
        String title = "for " + time + ", " + DateMMDDYY;
        Log.d("EDit", "_" + title);
        // Flags cleared before leaving, as in EditShoutOut.
        Constants.update_planner_product = false;
        change_calndr_Dtae = false;
        Intent go = new Intent(UserPlannerActivity.this, TabEditPlanrInstantPage.class);
        Constants.selectedEditItemObject = products_planner_list.get(selected_position);
        go.putExtra("ID", products_planner_list.get(selected_position).getProduct_id());
        go.putExtra("EntityId", products_planner_list.get(selected_position).getEntity_id());
        go.putExtra("Tittle", title);
        go.putExtra("ProductTime", DateMMDDYY + " " + time);
        // Date extra as year, 1-based month and day, unpadded and dash-separated.
        go.putExtra("Date", selctYear + "-" + selctMnth + "-" + selctDate);
        go.putExtra("Time", time + "");
        startActivity(go);
    }

    /**
     * Opens the create screen for the tapped empty slot. The slot's day is kept in a local, so
     * todayString, which the past-time dialog in setAdapter passes to setData as the heading,
     * still names today.
     */
    private void schedulePost(String postType) {
        // Flags cleared before leaving so refreshDashBoard decides from what the create screen
        // sets.
        change_calndr_Dtae = false;
        Constants.shout_out_create = false;
        Constants.shout_out_change = false;
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(products_planner_list.get(selected_position).getDate());
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("MMM", Locale.US);
        String slotDay = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + simpleTimeFormat.format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR);
        // The title combines the time text the adapter sent with the tap and the slot's day.
        String title = "for " + selected_msg + ", " + slotDay;
        Intent intent;
        // Product opens DashboardDialogActivity with no Type extra; Collage, CollageX and GIF open
        // SelectCollageActivity with COLLAGE, COLLAGE_X or GIF; any other value, here Video from
        // onComplete, opens SelectVideoActivity with VIDEO.
        if (postType.contentEquals("Product")) {
            intent = new Intent(UserPlannerActivity.this, DashboardDialogActivity.class);
        } else if (postType.contentEquals("Collage")) {
            intent = new Intent(UserPlannerActivity.this, SelectCollageActivity.class);
            intent.putExtra("Type", "COLLAGE");
        } else if (postType.contentEquals("CollageX")) {
            intent = new Intent(UserPlannerActivity.this, SelectCollageActivity.class);
            intent.putExtra("Type", "COLLAGE_X");
        } else if (postType.contentEquals("GIF")) {
            intent = new Intent(UserPlannerActivity.this, SelectCollageActivity.class);
            intent.putExtra("Type", "GIF");
        } else {
            intent = new Intent(UserPlannerActivity.this, SelectVideoActivity.class);
            intent.putExtra("Type", "VIDEO");
        }
        intent.putExtra("Tittle", title);
        // The slot's day is saved in the static fields so refreshPlannerList can reload it on
        // return.
        selctDate = calendarPost.get(Calendar.DAY_OF_MONTH);
        selctMnth = calendarPost.get(Calendar.MONTH) + 1;
        selctYear = calendarPost.get(Calendar.YEAR);
        // Day, month, year and slot time in the same unpadded form EditProduct sends.
        intent.putExtra("ProductTime", calendarPost.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR) + " " + products_planner_list.get(selected_position).getActualhour() + ":" + products_planner_list.get(selected_position).getSelectminute());
        // Year, 1-based month and day, dash-separated.
        intent.putExtra("Date", selctYear + "-" + selctMnth + "-" + selctDate);
        intent.putExtra("Time", products_planner_list.get(selected_position).getActualhour() + ":" + products_planner_list.get(selected_position).getSelectminute());
        startActivity(intent);
    }

    /**
     * Offers the post types for an empty future slot; each option reports to onComplete, which
     * leads to schedulePost with the matching type. This sheet can be cancelled by the user.
     */
    private void showCreatePostDialog() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_planner_post_options, null);
        RippleView product_layout = sheetView.findViewById(R.id.product_layout);
        RippleView collage_layout = sheetView.findViewById(R.id.collage_layout);
        RippleView collagex_layout = sheetView.findViewById(R.id.collagex_layout);
        RippleView gif_layout = sheetView.findViewById(R.id.gif_layout);
        RippleView video_layout = sheetView.findViewById(R.id.video_layout);
        product_layout.setOnRippleCompleteListener(this);
        collage_layout.setOnRippleCompleteListener(this);
        collagex_layout.setOnRippleCompleteListener(this);
        gif_layout.setOnRippleCompleteListener(this);
        video_layout.setOnRippleCompleteListener(this);
        bottomSheet = new BottomSheet.Builder(this).setView(sheetView).setCancelable(true).create();
        bottomSheet.show();
    }

    /**
     * Lays out the time choices in four fixed rows, filling from the bottom so the last choice
     * always sits in the fourth row and unused top rows are hidden. Row n leads through onComplete
     * to minute 0, 15, 30 or 45, so each visible label lines up with its minute: with three
     * choices from :15, rows two to four show :15, :30 and :45 and set 15, 30 and 45.
     */
    private void showChangeScheduledTimeOption() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_planner_scheduled_time, null);
        RippleView date1_layout = sheetView.findViewById(R.id.date1_layout);
        RippleView date2_layout = sheetView.findViewById(R.id.date2_layout);
        RippleView date3_layout = sheetView.findViewById(R.id.date3_layout);
        RippleView date4_layout = sheetView.findViewById(R.id.date4_layout);
        Textview_Proximanova_Content date1_title = sheetView.findViewById(R.id.date1_title);
        Textview_Proximanova_Content date2_title = sheetView.findViewById(R.id.date2_title);
        Textview_Proximanova_Content date3_title = sheetView.findViewById(R.id.date3_title);
        Textview_Proximanova_Content date4_title = sheetView.findViewById(R.id.date4_title);
        // Four choices fill every row.
        if (popUpContents.length == 4) {
            date1_title.setText(popUpContents[0]);
            date2_title.setText(popUpContents[1]);
            date3_title.setText(popUpContents[2]);
            date4_title.setText(popUpContents[3]);
        } else if (popUpContents.length == 3) {
            date1_layout.setVisibility(View.GONE);
            date2_title.setText(popUpContents[0]);
            date3_title.setText(popUpContents[1]);
            date4_title.setText(popUpContents[2]);
        } else if (popUpContents.length == 2) {
            date1_layout.setVisibility(View.GONE);
            date2_layout.setVisibility(View.GONE);
            date3_title.setText(popUpContents[0]);
            date4_title.setText(popUpContents[1]);
        } else {
            date1_layout.setVisibility(View.GONE);
            date2_layout.setVisibility(View.GONE);
            date3_layout.setVisibility(View.GONE);
            date4_title.setText(popUpContents[0]);
        }
        bottomSheet = new BottomSheet.Builder(this).setView(sheetView).create();
        date1_layout.setOnRippleCompleteListener(this);
        date2_layout.setOnRippleCompleteListener(this);
        date3_layout.setOnRippleCompleteListener(this);
        date4_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Edit and remove options for a scheduled row; both report to onComplete.
     */
    private void showMoreScheduledProductOption() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.view_planned_option, null);
        RippleView edit_layout = sheetView.findViewById(R.id.edit_layout);
        RippleView remove_layout = sheetView.findViewById(R.id.remove_layout);
        bottomSheet = new BottomSheet.Builder(this).setView(sheetView).create();
        edit_layout.setOnRippleCompleteListener(this);
        remove_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    /**
     * Rebuilds the list for one day. today is the mode: today adds slots from the current time
     * onward, tomorrow adds all 24 hourly slots, and any other value, which callers pass as
     * yesterday, adds none. original_date is only the heading text. The list is cleared and
     * refilled with slots before hitService fetches the day's feed.
     */
    private void setData(String today, Date date, String original_date) {
        // Cleared first so the feed reply adds to a list holding only this day's slots.
        products_planner_list.clear();
        String dateVal = "";
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(date);
        // The date is rebuilt as text at 00:00 and parsed in the device's zone, so any time of day
        // on the incoming Date is dropped.
        dateVal = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR) + " 00:00";
        try {
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            date = simpleTimeFormat.parse(dateVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Textview_Proximanova_Heading heading = findViewById(R.id.schedule_heading);
        heading.setText(original_date);
        // A visibility of 0 is View.VISIBLE.
        if (noScheduleText.getVisibility() == 0) {
            noScheduleText.setVisibility(View.GONE);
        }
        if (mNotificationRecyclerView.getVisibility() == View.GONE) {
            mNotificationRecyclerView.setVisibility(View.VISIBLE);
        }
        // A cancelable wait dialog covers the feed load.
        showProductDialog(getResources().getString(R.string.wait), true);
        if (today.contentEquals("today")) {
            // The current hour and minute are taken in the user's zone, matching the day chosen in
            // onCreate.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Past hours are skipped, the current hour gets at most one slot at the next quarter,
            // and later hours get full-hour slots. At 14:20 the list starts with 14:30 and
            // continues 15:00 to 23:00; from 14:45 on there is no 14 o'clock slot and it starts at
            // 15:00.
            for (int i = 0; i < hours.length; i++) {
                if (hours[i] > hour) {
                    addDataToList(hours[i], 0, date);
                } else if (hours[i] == hour) {
                    if (minute < 15) {
                        addDataToList(hours[i], 15, date);
                    } else if (minute < 30 && minute >= 15) {
                        addDataToList(hours[i], 30, date);
                    } else if (minute < 45 && minute >= 30) {
                        addDataToList(hours[i], 45, date);
                    }
                }
            }
            // The feed request runs after the slots exist so scheduled rows can replace them.
            hitService(today, date);
        } else if (today.contentEquals("tomorrow")) {
            for (int i = 0; i < hours.length; i++) {
                // A future day offers every full hour.
                addDataToList(hours[i], 0, date);
            }
            hitService(today, date);
        } else {
            // A past day shows only what the feed returns.
            hitService(today, date);
        }
    }

    /**
     * Fetches the planner feed for one day and merges it into the list. Each feed entry becomes a
     * UserPlannerModel with every field first set to a default and then filled from the entry's
     * data items, per channel code; its time decides which empty slot it replaces and, through the
     * mode in today, whether it can be edited. Finally the list is sorted and handed to the
     * adapter.
     */
    private void hitService(String today, Date date) {
        if (noScheduleText.getVisibility() == 0) {
            noScheduleText.setVisibility(View.GONE);
        }
        if (mNotificationRecyclerView.getVisibility() == View.GONE) {
            mNotificationRecyclerView.setVisibility(View.VISIBLE);
        }
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(date);
        int uyear = calendarPost.get(Calendar.YEAR);
        int umonth = calendarPost.get(Calendar.MONTH) + 1;
        int uday = calendarPost.get(Calendar.DAY_OF_MONTH);
        // Day, 1-based month and year, unpadded and dash-separated: day 7 of month 3 gives 7-3
        // followed by the year.
        String formateDate = uday + "-" + umonth + "-" + uyear;
        // The fixed arguments are sent as they stand alongside the token and the date.
        Call<ResponseBody> loginResponseCall = RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPlannerFeed("1", myPrefrence.getAuthorisationToken(), formateDate, "1");
        loginResponseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseValue = response.body().string();
                        Log.d("jsn", "_" + responseValue);
                        JSONObject jsonObject = new JSONObject(responseValue);
                        // error_code 0 is handled as success; other codes go to the error branch
                        // below.
                        if (jsonObject.getInt("error_code") == 0) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response_data");
                            // optInt returns 0 when the field is absent, so a missing or zero
                            // balance leaves the stored credit balance unchanged.
                            int balance = jsonObject1.optInt("posting_balance");
                            if (balance != 0) {
                                myPrefrence.setcreditBalance(balance);
                            }
                            // optJSONArray returns null when the feed key is missing, which is
                            // handled like an empty feed.
                            JSONArray plannerJsonArr = jsonObject1.optJSONArray("planner_feed");
                            if (plannerJsonArr != null && plannerJsonArr.length() > 0) {
                                // Any error other than a malformed date/time aborts the whole feed
                                for (int i = 0; i < plannerJsonArr.length(); i++) {
                                    // A fresh model per entry with every field preset, so a
                                    // channel absent from the entry reads as off with empty
                                    // strings rather than null.
                                    UserPlannerModel plannerModel = new UserPlannerModel();
                                    plannerModel.setType(0);
                                    plannerModel.setName("");
                                    plannerModel.setVideo("");
                                    plannerModel.setProduct_price("");
                                    plannerModel.setCurrency("");
                                    plannerModel.setInstagram(false);
                                    plannerModel.setWanelo(false);
                                    plannerModel.setKeep(false);
                                    plannerModel.setFacebookPage(false);
                                    plannerModel.setTwitter(false);
                                    plannerModel.setPinterest(false);
                                    plannerModel.setTumblr(false);
                                    plannerModel.setFacebook(false);
                                    plannerModel.setFancy(false);
                                    plannerModel.setWeheartit(false);
                                    plannerModel.setThehunt(false);
                                    plannerModel.setJuxtapost(false);
                                    plannerModel.setWheretoget(false);
                                    plannerModel.setKit(false);
                                    plannerModel.setShopcade(false);
                                    plannerModel.setPolyvore(false);
                                    plannerModel.setYoutube(false);
                                    plannerModel.setTiktok(false);

                                    plannerModel.setInstagramStatus("");
                                    plannerModel.setWaneloStatus("");
                                    plannerModel.setKeepStatus("");
                                    plannerModel.setFacebookPageStatus("");
                                    plannerModel.setTumblrStatus("");
                                    plannerModel.setTwitterStatus("");
                                    plannerModel.setPinterestStatus("");
                                    plannerModel.setFacebookStatus("");
                                    plannerModel.setFancyStatus("");
                                    plannerModel.setWeheartitStatus("");
                                    plannerModel.setThehuntStatus("");
                                    plannerModel.setJuxtapostStatus("");
                                    plannerModel.setWheretogetStatus("");
                                    plannerModel.setKitStatus("");
                                    plannerModel.setShopcadeStatus("");
                                    plannerModel.setPolyvoreStatus("");
                                    plannerModel.setYoutubeStatus("");
                                    plannerModel.setTiktokStatus("");

                                    plannerModel.setInstagram_channel_id("");
                                    plannerModel.setWanelo_channel_id("");
                                    plannerModel.setKeep_channel_id("");
                                    plannerModel.setFacebookPage_channel_id("");
                                    plannerModel.setTumblr_channel_id("");
                                    plannerModel.setTwitter_channel_id("");
                                    plannerModel.setPinterest_channel_id("");
                                    plannerModel.setFacebook_channel_id("");
                                    plannerModel.setFancy_channel_id("");
                                    plannerModel.setWeheartit_channel_id("");
                                    plannerModel.setThehunt_channel_id("");
                                    plannerModel.setJuxtapost_channel_id("");
                                    plannerModel.setWheretoget_channel_id("");
                                    plannerModel.setKit_channel_id("");
                                    plannerModel.setShopcade_channel_id("");
                                    plannerModel.setPolyvore_channel_id("");
                                    plannerModel.setYoutube_channel_id("");
                                    plannerModel.setTiktok_channel_id("");

                                    // Rolling defaults; the channel branches below overwrite them
                                    // only when the entry has rolling settings.
                                    plannerModel.setHasRollingShares(false);
                                    plannerModel.setRollingEvery(3600);
                                    plannerModel.setRollingTimes(0);
                                    plannerModel.setTumblrrollingEvery(3600);
                                    plannerModel.setTumblrrollingTimes(0);

                                    plannerModel.setPinteresthasRollingShares(false);
                                    plannerModel.setPinterestisRollingShares(false);
                                    plannerModel.setInstagramhasRollingShares(false);
                                    plannerModel.setInstagramisRollingShares(false);
                                    plannerModel.setFbPagehasRollingShares(false);
                                    plannerModel.setFbPageisRollingShares(false);
                                    plannerModel.setTwtrhasRollingShares(false);
                                    plannerModel.setTwtrisRollingShares(false);
                                    plannerModel.setTumblrhasRollingShares(false);
                                    plannerModel.setTumblrisRollingShares(false);
                                    plannerModel.setYoutubehasRollingShares(false);
                                    plannerModel.setYoutubeisRollingShares(false);
                                    plannerModel.setTiktokhasRollingShares(false);
                                    plannerModel.setTiktokisRollingShares(false);

                                    plannerModel.setInstagramPostVideoAsReel(false);

                                    plannerModel.setTiktokPostCommentAllowed(false);
                                    plannerModel.setTiktokPostDuetAllowed(false);
                                    plannerModel.setTiktokPostStitchAllowed(false);
                                    plannerModel.setTiktokOrganicContent(false);
                                    plannerModel.setTiktokBrandContent(false);

                                    plannerModel.setInstagramPromotionalText("");
                                    plannerModel.setInstagramCollection("");
                                    plannerModel.setWaneloPromotionalText("");
                                    plannerModel.setPinterestPromotionalText("");
                                    plannerModel.setFbPagePromotionalText("");
                                    plannerModel.setFbPromotionalText("");
                                    plannerModel.setTumblrPromotionalText("");
                                    plannerModel.setTwitterPromotionalText("");
                                    plannerModel.setYoutubePromotionalText("");
                                    plannerModel.setTiktokPromotionalText("");

                                    plannerModel.setWaneloTittle("");
                                    plannerModel.setKeepTittle("");
                                    plannerModel.setFbPageTittle("");
                                    plannerModel.setFbTittle("");
                                    plannerModel.setTumblrTittle("");
                                    plannerModel.setFancyTittle("");
                                    plannerModel.setWeHeartItTittle("");
                                    plannerModel.setHuntTittle("");
                                    plannerModel.setJuxtapostTittle("");
                                    plannerModel.setWheretogetTittle("");
                                    plannerModel.setKitTittle("");
                                    plannerModel.setYoutubeTittle("");
                                    plannerModel.setShopcadeTittle("");
                                    plannerModel.setPolyvoreTittle("");
                                    plannerModel.setPinterestTittle("");

                                    plannerModel.setShopcadeDescription("");
                                    plannerModel.setHuntDescription("");
                                    plannerModel.setJuxtapostDescription("");
                                    plannerModel.setWheretogetDescription("");
                                    plannerModel.setKitDescription("");
                                    plannerModel.setFancyDescription("");

                                    plannerModel.setPolyvoreHashtag("");
                                    plannerModel.setTumblrHashtag("");
                                    plannerModel.setWeHeartItHashtag("");
                                    plannerModel.setYoutubeHashtag("");

                                    // Include-price flags start true and are turned off below only
                                    // when includePrice reads 0.
                                    plannerModel.setFbPageIncludePrice(true);
                                    plannerModel.setFbIncludePrice(true);
                                    plannerModel.setTwitterIncludePrice(true);

                                    plannerModel.setWaneeloCollection("");
                                    plannerModel.setWaneeloCategory("");
                                    plannerModel.setKeepCollection("");
                                    plannerModel.setFbPageCollection("");
                                    plannerModel.setPinterestBoard("");
                                    plannerModel.setPinterestSection("");
                                    plannerModel.setTumblrBlog("");
                                    plannerModel.setFancyCategory("");
                                    plannerModel.setFancylist("");
                                    plannerModel.setWeHeartItCollection("");
                                    plannerModel.setHuntCollection("");
                                    plannerModel.setJuxtapostCollection("");
                                    plannerModel.setWheretogetCollection("");
                                    plannerModel.setWheretogetCategory("");
                                    plannerModel.setWheretogetTag("");
                                    plannerModel.setKitCollection("");
                                    plannerModel.setShopcadeCategory("");
                                    plannerModel.setShopcadelist("");
                                    plannerModel.setPolyvoreCollection("");
                                    plannerModel.setYoutubeCollection("");
                                    plannerModel.setYoutubeVideoCategory("");
                                    plannerModel.setYoutubePostVisibility("");
                                    plannerModel.setTiktokPostVisibility("");


                                    plannerModel.setInstagramappdate("");
                                    plannerModel.setInstagramapptime("");
                                    plannerModel.setWaneloappdate("");
                                    plannerModel.setWaneloapptime("");
                                    plannerModel.setKeepappdate("");
                                    plannerModel.setKeepapptime("");
                                    plannerModel.setFacebookPageappdate("");
                                    plannerModel.setFacebookPageapptime("");
                                    plannerModel.setTumblrappdate("");
                                    plannerModel.setTumblrapptime("");
                                    plannerModel.setTwitterappdate("");
                                    plannerModel.setTwitterapptime("");
                                    plannerModel.setPinterestappdate("");
                                    plannerModel.setPinterestapptime("");
                                    plannerModel.setFacebookappdate("");
                                    plannerModel.setFacebookapptime("");
                                    plannerModel.setFancyappdate("");
                                    plannerModel.setFancyapptime("");
                                    plannerModel.setWeheartitappdate("");
                                    plannerModel.setWeheartitapptime("");
                                    plannerModel.setThehuntappdate("");
                                    plannerModel.setThehuntapptime("");
                                    plannerModel.setJuxtapostappdate("");
                                    plannerModel.setJuxtapostapptime("");
                                    plannerModel.setWheretogetappdate("");
                                    plannerModel.setWheretogetapptime("");
                                    plannerModel.setKitappdate("");
                                    plannerModel.setKitapptime("");
                                    plannerModel.setShopcadeappdate("");
                                    plannerModel.setShopcadeapptime("");
                                    plannerModel.setPolyvoreappdate("");
                                    plannerModel.setPolyvoreapptime("");
                                    plannerModel.setYoutubeappdate("");
                                    plannerModel.setYoutubeapptime("");
                                    plannerModel.setTiktokappdate("");
                                    plannerModel.setTiktokapptime("");

                                    plannerModel.setInstagramtimezone("");
                                    plannerModel.setWanelotimezone("");
                                    plannerModel.setKeeptimezone("");
                                    plannerModel.setFacebookPagetimezone("");
                                    plannerModel.setTumblrtimezone("");
                                    plannerModel.setTwittertimezone("");
                                    plannerModel.setPinteresttimezone("");
                                    plannerModel.setFacebooktimezone("");
                                    plannerModel.setFancytimezone("");
                                    plannerModel.setWeheartittimezone("");
                                    plannerModel.setThehunttimezone("");
                                    plannerModel.setJuxtaposttimezone("");
                                    plannerModel.setWheretogettimezone("");
                                    plannerModel.setKittimezone("");
                                    plannerModel.setShopcadetimezone("");
                                    plannerModel.setPolyvoretimezone("");
                                    plannerModel.setYoutubetimezone("");
                                    plannerModel.setTiktoktimezone("");

                                    plannerModel.setFbShareAs("");
                                    plannerModel.setTwitterShareAs("");
                                    plannerModel.setFbPageShareAs("");
                                    plannerModel.setTumblrShareAs("");
                                    // A new list per row, into which the product branch merges
                                    // selected images.
                                    plannerModel.setSelected_images(new ArrayList<String>());
                                    // The entry is re-parsed from its string form into its own
                                    // JSONObject.
                                    String val = plannerJsonArr.get(i).toString();
                                    JSONObject innerObject = new JSONObject(val);
                                    String entity = innerObject.optString("entity");
                                    String batchId = innerObject.optString("batch_id");
                                    JSONArray imagesArr = innerObject.optJSONArray("images");
                                    String product_image = innerObject.optString("thumbnail");
                                    String image = innerObject.optString("image");
                                    JSONArray dataJsonArr = innerObject.optJSONArray("data");
                                    plannerModel.setBatchId(batchId);
                                    plannerModel.setEntity(entity);
                                    // Success and fail start false; data items below can only
                                    // switch them on, so one item with a matching status marks the
                                    // whole row.
                                    plannerModel.setSuccess(false);
                                    plannerModel.setFail(false);
                                    // type defaults to 0 when absent.
                                    int type = innerObject.optInt("type", 0);
                                    plannerModel.setType(type);
                                    String name = innerObject.optString("name");
                                    // A name is taken only when non-empty; otherwise the empty
                                    // default stays.
                                    if (name != null && name.length() > 0) {
                                        plannerModel.setName(name);
                                    }
                                    // Titbit entries read channel statuses as integers; the else
                                    // branch reads product entries with string statuses and a
                                    // wider set of channel codes.
                                    if (entity.contentEquals("Titbit")) {
                                        plannerModel.setIsProduct(true);
                                        // getString throws when entityId is missing, and that
                                        // abandons the whole reply in the outer catch.
                                        String product_id = innerObject.getString("entityId");
                                        plannerModel.setProduct_id(product_id);
                                        if (dataJsonArr != null && dataJsonArr.length() > 0) {
                                            for (int j = 0; j < dataJsonArr.length(); j++) {
                                                JSONObject dataObj = dataJsonArr.optJSONObject(j);
                                                String timezone = dataObj.optString("timezone_app");
                                                String scheduled_time = dataObj.optString("scheduled_time");
                                                JSONArray dependsArray = dataObj.optJSONArray("dependent");
                                                // Splits on runs of spaces, so the first part
                                                // becomes the channel's scheduled date and the
                                                // second its time; the value must contain a space
                                                // for the time part to exist.
                                                String[] split = scheduled_time.split(" +");
                                                JSONObject item_info = dataObj.optJSONObject("item_info");
                                                JSONObject meta = dataObj.optJSONObject("meta");
                                                // item_info must be present for every data entry.
                                                // collectionName may be absent, and an empty object
                                                // stands in then.
                                                JSONObject collectionNameObj = item_info.optJSONObject("collectionName");
                                                if (collectionNameObj == null) {
                                                    collectionNameObj = new JSONObject();
                                                }
                                                // Only the first data item supplies the row's entity
                                                // id, image, selected image and video.
                                                if (j == 0) {
                                                    plannerModel.setEntity_id(dataObj.getString("entityId"));
                                                    String thumbnail1 = item_info.optString("thumbnail");
                                                    String img = item_info.optString("image");
                                                    // A usable image wins; otherwise the thumbnail is
                                                    // used, with https: prefixed when it lacks http, so
                                                    // a value starting with // becomes an https address.
                                                    // An empty thumbnail or the literal text null leaves
                                                    // no image.
                                                    if (img != null && img.length() > 0 && !img.endsWith("no-image-selected.png")) {
                                                        thumbnail1 = img;
                                                    } else {
                                                        if (thumbnail1 != null && thumbnail1.length() > 0 && !thumbnail1.contentEquals("null")) {
                                                            if (!thumbnail1.contains("http")) {
                                                                thumbnail1 = "https:" + thumbnail1;
                                                            }
                                                        } else {
                                                            thumbnail1 = "";
                                                        }
                                                    }
                                                    plannerModel.setImage(thumbnail1);
                                                    // Type 22 replaces the image with the raw thumbnail
                                                    // when that thumbnail is non-empty and not the text
                                                    // null.
                                                    int type2 = innerObject.optInt("type", 1);
                                                    if (type2 == 22 && item_info.optString("thumbnail") != null && item_info.optString("thumbnail").length() > 0 && !item_info.optString("thumbnail").contentEquals("null")) {
                                                        plannerModel.setImage(item_info.optString("thumbnail"));
                                                    }
                                                    // getString throws when image is missing from
                                                    // item_info.
                                                    plannerModel.setSelectedImage(item_info.getString("image"));
                                                    int type3 = innerObject.optInt("type", 1);
                                                    // Types 8, 11 and 12 take the video as it is; type
                                                    // 22 takes it only when non-empty and not the text
                                                    // null.
                                                    if (type3 == 8 || type3 == 11 || type3 == 12) {
                                                        plannerModel.setVideo(item_info.optString("video"));
                                                    }
                                                    int type4 = innerObject.optInt("type", 1);
                                                    if (type4 == 22 && item_info.optString("video") != null && item_info.optString("video").length() > 0 && !item_info.optString("video").contentEquals("null")) {
                                                        plannerModel.setVideo(item_info.optString("video"));
                                                    }
                                                }
                                                String channel_id = dataObj.optString("channel_id");
                                                String entity_idobct = dataObj.getString("entityId");
                                                // Integer status, 1 when absent. Traced below: 4
                                                // gives 200 and success, 9 gives 500 and fail, 2
                                                // sets both flags and gives 100, and any other value
                                                // keeps 0.
                                                int success = dataObj.optInt("status", 1);
                                                String status = "0";
                                                if (success == 4 || success == 2) {
                                                    status = "200";
                                                    plannerModel.setSuccess(true);
                                                }
                                                if (success == 9 || success == 2) {
                                                    plannerModel.setFail(true);
                                                    status = "500";
                                                    if (success == 2) {
                                                        status = "100";
                                                    }
                                                }
                                                // Every data item's id is kept, so a row spanning
                                                // three channels holds three entity ids.
                                                plannerModel.getEntityIds().add(entity_idobct);
                                                // The channel code picks the branch; a code matched
                                                // by none still adds its id and status flags but
                                                // enables no channel.
                                                if (dataObj.getString("code").contentEquals("pinterest")) {
                                                    plannerModel.setPinterest(true);
                                                    plannerModel.setPinterestappdate(split[0]);
                                                    plannerModel.setPinterestapptime(split[1]);
                                                    plannerModel.setPinteresttimezone(timezone);

                                                    plannerModel.setPinterest_channel_id(channel_id);
                                                    // Text and title are copied only when non-empty,
                                                    // leaving the empty defaults otherwise.
                                                    if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length() > 0) {
                                                        plannerModel.setPinterestPromotionalText(item_info.getString("promotionalText"));
                                                    }
                                                    if (item_info.getString("title") != null && item_info.getString("title").length() > 0) {
                                                        plannerModel.setPinterestTittle(item_info.getString("title"));
                                                    }
                                                    plannerModel.setPinterestURL(item_info.optString("url"));

                                                    // depends_on is read by startCancelSchedule when
                                                    // deciding whether removing a Titbit row needs a
                                                    // full reload.
                                                    plannerModel.setDepends_on(dataObj.optString("depends_on"));

                                                    // Board and section come from collectionName, which
                                                    // is an empty object when absent, so both then read
                                                    // as empty.
                                                    plannerModel.setPinterestBoard(collectionNameObj.optString("board"));
                                                    plannerModel.setPinterestSection(collectionNameObj.optString("section"));

                                                    plannerModel.setPinterestStatus(status);
                                                    // Pinterest and Facebook page use the
                                                    // has_rolling_shares flag and read the config only
                                                    // when it is true; Tumblr, Twitter and Instagram
                                                    // below treat the config's presence as the flag.
                                                    plannerModel.setPinteresthasRollingShares(dataObj.optBoolean("has_rolling_shares", false));
                                                    plannerModel.setPinterestisRollingShares(false);
                                                    if (dataObj.optBoolean("has_rolling_shares", false)) {
                                                        JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                        if (rolling_share_config != null) {
                                                            plannerModel.setPinterestrollingEvery(rolling_share_config.optInt("every"));
                                                            plannerModel.setPinterestrollingTimes(rolling_share_config.optInt("times"));
                                                        }
                                                    }
                                                } else if (dataObj.getString("code").contentEquals("facebook_page")) {
                                                    plannerModel.setFacebookPage(true);
                                                    plannerModel.setFacebookPageappdate(split[0]);
                                                    plannerModel.setFacebookPageapptime(split[1]);
                                                    plannerModel.setFacebookPagetimezone(timezone);

                                                    plannerModel.setFacebookPage_channel_id(channel_id);
                                                    if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length() > 0) {
                                                        plannerModel.setFbPagePromotionalText(item_info.getString("promotionalText"));
                                                    }
                                                    if (item_info.getString("title") != null && item_info.getString("title").length() > 0) {
                                                        plannerModel.setFbPageTittle(item_info.getString("title"));
                                                    }
                                                    plannerModel.setFbPageURL(item_info.optString("url"));
                                                    plannerModel.setFbPageShareAs(item_info.optString("shareAs"));
                                                    // The collection comes from collectionName's
                                                    // collection key.
                                                    plannerModel.setFbPageCollection(collectionNameObj.optString("collection"));

                                                    plannerModel.setFacebookPageStatus(status);
                                                    plannerModel.setFbPagehasRollingShares(dataObj.optBoolean("has_rolling_shares", false));
                                                    plannerModel.setFbPageisRollingShares(false);
                                                    if (dataObj.optBoolean("has_rolling_shares", false)) {
                                                        JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                        if (rolling_share_config != null) {
                                                            plannerModel.setFbPagerollingEvery(rolling_share_config.optInt("every"));
                                                            plannerModel.setFbPagerollingTimes(rolling_share_config.optInt("times"));
                                                        }
                                                    }
                                                } else if (dataObj.getString("code").contentEquals("tumblr")) {
                                                    plannerModel.setTumblr(true);
                                                    plannerModel.setTumblrappdate(split[0]);
                                                    plannerModel.setTumblrapptime(split[1]);
                                                    plannerModel.setTumblrtimezone(timezone);

                                                    plannerModel.setTumblr_channel_id(channel_id);
                                                    // Tumblr text and title are stored without the
                                                    // non-empty check used for Pinterest.
                                                    plannerModel.setTumblrPromotionalText(item_info.getString("promotionalText"));
                                                    plannerModel.setTumblrTittle(item_info.getString("title"));
                                                    // getString throws when hashTag is missing; a
                                                    // present but empty value is stored as an empty
                                                    // hashtag.
                                                    String hashTag = item_info.getString("hashTag");
                                                    if (hashTag != null && hashTag.length() > 0) {
                                                        plannerModel.setTumblrHashtag(hashTag);
                                                    } else {
                                                        plannerModel.setTumblrHashtag("");
                                                    }
                                                    plannerModel.setTumblrURL(item_info.optString("url"));
                                                    plannerModel.setTumblrShareAs(item_info.optString("shareAs"));
                                                    // The blog name comes from collectionName's blog
                                                    // key.
                                                    plannerModel.setTumblrBlog(collectionNameObj.optString("blog"));
                                                    JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                    plannerModel.setTumblrisRollingShares(false);
                                                    // The mere presence of rolling_share_config turns
                                                    // Tumblr rolling on.
                                                    if (rolling_share_config != null) {
                                                        plannerModel.setTumblrhasRollingShares(true);
                                                        plannerModel.setTumblrrollingEvery(rolling_share_config.optInt("every"));
                                                        plannerModel.setTumblrrollingTimes(rolling_share_config.optInt("times"));
                                                    }
                                                    plannerModel.setTumblrStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("twitter")) {
                                                    // Twitter rolling settings go into the twtr fields
                                                    // for Titbit rows; the product branch stores them in
                                                    // the general ones.
                                                    JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                    plannerModel.setTwitter(true);
                                                    plannerModel.setTwitterappdate(split[0]);
                                                    plannerModel.setTwitterapptime(split[1]);
                                                    plannerModel.setTwittertimezone(timezone);
                                                    plannerModel.setTwitter_channel_id(channel_id);
                                                    plannerModel.setTwitterPromotionalText(item_info.getString("promotionalText"));
                                                    plannerModel.setTwitterShareAs(item_info.optString("shareAs"));
                                                    plannerModel.setTwtrisRollingShares(false);
                                                    if (rolling_share_config != null) {
                                                        plannerModel.setTwtrhasRollingShares(true);
                                                        plannerModel.setTwtrrollingEvery(rolling_share_config.optInt("every"));
                                                        plannerModel.setTwtrrollingTimes(rolling_share_config.optInt("times"));
                                                    }
                                                    plannerModel.setTwitterStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("instagram")) {
                                                    plannerModel.setInstagram(true);
                                                    plannerModel.setInstagramappdate(split[0]);
                                                    plannerModel.setInstagramapptime(split[1]);
                                                    plannerModel.setInstagramtimezone(timezone);
                                                    plannerModel.setInstagram_channel_id(channel_id);

                                                    // Defaults to false when the key is missing.
                                                    plannerModel.setInstagramPostVideoAsReel(item_info.optBoolean("post_video_as_reel", false));

                                                    plannerModel.setInstagramPromotionalText(item_info.getString("promotionalText"));
                                                    // The account is stored only when non-empty and not
                                                    // the text null, so the empty default stays
                                                    // otherwise.
                                                    if (collectionNameObj != null) {
                                                        String account = collectionNameObj.optString("account");
                                                        if (account != null && account.length() > 0 && !account.contentEquals("null")) {
                                                            plannerModel.setInstagramCollection(collectionNameObj.optString("account"));
                                                        }
                                                    }

                                                    JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                    plannerModel.setInstagramisRollingShares(false);
                                                    // As with Tumblr, a present config alone turns
                                                    // Instagram rolling on.
                                                    if (rolling_share_config != null) {
                                                        plannerModel.setInstagramhasRollingShares(true);
                                                        plannerModel.setInstagramrollingEvery(rolling_share_config.optInt("every"));
                                                        plannerModel.setInstagramrollingTimes(rolling_share_config.optInt("times"));
                                                    }
                                                    plannerModel.setInstagramStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("youtube")) {
                                                    plannerModel.setYoutube(true);
                                                    plannerModel.setYoutubeappdate(split[0]);
                                                    plannerModel.setYoutubeapptime(split[1]);
                                                    plannerModel.setYoutubetimezone(timezone);

                                                    // YouTube fields are read with optString, so missing
                                                    // keys give empty strings instead of throwing.
                                                    plannerModel.setYoutubePromotionalText(item_info.optString("promotionalText"));
                                                    plannerModel.setYoutubeTittle(item_info.optString("title"));
                                                    String hashTag = item_info.optString("hashTag");
                                                    if (hashTag != null && hashTag.length() > 0) {
                                                        plannerModel.setYoutubeHashtag(hashTag);
                                                    } else {
                                                        plannerModel.setYoutubeHashtag("");
                                                    }
                                                    plannerModel.setYoutube_channel_id(channel_id);
                                                    plannerModel.setYoutubeCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setYoutubeVideoCategory(collectionNameObj.optString("video_category"));
                                                    // Visibility is looked up by the numeric
                                                    // post_visibility, 1 when absent, through
                                                    // CollectionArrayUtil for this channel. meta is
                                                    // dereferenced here and in the TikTok branch, so
                                                    // those items need it.
                                                    plannerModel.setYoutubePostVisibility(CollectionArrayUtil.getTagNameById(String.valueOf(meta.optInt("post_visibility", 1)), "youtube", channel_id));

                                                    // Dependent ids are collected; onComplete refuses
                                                    // removal of any row whose list is non-empty.
                                                    if (dependsArray != null && dependsArray.length() > 0) {
                                                        for (int k = 0; k < dependsArray.length(); k++) {
                                                            String val1 = dependsArray.get(k).toString();
                                                            plannerModel.getDependent().add(val1);
                                                        }
                                                    }

                                                    plannerModel.setYoutubeStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("tiktok")) {
                                                    plannerModel.setTiktok(true);
                                                    plannerModel.setTiktokappdate(split[0]);
                                                    plannerModel.setTiktokapptime(split[1]);
                                                    plannerModel.setTiktoktimezone(timezone);

                                                    plannerModel.setTiktokPromotionalText(item_info.optString("promotionalText"));
                                                    plannerModel.setTiktok_channel_id(channel_id);
                                                    // TikTok options come from meta, each false when
                                                    // absent; visibility falls back to an underscore.
                                                    plannerModel.setTiktokPostCommentAllowed(meta.optBoolean("post_comment_allowed", false));
                                                    plannerModel.setTiktokPostDuetAllowed(meta.optBoolean("post_duet_allowed", false));
                                                    plannerModel.setTiktokPostStitchAllowed(meta.optBoolean("post_stitch_allowed", false));
                                                    plannerModel.setTiktokOrganicContent(meta.optBoolean("brand_organic_toggle", false));
                                                    plannerModel.setTiktokBrandContent(meta.optBoolean("brand_content_toggle", false));
                                                    plannerModel.setTiktokPostVisibility(meta.optString("post_visibility", "_"));

                                                    plannerModel.setTiktokStatus(status);
                                                }
                                            }
                                        }
                                    } else {
                                        // Product rows are also marked as products, which
                                        // separates scheduled rows from the empty slots added by
                                        // addDataToList.
                                        plannerModel.setIsProduct(true);
                                        // The thumbnail is preferred, with https: added when it
                                        // lacks http; otherwise the plain image is used when
                                        // non-empty.
                                        if (product_image != null && product_image.length() > 0 && !product_image.contentEquals("null")) {
                                            if (!product_image.contains("http")) {
                                                product_image = "https:" + product_image;
                                            }
                                            plannerModel.setImage(product_image);
                                        } else {
                                            if (image != null && image.length() > 0) {
                                                plannerModel.setImage(image);
                                            }
                                        }
                                        // Images are inserted in order, skipping null or empty
                                        // objects, and only the first one kept is flagged true.
                                        // For items empty, a, b, image a lands at index 0 flagged
                                        // true and b at index 1.
                                        if (imagesArr != null && imagesArr.length() > 0) {
                                            int order = 0;
                                            for (int j = 0; j < imagesArr.length(); j++) {
                                                JSONObject imagObj = imagesArr.optJSONObject(j);
                                                if (imagObj != null && imagObj.length() > 0) {
                                                    String url = imagObj.optString("url");
                                                    ImagesOfProduct imags = new ImagesOfProduct("", url, "", order == 0);
                                                    plannerModel.getImages().add(order, imags);
                                                    order = order + 1;
                                                }
                                            }
                                        }
                                        // getString throws when product_id is missing.
                                        String entity_id = innerObject.getString("product_id");
                                        plannerModel.setProduct_id(entity_id);
                                        String product_price = innerObject.optString("price");
                                        String prod_currency = innerObject.optString("currency");
                                        String description = innerObject.optString("description");
                                        String hashTag = innerObject.optString("hashTag");
                                        // Currency is stored only together with a non-empty price.
                                        if (product_price != null && product_price.length() > 0) {
                                            plannerModel.setProduct_price(product_price);
                                            plannerModel.setCurrency(prod_currency);
                                        }
                                        if (description != null && description.length() > 0) {
                                            plannerModel.setDescription(description);
                                        }
                                        if (hashTag != null && hashTag.length() > 0) {
                                            plannerModel.setHashtag(hashTag);
                                        }
                                        if (dataJsonArr != null && dataJsonArr.length() > 0) {
                                            for (int j = 0; j < dataJsonArr.length(); j++) {
                                                JSONObject dataObj = dataJsonArr.optJSONObject(j);
                                                String timezone = dataObj.optString("timezone_app");
                                                // Same scheduled_time split as the Titbit branch.
                                                String[] split = dataObj.optString("scheduled_time").split(" +");
                                                JSONObject item_info = dataObj.optJSONObject("item_info");
                                                JSONObject collectionNameObj = item_info.optJSONObject("collectionName");
                                                if (collectionNameObj == null) {
                                                    collectionNameObj = new JSONObject();
                                                }
                                                // The first data item's image replaces the
                                                // thumbnail-based image chosen above.
                                                if (j == 0) {
                                                    plannerModel.setEntity_id(dataObj.getString("entityId"));
                                                    plannerModel.setSelectedImage(item_info.getString("image"));
                                                    plannerModel.setImage(item_info.getString("image"));
                                                }
                                                // Selected images from all data items are merged
                                                // without duplicates.
                                                JSONArray selected_images = item_info.optJSONArray("selected_images");
                                                if (selected_images != null && selected_images.length() > 0) {
                                                    for (int k = 0; k < selected_images.length(); k++) {
                                                        if (!plannerModel.getSelected_images().contains(selected_images.optString(k))) {
                                                            plannerModel.getSelected_images().add(selected_images.optString(k));
                                                        }
                                                    }
                                                }

                                                String channel_id = dataObj.optString("channel_id");
                                                String entity_idobct = dataObj.getString("entityId");
                                                // Product statuses are strings, 200 when absent: 200
                                                // sets success, 500 sets fail, and 100 sets both.
                                                String status = dataObj.optString("status", "200");
                                                if (status.contentEquals("200") || status.contentEquals("100")) {
                                                    plannerModel.setSuccess(true);
                                                }
                                                if (status.contentEquals("500") || status.contentEquals("100")) {
                                                    plannerModel.setFail(true);
                                                }
                                                plannerModel.getEntityIds().add(entity_idobct);
                                                // Each recognised code switches its channel on and
                                                // stores its date, time, zone, channel id, texts,
                                                // collection fields and status.
                                                if (dataObj.getString("code").contentEquals("wanelo")) {
                                                    plannerModel.setWanelo(true);
                                                    plannerModel.setWaneloappdate(split[0]);
                                                    plannerModel.setWaneloapptime(split[1]);
                                                    plannerModel.setWanelotimezone(timezone);

                                                    plannerModel.setWanelo_channel_id(channel_id);
                                                    plannerModel.setWaneloPromotionalText(item_info.getString("promotionalText"));
                                                    plannerModel.setWaneloTittle(item_info.getString("title"));
                                                    // Collection and category come from collectionName,
                                                    // empty when it is absent.
                                                    plannerModel.setWaneeloCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setWaneeloCategory(collectionNameObj.optString("category"));
                                                    plannerModel.setWaneloStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("keep")) {
                                                    plannerModel.setKeep(true);
                                                    plannerModel.setKeepappdate(split[0]);
                                                    plannerModel.setKeepapptime(split[1]);
                                                    plannerModel.setKeeptimezone(timezone);

                                                    plannerModel.setKeep_channel_id(channel_id);
                                                    plannerModel.setKeepTittle(item_info.getString("title"));
                                                    plannerModel.setKeepCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setKeepStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("fancy")) {
                                                    plannerModel.setFancy(true);
                                                    plannerModel.setFancyappdate(split[0]);
                                                    plannerModel.setFancyapptime(split[1]);
                                                    plannerModel.setFancytimezone(timezone);

                                                    plannerModel.setFancy_channel_id(channel_id);
                                                    plannerModel.setFancyTittle(item_info.getString("title"));
                                                    plannerModel.setFancyDescription(item_info.getString("description"));
                                                    plannerModel.setFancyCategory(collectionNameObj.optString("category"));
                                                    plannerModel.setFancylist(collectionNameObj.optString("list"));
                                                    plannerModel.setFancyStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("thehunt")) {
                                                    plannerModel.setThehunt(true);
                                                    plannerModel.setThehuntappdate(split[0]);
                                                    plannerModel.setThehuntapptime(split[1]);
                                                    plannerModel.setThehunttimezone(timezone);

                                                    plannerModel.setThehunt_channel_id(channel_id);
                                                    plannerModel.setHuntTittle(item_info.getString("title"));
                                                    plannerModel.setHuntDescription(item_info.getString("description"));
                                                    plannerModel.setHuntCollection(collectionNameObj.optString("hunt"));
                                                    plannerModel.setThehuntStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("juxtapost")) {
                                                    plannerModel.setJuxtapost(true);
                                                    plannerModel.setJuxtapostappdate(split[0]);
                                                    plannerModel.setJuxtapostapptime(split[1]);
                                                    plannerModel.setJuxtaposttimezone(timezone);

                                                    plannerModel.setJuxtapost_channel_id(channel_id);
                                                    plannerModel.setJuxtapostTittle(item_info.getString("title"));
                                                    plannerModel.setJuxtapostDescription(item_info.getString("description"));
                                                    plannerModel.setJuxtapostCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setJuxtapostStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("wheretoget")) {
                                                    plannerModel.setWheretoget(true);
                                                    plannerModel.setWheretogetappdate(split[0]);
                                                    plannerModel.setWheretogetapptime(split[1]);
                                                    plannerModel.setWheretogettimezone(timezone);

                                                    plannerModel.setWheretoget_channel_id(channel_id);
                                                    plannerModel.setWheretogetTittle(item_info.getString("title"));
                                                    plannerModel.setWheretogetDescription(item_info.getString("description"));
                                                    // The collection, category and tag are read from the
                                                    // garment, sex and tag keys.
                                                    plannerModel.setWheretogetCollection(collectionNameObj.optString("garment"));
                                                    plannerModel.setWheretogetCategory(collectionNameObj.optString("sex"));
                                                    plannerModel.setWheretogetTag(collectionNameObj.optString("tag"));

                                                    plannerModel.setWheretogetStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("kit")) {
                                                    plannerModel.setKit(true);
                                                    plannerModel.setKitappdate(split[0]);
                                                    plannerModel.setKitapptime(split[1]);
                                                    plannerModel.setKittimezone(timezone);

                                                    plannerModel.setKit_channel_id(channel_id);
                                                    plannerModel.setKitTittle(item_info.getString("title"));
                                                    plannerModel.setKitDescription(item_info.getString("description"));
                                                    plannerModel.setKitCollection(collectionNameObj.optString("kit"));
                                                    plannerModel.setKitStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("shopcade")) {
                                                    plannerModel.setShopcade(true);
                                                    plannerModel.setShopcadeappdate(split[0]);
                                                    plannerModel.setShopcadeapptime(split[1]);
                                                    plannerModel.setShopcadetimezone(timezone);

                                                    plannerModel.setShopcade_channel_id(channel_id);
                                                    plannerModel.setShopcadeTittle(item_info.getString("title"));
                                                    plannerModel.setShopcadeDescription(item_info.getString("description"));
                                                    plannerModel.setShopcadeCategory(collectionNameObj.optString("category"));
                                                    plannerModel.setShopcadelist(collectionNameObj.optString("list"));
                                                    plannerModel.setShopcadeStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("weheartit")) {
                                                    plannerModel.setWeheartit(true);
                                                    plannerModel.setWeheartitappdate(split[0]);
                                                    plannerModel.setWeheartitapptime(split[1]);
                                                    plannerModel.setWeheartittimezone(timezone);

                                                    plannerModel.setWeheartit_channel_id(channel_id);
                                                    plannerModel.setWeHeartItTittle(item_info.getString("title"));
                                                    // getString throws when hashTag is missing; an empty
                                                    // value is stored as an empty hashtag.
                                                    String itemHashTag = item_info.getString("hashTag");
                                                    if (itemHashTag != null && itemHashTag.length() > 0) {
                                                        plannerModel.setWeHeartItHashtag(itemHashTag);
                                                    } else {
                                                        plannerModel.setWeHeartItHashtag("");
                                                    }
                                                    plannerModel.setWeHeartItCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setWeheartitStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("polyvore")) {
                                                    plannerModel.setPolyvore(true);
                                                    plannerModel.setPolyvoreappdate(split[0]);
                                                    plannerModel.setPolyvoreapptime(split[1]);
                                                    plannerModel.setPolyvoretimezone(timezone);

                                                    plannerModel.setPolyvore_channel_id(channel_id);
                                                    plannerModel.setPolyvoreTittle(item_info.getString("title"));
                                                    String itemHashTag = item_info.getString("hashTag");
                                                    if (itemHashTag != null && itemHashTag.length() > 0) {
                                                        plannerModel.setPolyvoreHashtag(itemHashTag);
                                                    } else {
                                                        plannerModel.setPolyvoreHashtag("");
                                                    }
                                                    plannerModel.setPolyvoreCollection(collectionNameObj.optString("collection"));
                                                    plannerModel.setPolyvoreStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("facebook")) {
                                                    plannerModel.setFacebook(true);
                                                    plannerModel.setFacebookappdate(split[0]);
                                                    plannerModel.setFacebookapptime(split[1]);
                                                    plannerModel.setFacebooktimezone(timezone);

                                                    plannerModel.setFacebook_channel_id(channel_id);
                                                    // Facebook text and title fall back to empty strings
                                                    // when empty.
                                                    if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length() > 0) {
                                                        plannerModel.setFbPromotionalText(item_info.getString("promotionalText"));
                                                    } else {
                                                        plannerModel.setFbPromotionalText("");
                                                    }
                                                    if (item_info.getString("title") != null && item_info.getString("title").length() > 0) {
                                                        plannerModel.setFbTittle(item_info.getString("title"));
                                                    } else {
                                                        plannerModel.setFbTittle("");
                                                    }
                                                    plannerModel.setFbShareAs(item_info.optString("shareAs"));
                                                    Log.d("facebook", "_includePrice" + item_info.optInt("includePrice"));
                                                    // optInt gives 0 both for a missing key and for 0,
                                                    // so either turns the price off.
                                                    if (item_info.optInt("includePrice") == 0) {
                                                        plannerModel.setFbIncludePrice(false);
                                                    }
                                                    plannerModel.setFacebookStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("pinterest")) {
                                                    plannerModel.setPinterest(true);
                                                    plannerModel.setPinterestappdate(split[0]);
                                                    plannerModel.setPinterestapptime(split[1]);
                                                    plannerModel.setPinteresttimezone(timezone);

                                                    plannerModel.setPinterest_channel_id(channel_id);
                                                    if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length() > 0) {
                                                        plannerModel.setPinterestPromotionalText(item_info.getString("promotionalText"));
                                                    }
                                                    if (item_info.getString("title") != null && item_info.getString("title").length() > 0) {
                                                        plannerModel.setPinterestTittle(item_info.getString("title"));
                                                    }
                                                    // Unlike the Titbit branch, product Pinterest items
                                                    // store no URL or rolling settings.
                                                    plannerModel.setPinterestBoard(collectionNameObj.optString("board"));
                                                    plannerModel.setPinterestSection(collectionNameObj.optString("section"));
                                                    plannerModel.setPinterestStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("facebook_page")) {
                                                    plannerModel.setFacebookPage(true);
                                                    plannerModel.setFacebookPageappdate(split[0]);
                                                    plannerModel.setFacebookPageapptime(split[1]);
                                                    plannerModel.setFacebookPagetimezone(timezone);

                                                    plannerModel.setFacebookPage_channel_id(channel_id);
                                                    if (item_info.getString("promotionalText") != null && item_info.getString("promotionalText").length() > 0) {
                                                        plannerModel.setFbPagePromotionalText(item_info.getString("promotionalText"));
                                                    }
                                                    if (item_info.getString("title") != null && item_info.getString("title").length() > 0) {
                                                        plannerModel.setFbPageTittle(item_info.getString("title"));
                                                    }
                                                    Log.d("FBPage", "_" + item_info.optString("shareAs"));
                                                    plannerModel.setFbPageShareAs(item_info.optString("shareAs"));
                                                    plannerModel.setFbPageCollection(collectionNameObj.optString("collection"));
                                                    Log.d("FBPage", "_includePrice" + item_info.optInt("includePrice"));
                                                    // The page's include-price flag follows the same
                                                    // rule as Facebook's.
                                                    if (item_info.optInt("includePrice") == 0) {
                                                        plannerModel.setFbPageIncludePrice(false);
                                                    }
                                                    plannerModel.setFacebookPageStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("tumblr")) {
                                                    plannerModel.setTumblr(true);
                                                    plannerModel.setTumblrappdate(split[0]);
                                                    plannerModel.setTumblrapptime(split[1]);
                                                    plannerModel.setTumblrtimezone(timezone);

                                                    plannerModel.setTumblr_channel_id(channel_id);
                                                    plannerModel.setTumblrPromotionalText(item_info.getString("promotionalText"));
                                                    plannerModel.setTumblrTittle(item_info.getString("title"));
                                                    String itemHashTag = item_info.getString("hashTag");
                                                    if (itemHashTag != null && itemHashTag.length() > 0) {
                                                        plannerModel.setTumblrHashtag(itemHashTag);
                                                    } else {
                                                        plannerModel.setTumblrHashtag("");
                                                    }
                                                    Log.d("Tumblr", "_" + item_info.optString("shareAs"));
                                                    plannerModel.setTumblrShareAs(item_info.optString("shareAs"));
                                                    plannerModel.setTumblrBlog(collectionNameObj.optString("blog"));
                                                    JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");
                                                    // Tumblr rolling is on whenever a config is present.
                                                    if (rolling_share_config != null) {
                                                        plannerModel.setTumblrhasRollingShares(true);
                                                        plannerModel.setTumblrrollingEvery(rolling_share_config.optInt("every"));
                                                        plannerModel.setTumblrrollingTimes(rolling_share_config.optInt("times"));
                                                    }
                                                    plannerModel.setTumblrStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("twitter")) {
                                                    JSONObject rolling_share_config = dataObj.optJSONObject("rolling_share_config");

                                                    plannerModel.setTwitter(true);
                                                    plannerModel.setTwitterappdate(split[0]);
                                                    plannerModel.setTwitterapptime(split[1]);
                                                    plannerModel.setTwittertimezone(timezone);
                                                    plannerModel.setTwitter_channel_id(channel_id);
                                                    plannerModel.setTwitterPromotionalText(item_info.getString("promotionalText"));
                                                    // Twitter's include-price flag follows the same
                                                    // rule.
                                                    if (item_info.optInt("includePrice") == 0) {
                                                        plannerModel.setTwitterIncludePrice(false);
                                                    }
                                                    plannerModel.setTwitterShareAs(item_info.optString("shareAs"));
                                                    // For product rows Twitter rolling uses the general
                                                    // rolling fields, which startCancelSchedule checks
                                                    // for non-Titbit rows.
                                                    if (rolling_share_config != null) {
                                                        plannerModel.setHasRollingShares(true);
                                                        plannerModel.setRollingEvery(rolling_share_config.optInt("every"));
                                                        plannerModel.setRollingTimes(rolling_share_config.optInt("times"));
                                                    }
                                                    plannerModel.setTwitterStatus(status);
                                                } else if (dataObj.getString("code").contentEquals("instagram")) {
                                                    plannerModel.setInstagram(true);
                                                    plannerModel.setInstagramappdate(split[0]);
                                                    plannerModel.setInstagramapptime(split[1]);
                                                    plannerModel.setInstagramtimezone(timezone);
                                                    plannerModel.setInstagram_channel_id(channel_id);
                                                    plannerModel.setInstagramPromotionalText(item_info.getString("promotionalText"));
                                                    // The Instagram account is taken only when non-empty
                                                    // and not the text null.
                                                    if (collectionNameObj != null) {
                                                        String account = collectionNameObj.optString("account");
                                                        if (account != null && account.length() > 0 && !account.contentEquals("null")) {
                                                            plannerModel.setInstagramCollection(collectionNameObj.optString("account"));
                                                        }
                                                    }
                                                    plannerModel.setInstagramStatus(status);
                                                }
                                            }
                                        }
                                    }
                                    // Stays null if the date text cannot be split as expected.
                                    Date postDate = null;
                                    try {
                                        String date_stime = innerObject.optString("date_by_user_timezone");
                                        date_stime = date_stime.trim();
                                        // The date must read as month name, day, a comma, then the
                                        // year; the day and month are swapped below into dd MMM
                                        // yyyy order.
                                        String[] date_split = date_stime.split(",");
                                        String timestart = innerObject.optString("time_by_user_timezone");
                                        timestart = timestart.trim();
                                        String[] time_split = timestart.split(" ");
                                        String[] split_date = date_split[0].split(" ");
                                        // 12-hour time converted to 24-hour: 02:30 PM becomes
                                        // 14:30, 12:15 PM stays 12:15, 12:10 AM becomes 0:10, and
                                        // morning hours up to 11 pass unchanged.
                                        if (time_split[1].contentEquals("PM")) {
                                            String[] split_time = time_split[0].split(":");
                                            if (Integer.parseInt(split_time[0]) <= 11) {
                                                split_time[0] = String.valueOf(Integer.parseInt(split_time[0]) + 12);
                                            }
                                            time_split[0] = split_time[0] + ":" + split_time[1];
                                        } else {
                                            String[] split_time = time_split[0].split(":");
                                            if (Integer.parseInt(split_time[0]) > 11) {
                                                split_time[0] = String.valueOf(0);
                                                time_split[0] = split_time[0] + ":" + split_time[1];
                                            }
                                        }
                                        // The year part is appended directly after the day and
                                        // month, so it must begin with its own space for the
                                        // pattern to match.
                                        String DateMMDDYY = "" + split_date[1] + " " + split_date[0] + "" + date_split[1] + " " + time_split[0];
                                        Log.d("Time", "_" + DateMMDDYY);
                                        // Parsed in the device's default zone, like the slots and
                                        // the current time, so comparisons line up.
                                        postDate = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).parse(DateMMDDYY);
                                        Log.d("DATE", "_" + postDate.toString());
                                        String orignal_stime = innerObject.optString("time_by_user_timezone");
                                        String[] original_time_split = orignal_stime.split(" ");
                                        // A second pass sets the display fields: PM hours below 12
                                        // gain 12, so 2:30 PM gives hour and actual hour 14.
                                        if (original_time_split[1].contentEquals("PM")) {
                                            plannerModel.setDayStatus("pm");
                                            String[] split_time = original_time_split[0].split(":");
                                            if (Integer.parseInt(split_time[0]) < 12) {
                                                split_time[0] = String.valueOf(Integer.parseInt(split_time[0]) + 12);
                                            }
                                            plannerModel.setHour(Integer.valueOf(split_time[0]));
                                            plannerModel.setActualhour(Integer.valueOf(split_time[0]));
                                            // Minute is set to 0 so the spinner always offers all
                                            // four quarters for scheduled rows; the real minute
                                            // goes into selectminute.
                                            plannerModel.setMinute(0);
                                            plannerModel.setSelectminute(Integer.valueOf(split_time[1]));
                                            plannerModel.setTime(split_time[0] + ":" + split_time[1] + " pm");
                                        } else {
                                            // In the morning hour keeps the 12 of 12 AM for
                                            // display while actualhour becomes 0, so 12:45 AM
                                            // gives hour 12, actual hour 0, minute 45 and text
                                            // 12:45 am.
                                            plannerModel.setDayStatus("am");
                                            String[] split_time = original_time_split[0].split(":");
                                            plannerModel.setHour(Integer.valueOf(split_time[0]));
                                            plannerModel.setActualhour(Integer.valueOf(split_time[0]));
                                            if (Integer.valueOf(split_time[0]) == 12) {
                                                plannerModel.setActualhour(0);
                                            }
                                            plannerModel.setMinute(0);
                                            plannerModel.setSelectminute(Integer.valueOf(split_time[1]));
                                            plannerModel.setTime(split_time[0] + ":" + split_time[1] + " am");
                                        }

                                        // Replace the empty slot at the same time with the scheduled post
                                        boolean isExist = false;
                                        // Only empty slots are matched, by actual hour and minute,
                                        // and only the first is removed: a post at 15:00 takes the
                                        // 15:00 slot, a post at 15:10 matches none so both rows
                                        // stay, and two posts at the same time both remain.
                                        int iindex = 0;
                                        for (int j = 0; j < products_planner_list.size(); j++) {
                                            if (products_planner_list.get(j).getActualhour() == plannerModel.getActualhour() && products_planner_list.get(j).getSelectminute() == plannerModel.getSelectminute()) {
                                                if (!products_planner_list.get(j).getIsProduct()) {
                                                    isExist = true;
                                                    iindex = j;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isExist) {
                                            products_planner_list.remove(iindex);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    // Past days are read-only, today allows editing only for posts
                                    // still ahead of now, and future days allow editing.
                                    if (today.contentEquals("yesterday")) {
                                        plannerModel.setShowEdit(false);
                                    } else if (today.contentEquals("today")) {
                                        Date currDate = new Date();
                                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
                                        calendar.setTime(currDate);
                                        // Current time in the user's zone, rendered and parsed the
                                        // same way as postDate so both sit on the same clock.
                                        String currentDate2 = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
                                        try {
                                            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                                            currDate = simpleTimeFormat.parse(currentDate2);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Strictly after, to the minute.
                                        if (postDate.after(currDate)) {
                                            plannerModel.setShowEdit(true);
                                        } else {
                                            plannerModel.setShowEdit(false);
                                        }
                                    } else {
                                        plannerModel.setShowEdit(true);
                                    }
                                    plannerModel.setDate(postDate);
                                    products_planner_list.add(plannerModel);
                                }
                                // Sorting uses the model's natural order, interleaving scheduled
                                // rows with the remaining empty slots.
                                Collections.sort(products_planner_list);
                                Log.d("Planner", "data size_" + products_planner_list.size() + "_" + activityVisible);
                                // The list is refreshed even while paused; only the progress
                                // dialog is tied to visibility.
                                adapter.setFeedResponse(products_planner_list);
                                if (activityVisible) {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                            } else {
                                if (activityVisible) {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }
                                Log.d("Planner", "No data");
                                // The empty message appears only for past days; today and future
                                // days still show their empty slots.
                                if (today.contentEquals("yesterday")) {
                                    noScheduleText.setVisibility(View.VISIBLE);
                                }
                                // The adapter is refreshed with the slots alone.
                                adapter.setFeedResponse(products_planner_list);
                            }
                        } else {
                            if (activityVisible) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                // && binds tighter than ||, so a status_code from 400 to 499, or
                                // an error message containing Invalid Token, gets a dialog whose
                                // OK logs the user out; a status of 500 with any other message
                                // gets a plain warning.
                                if (jsonObject.getInt("status_code") >= 400 && jsonObject.getInt("status_code") < 500 || jsonObject.getString("error_message").contains("Invalid Token")) {
                                    CustomDialogs.singleButtonDialogWithCalback(UserPlannerActivity.this, jsonObject.getString("error_message"), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Utils.do_logout(UserPlannerActivity.this, myPrefrence);
                                        }
                                    });
                                } else {
                                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception here is reported to Crashlytics; entries added before it
                        // stay in the list but the adapter is not refreshed.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (activityVisible) {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // An unsuccessful HTTP status only closes the dialog; no message is shown.
                    if (activityVisible) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call also only closes the dialog.
                if (activityVisible) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Appends one empty slot at hour:minute on the given day, marked as not a product so
     * hitService can replace it and editScheduledTime skips the server call. Hour 0 minute 15
     * gives display hour 12, actual hour 0 and text 12:15 am; hour 14 minute 0 gives text 14:0 pm,
     * keeping the 24-hour hour and unpadded minute.
     */
    private void addDataToList(Integer hour, int minute, Date date) {
        String dateVal = "";
        Calendar calendarPost = Calendar.getInstance();
        calendarPost.setTime(date);
        // The day's text with the slot's hour and minute, parsed below into that exact time in the
        // device's zone.
        dateVal = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR) + " " + hour + ":" + minute;
        try {
            SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
            date = simpleTimeFormat.parse(dateVal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        UserPlannerModel plannerModel = new UserPlannerModel();
        plannerModel.setType(0);
        plannerModel.setImage("");
        plannerModel.setName("Choose Your Product");
        plannerModel.setProduct_id("");
        plannerModel.setIsProduct(false);
        // Empty slots are editable until the tap handler checks whether their time has passed.
        plannerModel.setShowEdit(true);
        plannerModel.setDate(date);
        plannerModel.setActualhour(hour);
        plannerModel.setHour(hour);
        // Midnight shows as 12 while actualhour keeps 0 for time arithmetic.
        if (hour == 0) {
            plannerModel.setHour(12);
        }
        plannerModel.setMinute(minute);
        plannerModel.setSelectminute(minute);
        // Hours from 12 upward are pm, so 12 reads 12:0 pm.
        if (hour > 11) {
            plannerModel.setTime(hour + ":" + minute + " pm");
            plannerModel.setDayStatus("pm");
        } else {
            if (hour == 0) {
                plannerModel.setTime("12:" + minute + " am");
            } else {
                plannerModel.setTime(hour + ":" + minute + " am");
            }
            plannerModel.setDayStatus("am");
        }
        products_planner_list.add(plannerModel);
    }

    /**
     * Dismisses any open sheet first, then acts on the view that finished its ripple; edit and
     * remove are ignored while the screen is not visible.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        switch (rippleView.getId()) {
            case R.id.product_layout:
                schedulePost("Product");
                break;
            case R.id.deleteIcon:
                // The close icon finishes directly, without the calendar reset finishPlanner does
                // on back.
                finish();
                break;
            case R.id.collage_layout:
                schedulePost("Collage");
                break;
            case R.id.collagex_layout:
                schedulePost("CollageX");
                break;
            case R.id.gif_layout:
                schedulePost("GIF");
                break;
            case R.id.video_layout:
                schedulePost("Video");
                break;
            case R.id.date1_layout:
                // Rows one to four select minutes 0, 15, 30 and 45 in editScheduledTime.
                changeScheduleTime(1);
                break;
            case R.id.date2_layout:
                changeScheduleTime(2);
                break;
            case R.id.date3_layout:
                changeScheduleTime(3);
                break;
            case R.id.date4_layout:
                changeScheduleTime(4);
                break;
            case R.id.edit_layout:
                if (activityVisible) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    // Titbit rows use the shout-out edit path, all others the product edit path.
                    if (products_planner_list.get(selected_position).getEntity().contentEquals("Titbit")) {
                        EditShoutOut();
                    } else {
                        EditProduct();
                    }
                }
                break;
            case R.id.remove_layout:
                if (activityVisible) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                    // Removal is refused while the row has dependent ids, which only YouTube items
                    // of Titbit entries fill.
                    if (products_planner_list.get(selected_position).getDependent().size() > 0) {
                        CustomDialogs.showWarningDialog(this, "Remove not allowed because some post in this batch are required to for other post", getResources().getString(R.string.ok), true).show();
                    } else {
                        startCancelSchedule(selected_position);
                    }
                }
                break;
        }
    }

    /**
     * Runs the change only while the screen is visible.
     */
    private void changeScheduleTime(int who) {
        if (activityVisible) {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            editScheduledTime(who);
        }
    }

    /**
     * Writes the chosen minute into the row and redraws before checking the time, so a refused
     * change has to be put back. who 1 to 4 maps to 0, 15, 30 and 45, with any other value falling
     * to 45. Empty slots only change locally; scheduled rows are checked against now and then sent
     * to the server.
     */
    private void editScheduledTime(int who) {
        // Kept so a passed time or a server failure can restore the original minute.
        int previsMinute = products_planner_list.get(selected_position).getSelectminute();
        if (who == 1) {
            products_planner_list.get(selected_position).setSelectminute(0);
        } else if (who == 2) {
            products_planner_list.get(selected_position).setSelectminute(15);
        } else if (who == 3) {
            products_planner_list.get(selected_position).setSelectminute(30);
        } else {
            products_planner_list.get(selected_position).setSelectminute(45);
        }
        adapter.setFeedResponse(products_planner_list);
        // Only scheduled rows reach the server; an empty slot just shows the new minute.
        if (products_planner_list.get(selected_position).getIsProduct()) {
            // check time
            Calendar calendarPost = Calendar.getInstance();
            calendarPost.setTime(products_planner_list.get(selected_position).getDate());
            // Row day plus its hour and new minute, compared on the same device-zone clock as the
            // current time.
            String selectedDate = calendarPost.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMM", Locale.US).format(calendarPost.getTime()) + " " + calendarPost.get(Calendar.YEAR);
            String selectedTime = products_planner_list.get(selected_position).getActualhour() + ":" + products_planner_list.get(selected_position).getSelectminute();
            Date currentDate = new Date();
            Date bookDate = new Date();
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
            calendar.setTime(currentDate);
            String Date_MMMDDYY = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US) + " " + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
            selectedDate = selectedDate + " " + selectedTime;
            try {
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US);
                currentDate = simpleTimeFormat.parse(Date_MMMDDYY);
                bookDate = simpleTimeFormat.parse(selectedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: a row moved from 14:00 to :30 at 14:20 gives 14:30 later than now, so the
            // server call goes ahead carrying 0 for rollback; at 14:40 the minute returns to 0 and
            // a warning is shown.
            if (currentDate.before(bookDate)) {
                startChangeScheduleTime(selected_position, previsMinute);
            } else {
                products_planner_list.get(selected_position).setSelectminute(previsMinute);
                adapter.setFeedResponse(products_planner_list);
                CustomDialogs.showWarningDialog(this, "You can't shedule a product in already passed time.", getResources().getString(R.string.ok), true).show();
            }
        }
    }

    /**
     * Replaces any showing progress dialog with a new one; it is only shown while the activity is
     * not finishing, and any exception while doing so restarts the app at SplashActivity.
     */
    private void showProductDialog(String msg, boolean cancelable) {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new CustomProgressDialog(this);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setCancelable(cancelable);
            if (!isFinishing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Clears the task and starts SplashActivity fresh, then finishes this screen.
     */
    private void sendToHome() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Back goes through finishPlanner so the week calendar is reset first.
     */
    @Override
    public void onBackPressed() {
        finishPlanner();
    }

    /**
     * Resets the week calendar before finishing; if the reset throws, SplashActivity is started in
     * a fresh task and this screen still finishes.
     */
    private void finishPlanner() {
        try {
            weekCalendar.reset();
        } catch (Exception e) {
            Log.d("Planner", "finishPlanner" + e);
            sendToHome();
        }
        finish();
    }

    /**
     * refreshDashBoard runs before activityVisible is set; the warning dialogs it shows do not
     * check the flag, and the feed reply it may trigger is handled later.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDashBoard();
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on network callbacks skip their dialogs.
        activityVisible = false;
    }


    /**
     * Decides on resume whether another screen changed the schedule. update_scheduled_list wins
     * and reloads with no message. Otherwise, with change_calndr_Dtae set, it marks the dashboard
     * for update, reloads, and shows a message: a post or product update confirmation when
     * update_planner_product is set, depending on shout_out_change, or a scheduling confirmation
     * unless shout_out_create is set. Each flag is cleared as it is consumed so the message
     * appears once.
     */
    private void refreshDashBoard() {
        if (Constants.update_scheduled_list) {
            Constants.update_scheduled_list = false;
            refreshPlannerList();
        } else if (change_calndr_Dtae) {
            Constants.updateDashboard = true;
            change_calndr_Dtae = false;
            refreshPlannerList();
            if (Constants.update_planner_product) {
                Constants.update_planner_product = false;
                if (Constants.shout_out_change) {
                    Constants.shout_out_change = false;
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, "Your scheduled Post has been updated successfully.", getResources().getString(R.string.ok), true).show();
                } else {
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, "Your scheduled Product has been updated successfully.", getResources().getString(R.string.ok), true).show();
                }
            } else {
                if (Constants.shout_out_create) {
                    Constants.shout_out_create = false;
                } else {
                    CustomDialogs.showWarningDialog(UserPlannerActivity.this, "Product successfully scheduled.", getResources().getString(R.string.ok), true).show();
                }
            }
        }
    }

    /**
     * Reloads the day stored in the static fields. The day offset from originaldate moves the
     * calendar selection; a later day loads as tomorrow, while today or any earlier day loads
     * today. With the stored day three days ahead, the difference of 259,200,000 ms divided by the
     * 86,400,000 ms in a day gives 3, selecting three days from now and loading it as tomorrow.
     * Any exception restarts the app at SplashActivity.
     */
    private void refreshPlannerList() {
        try {
            // selctMnth is 1-based while Calendar months are 0-based, hence the minus one.
            Date bookDate = getDate(selctYear, selctMnth - 1, selctDate);
            long diff = bookDate.getTime() - originaldate.getTime();
            float daysBetweenF = diff / 8.64E07F;
            // The cast drops any fractional day.
            int daysBetween = (int) daysBetweenF;
            // The offset is added to the current instant rather than to originaldate.
            weekCalendar.setSelectedDate(new DateTime().plusDays(daysBetween));
            if (daysBetween > 0) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
                calendar.setTime(bookDate);
                String tomorrowDate = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", " + (calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
                setData("tomorrow", bookDate, tomorrowDate);
            } else {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(myPrefrence.getuserTimezoneName()));
                calendar.setTime(originaldate);
                String selectedFullDate = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + ", " + (calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + calendar.get(Calendar.YEAR));
                setData("today", originaldate, selectedFullDate);
            }
        } catch (Exception e) {
            Log.d("Planner", "refreshDashBoard" + e);
            sendToHome();
        }
    }

    /**
     * Midnight of the given day in the device's default zone; month is 0-based, and the calendar's
     * default leniency rolls out-of-range values over, so day 32 of month index 0 lands in the
     * following month.
     */
    public static Date getDate(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Clears the shared Constants.product_detail_array and adds one ProductEditDetail per channel
     * the row uses, in a fixed order with the row's price and currency on each, then opens
     * PlannerProductDetailDialog without arguments, so the array is the only data handed over from
     * here.
     */
    private void showAlreadyPostDialog(Context mContext, UserPlannerModel plannerModel) {
        Constants.product_detail_array.clear();
        if (plannerModel.getInstagram()) {
            // Instagram
            ProductEditDetail detail = new ProductEditDetail("instagram", plannerModel.getInstagramPromotionalText(), "", "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), "", "", "", plannerModel.getInstagramStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        // shareAsLink is true unless the share mode is exactly image, so a null or empty mode
        // counts as a link.
        if (plannerModel.getFacebookPage()) {
            // Facebook page
            boolean shareAsLink = true;
            if (plannerModel.getFbPageShareAs() != null && plannerModel.getFbPageShareAs().contentEquals("image")) {
                shareAsLink = false;
            }
            ProductEditDetail detail = new ProductEditDetail("facebook_page", plannerModel.getFbPagePromotionalText(), plannerModel.getFbPageTittle(), "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getFbPageCollection(), "", "", plannerModel.getFacebookPageStatus(), shareAsLink);
            Constants.product_detail_array.add(detail);
        }
        // Twitter passes only its promotional text and status besides price and currency.
        if (plannerModel.getTwitter()) {
            //Twitter
            ProductEditDetail detail = new ProductEditDetail("twitter", plannerModel.getTwitterPromotionalText(), "", "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), "", "", "", plannerModel.getTwitterStatus(), false);
            // Adds the Twitter entry to the shared array.
            Constants.product_detail_array.add(detail);
        }
        // Pinterest passes its title and board but no promotional text.
        if (plannerModel.getPinterest()) {
            // Pinterest
            ProductEditDetail detail = new ProductEditDetail("pinterest", "", plannerModel.getPinterestTittle(), "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getPinterestBoard(), "", "", plannerModel.getPinterestStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        // YouTube passes text, title, hashtag, collection and video category.
        if (plannerModel.getYoutube()) {
            //Youtube
            ProductEditDetail detail = new ProductEditDetail("youtube", plannerModel.getYoutubePromotionalText(), plannerModel.getYoutubeTittle(), "", plannerModel.getYoutubeHashtag(), plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getYoutubeCollection(), plannerModel.getYoutubeVideoCategory(), "", plannerModel.getYoutubeStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getTiktok()) {
            //Tiktok
            ProductEditDetail detail = new ProductEditDetail("tiktok", plannerModel.getTiktokPromotionalText(), "", "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), "", "", "", plannerModel.getTiktokStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        // Tumblr applies the same image-or-link rule and passes its blog as the collection.
        if (plannerModel.getTumblr()) {
            //Tumblr
            boolean shareAsLink = true;
            if (plannerModel.getTumblrShareAs() != null && plannerModel.getTumblrShareAs().contentEquals("image")) {
                shareAsLink = false;
            }
            ProductEditDetail detail = new ProductEditDetail("tumblr", plannerModel.getTumblrPromotionalText(), plannerModel.getTumblrTittle(), "", plannerModel.getTumblrHashtag(), plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getTumblrBlog(), "", "", plannerModel.getTumblrStatus(), shareAsLink);
            Constants.product_detail_array.add(detail);
        }
        // The remaining channels pass title, description, hashtag, collection and category values
        // as each one stores them.
        if (plannerModel.getPolyvore()) {
            // Polyvore
            ProductEditDetail detail = new ProductEditDetail("polyvore", "", plannerModel.getPolyvoreTittle(), "", plannerModel.getPolyvoreHashtag(), plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getPolyvoreCollection(), "", "", plannerModel.getPolyvoreStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getWanelo()) {
            // Wanelo
            ProductEditDetail detail = new ProductEditDetail("wanelo", plannerModel.getWaneloPromotionalText(), plannerModel.getWaneloTittle(), "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getWaneeloCollection(), plannerModel.getWaneeloCategory(), "", plannerModel.getWaneloStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getFancy()) {
            // Fancy
            ProductEditDetail detail = new ProductEditDetail("fancy", "", plannerModel.getFancyTittle(), plannerModel.getFancyDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getFancylist(), plannerModel.getFancyCategory(), "", plannerModel.getFancyStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getWeheartit()) {
            //We Heart it
            ProductEditDetail detail = new ProductEditDetail("weheartit", "", plannerModel.getWeHeartItTittle(), "", plannerModel.getWeHeartItHashtag(), plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getWeHeartItCollection(), "", "", plannerModel.getWeheartitStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getKeep()) {
            //Keep
            ProductEditDetail detail = new ProductEditDetail("keep", "", plannerModel.getKeepTittle(), "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getKeepCollection(), "", "", plannerModel.getKeepStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getShopcade()) {
            //Shopcade
            ProductEditDetail detail = new ProductEditDetail("shopcade", "", plannerModel.getShopcadeTittle(), plannerModel.getShopcadeDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getShopcadelist(), plannerModel.getShopcadeCategory(), "", plannerModel.getShopcadeStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getThehunt()) {
            // The Hunt
            ProductEditDetail detail = new ProductEditDetail("thehunt", "", plannerModel.getHuntTittle(), plannerModel.getHuntDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getHuntCollection(), "", "", plannerModel.getThehuntStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getJuxtapost()) {
            //JuxtaPost
            ProductEditDetail detail = new ProductEditDetail("juxtapost", "", plannerModel.getJuxtapostTittle(), plannerModel.getJuxtapostDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getJuxtapostCollection(), "", "", plannerModel.getJuxtapostStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getWheretoget()) {
            // Where To Get
            ProductEditDetail detail = new ProductEditDetail("wheretoget", "", plannerModel.getWheretogetTittle(), plannerModel.getWheretogetDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getWheretogetCollection(), plannerModel.getWheretogetCategory(), plannerModel.getWheretogetTag(), plannerModel.getWheretogetStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        if (plannerModel.getKit()) {
            // Kit
            ProductEditDetail detail = new ProductEditDetail("kit", "", plannerModel.getKitTittle(), plannerModel.getKitDescription(), "", plannerModel.getProduct_price(), plannerModel.getCurrency(), plannerModel.getKitCollection(), "", "", plannerModel.getKitStatus(), false);
            Constants.product_detail_array.add(detail);
        }
        // Facebook applies the same image-or-link rule and passes no collection.
        if (plannerModel.getFacebook()) {
            // Facebook
            boolean shareAsLink = true;
            if (plannerModel.getFbShareAs() != null && plannerModel.getFbShareAs().contentEquals("image")) {
                shareAsLink = false;
            }
            ProductEditDetail detail = new ProductEditDetail("facebook", plannerModel.getFbPromotionalText(), plannerModel.getFbTittle(), "", "", plannerModel.getProduct_price(), plannerModel.getCurrency(), "", "", "", plannerModel.getFacebookStatus(), shareAsLink);
            Constants.product_detail_array.add(detail);
        }
        // Shown through the fragment manager under the tag dialog.
        PlannerProductDetailDialog detailDialog = new PlannerProductDetailDialog();
        detailDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Row tap callback from the adapter: setAdapter treats flag false as a slot to fill and true
     * as a scheduled row whose details are shown, with msg used as the slot's time text.
     */
    public interface OnClickInterface {
        public void getCallBack(int position, String msg, boolean flag);
    }

    /**
     * Spinner callback from the adapter: setAdapter builds time choices when the flag is true and
     * shows edit and remove otherwise; the View argument is not used there.
     */
    public interface OnSpinnerClickInterface {
        public void getSpinnerCallBack(int position, View msg, boolean flag);
    }
}
