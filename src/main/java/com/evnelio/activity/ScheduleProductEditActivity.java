/*
 * Lets the user pick a date, time and time zone for one entry of the shared
 * Constants.edit_planr_product_edit_array list, writes the choice back into that list and closes.
 * onCreate takes its starting values from one of three sources: the entry's own schedule;
 * otherwise the last schedule kept on entry 0, if any entry is scheduled; otherwise the current
 * clock and the saved preference zone. The two picker listeners keep the date and time fields and
 * labels in step. onComplete copies the label texts and the spinner choice into the entry's first
 * ProductDetail.
 */
package com.evnelio.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.model.ProductDetail;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleProductEditActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, RippleView.OnRippleCompleteListener {
    /**
     * Picker state. month is zero-based, as Calendar and DatePicker use it, so it is shifted by
     * one whenever it is parsed from text or shown as text.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    Textview_Proximanova_Content date, time;
    /**
     * Position in the shared list of the entry being edited, taken from the "index" intent extra;
     * it is 0 when the extra is absent.
     */
    int index;
    Spinner takeHrSpinner;
    /**
     * Spinner position to preselect; it stays 0, the first zone, when no stored or preferred zone
     * is looked up.
     */
    private int timeValueIndex = 0;
    MyPreference myPrefrence;
    /**
     * When true, saving applies the chosen schedule to every entry. It is only set when no entry
     * is scheduled yet and the preference asks for a shared schedule.
     */
    boolean sameSchedule = false;
    List<String> collectionspinnerArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        Utils.disableSoftKeyBoard(this);

        index = getIntent().getIntExtra("index", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        myPrefrence = new MyPreference(this);
        time = (Textview_Proximanova_Content) findViewById(R.id.time_picker);
        date = (Textview_Proximanova_Content) findViewById(R.id.date_picker);
        takeHrSpinner = (Spinner) findViewById(R.id.time_spinner);
        takeHrSpinner.setOnItemSelectedListener(this);

        RippleView scheduleLayout = (RippleView) findViewById(R.id.scheduleLayout);
        scheduleLayout.setOnRippleCompleteListener(this);
        time.setOnClickListener(this);
        date.setOnClickListener(this);
        Constants.userTimeZone = new LinkedHashMap<>();
        Constants.userTimeZone = Utils.loadUserTimeZone(ScheduleProductEditActivity.this);
        collectionspinnerArray = new ArrayList<>();
        collectionspinnerArray = CollectionArrayUtil.getTimezoneArray(collectionspinnerArray);

        // When the list is null, the fields keep their zero defaults and the schedule button does
        // nothing.
        if (Constants.edit_planr_product_edit_array != null) {
            // Only the first ProductDetail of each entry carries schedule data, both here and in
            // onComplete.
            if (Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_toschedule()) {
                String final_date = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_schedule_date();
                String final_time = Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_schedule_time();

                // Whitespace is stripped before parsing because the date label built at the end of
                // onCreate ends with a space, and that text is saved as it is.
                final_date = final_date.replaceAll("\\s", "");
                final_time = final_time.replaceAll("\\s", "");
                String date[] = final_date.split("-");
                year = Integer.parseInt(date[0]);
                month = Integer.parseInt(date[1]);
                day = Integer.parseInt(date[2]);
                // Stored months are one-based, so a stored month of 3 becomes index 2 for the
                // pickers.
                month = month - 1;
                // Time text has the "H:mm" form the labels write, so "9:05" gives hour 9 and min
                // 5.
                String time[] = final_time.split(":");
                hour = Integer.parseInt(time[0]);
                min = Integer.parseInt(time[1]);
                timeValueIndex = collectionspinnerArray.indexOf(Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).getProduct_schedule_timezone());
            } else {
                boolean val = false;
                // Checks whether any entry is already scheduled; if one is, the last saved
                // schedule is offered as the starting point.
                for (int i = 0; i < Constants.edit_planr_product_edit_array.size(); i++) {
                    if (Constants.edit_planr_product_edit_array.get(i).getProduct_detail().get(0).getProduct_toschedule()) {
                        val = true;
                        break;
                    }
                }
                if (val) {
                    // The Last_schedule_* values are kept only on entry 0, which onComplete writes
                    // on every save.
                    String final_date = Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).getLast_schedule_date();
                    String final_time = Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).getLast_schedule_time();

                    final_date = final_date.replaceAll("\\s", "");
                    final_time = final_time.replaceAll("\\s", "");
                    String date[] = final_date.split("-");
                    year = Integer.parseInt(date[0]);
                    month = Integer.parseInt(date[1]);
                    day = Integer.parseInt(date[2]);
                    month = month - 1;
                    String time[] = final_time.split(":");
                    hour = Integer.parseInt(time[0]);
                    min = Integer.parseInt(time[1]);
                    timeValueIndex = collectionspinnerArray.indexOf(Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).getLast_schedule_timezone());
                } else {
                    // Nothing is scheduled yet, so the fields start from now; the shared-schedule
                    // preference is honoured only in this case.
                    if (myPrefrence.getsameSchedule()) {
                        sameSchedule = true;
                    }
                    final Calendar c = Calendar.getInstance();
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    min = c.get(Calendar.MINUTE);
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    if (myPrefrence.getuserTimezone() != null && myPrefrence.getuserTimezone().length() > 0)
                        timeValueIndex = collectionspinnerArray.indexOf(myPrefrence.getuserTimezone());
                }
            }
        }
        // Minutes are zero-padded to two digits and hours are not, so 9 and 5 show as "9:05".
        String strMinutes = String.format("%02d", min);
        takeHrSpinner.setPadding(30, 0, 0, 0);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, collectionspinnerArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        takeHrSpinner.setAdapter(dataAdapter);
        takeHrSpinner.setSelection(timeValueIndex);
        time.setText(new StringBuilder().append(hour).append(":").append(strMinutes));
        // If the user never opens the date picker, this trailing space becomes part of the saved
        // date.
        date.setText(new StringBuilder().append(year).append("-")
                .append(month + 1).append("-").append(day).append(" "));
    }

    /**
     * Stores the picked date; selectedMonth is zero-based, so the label shows month + 1, here with
     * no trailing space.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            date.setText(new StringBuilder().append(year).append("-")
                    .append(month + 1).append("-").append(day));
        }
    };

    /**
     * selectedHour arrives as 0 to 23 even in a 12-hour dialog, so the label stays in 24-hour
     * form.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMin) {
            hour = selectedHour;
            min = selectedMin;
            String strMinutes = String.format("%02d", min);
            time.setText(new StringBuilder().append(hour).append(":").append(strMinutes));
        }
    };

    /**
     * The delete icon closes the screen without saving; the schedule button writes to the shared
     * list and then closes.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int i = rippleView.getId();
        if (i == R.id.deleteIcon) {
            finish();
        } else if (i == R.id.scheduleLayout) {
            if (Constants.edit_planr_product_edit_array != null) {
                // With sameSchedule, every entry gets the same date, time and zone; the entry at
                // index is written again just below.
                if (sameSchedule) {
                    for (int num = 0; num < Constants.edit_planr_product_edit_array.size(); num++) {
                        Constants.edit_planr_product_edit_array.get(num).getProduct_detail().get(0).setProduct_toschedule(true);
                        Constants.edit_planr_product_edit_array.get(num).getProduct_detail().get(0).setProduct_schedule_date(date.getText().toString());
                        Constants.edit_planr_product_edit_array.get(num).getProduct_detail().get(0).setProduct_schedule_time(time.getText().toString());
                        Constants.edit_planr_product_edit_array.get(num).getProduct_detail().get(0).setProduct_schedule_timezone(takeHrSpinner.getSelectedItem().toString());
                    }
                }
                // The saved values are the label texts, not the int fields, so they carry the
                // label formatting.
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_toschedule(true);
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_schedule_date(date.getText().toString());
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_schedule_time(time.getText().toString());
                Constants.edit_planr_product_edit_array.get(index).getProduct_detail().get(0).setProduct_schedule_timezone(takeHrSpinner.getSelectedItem().toString());
                // Entry 0 also keeps this choice as the last schedule, which onCreate offers for
                // entries that are not yet scheduled.
                Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).setLast_schedule_date(date.getText().toString());
                Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).setLast_schedule_time(time.getText().toString());
                Constants.edit_planr_product_edit_array.get(0).getProduct_detail().get(0).setLast_schedule_timezone(takeHrSpinner.getSelectedItem().toString());
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.time_picker) {
            // The false argument asks for a 12-hour display; the listener still receives a 0 to 23
            // hour.
            new TimePickerDialog(this, timePickerListener, hour, min, false).show();
        } else if (i == R.id.date_picker) {
            DatePickerDialog dialog = new DatePickerDialog(this, datePickerListener, year, month, day);
            // Days before today cannot be picked, since the lower bound is one second before now.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        }
    }

    /**
     * The selection is read straight from the spinner in onComplete, so nothing is needed here.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
