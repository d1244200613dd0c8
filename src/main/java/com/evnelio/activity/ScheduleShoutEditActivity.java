/*
 * Lets the user pick a date, time and timezone for one entry of the shared list
 * Constants.edit_schedule_shout_edit_product_array, chosen by the "index" intent extra. onCreate
 * seeds the year, month, day, hour and minute fields and the spinner position from one of three
 * sources: the entry's own saved schedule, entry 0's last-used schedule, or the current clock with
 * the preferred timezone. The picker dialogs overwrite those fields and the two text views.
 * Tapping the schedule layout copies the shown text and the selected spinner item back into the
 * list, then finishes.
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
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

//Activity for the date time picker screen
public class ScheduleShoutEditActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RippleView.OnRippleCompleteListener {

	/**
	 * onComplete stores the text of these views as-is, so their format is the format saved into
	 * the list.
	 */
	Textview_Proximanova_Content date, time;

	Spinner takeHrSpinner;
	List<String> collectionspinnerArray;

	/**
	 * Position in the shared list of the entry being edited; it is 0 when the extra is missing.
	 */
	int index;

	MyPreference myPrefrence;

	/**
	 * Spinner position to select; it stays 0 unless a stored timezone is looked up, and indexOf
	 * gives -1 when that string is not in the list.
	 */
	private int timeValueIndex = 0;
	/**
	 * Set only when no entry is scheduled yet and the preference is on; it makes onComplete write
	 * the chosen schedule into every entry.
	 */
	boolean sameSchedule = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_schedule);
		Utils.disableSoftKeyBoard(this);

		index = getIntent().getIntExtra("index", 0);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		((RippleView) findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);

		myPrefrence = new MyPreference(this);

		time = findViewById(R.id.time_picker);
		date = findViewById(R.id.date_picker);

		takeHrSpinner = findViewById(R.id.time_spinner);
		takeHrSpinner.setOnItemSelectedListener(this);

		((RippleView) findViewById(R.id.scheduleLayout)).setOnRippleCompleteListener(this);

		// Event
		time.setOnClickListener(this);
		date.setOnClickListener(this);

		//load user timezones
		Constants.userTimeZone = new LinkedHashMap<>();
		// The empty map assigned just above is replaced at once by the loaded one.
		Constants.userTimeZone = Utils.loadUserTimeZone(this);
		collectionspinnerArray = new ArrayList<>();

		// This same list backs the spinner adapter, so indexOf positions below match spinner
		// positions.
		collectionspinnerArray = CollectionArrayUtil.getTimezoneArray(collectionspinnerArray);

		if (Constants.edit_schedule_shout_edit_product_array != null) {

			// There are three cases. If this entry is already scheduled, its own values are used
			// (else branch below). If it is unscheduled but another entry is scheduled, entry 0's
			// last-schedule values are used. If no entry is scheduled, the current time is used.
			if (!Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_toschedule()) {
				boolean isSame = false;
				for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
					if (Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).getProduct_toschedule()) {
						isSame = true;
						break;
					}
				}

				// Entry 0's last-schedule fields are refreshed on every save in onComplete, so
				// this reuses the most recently saved schedule.
				if (isSame) {
					String product_schedule_date = Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).getLast_schedule_date();
					String product_schedule_time = Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).getLast_schedule_time();

					// Whitespace is stripped before splitting, so text carrying the trailing space
					// that the date view adds still parses as year-month-day.
					product_schedule_date = product_schedule_date.replaceAll("\\s", "");
					product_schedule_time = product_schedule_time.replaceAll("\\s", "");

					String date[] = product_schedule_date.split("-");
					year = Integer.parseInt(date[0]);
					month = Integer.parseInt(date[1]);
					day = Integer.parseInt(date[2]);
					// The text holds a 1-based month but Calendar and DatePickerDialog use 0-based
					// months, so a text month of 5 becomes 4.
					month = month - 1;

					String time[] = product_schedule_time.split(":");
					hour = Integer.parseInt(time[0]);
					min = Integer.parseInt(time[1]);

					// check for spinner value
					timeValueIndex = collectionspinnerArray.indexOf(Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).getLast_schedule_timezone());
				} else {
					// This is the only place sameSchedule becomes true, and only when nothing in
					// the list is scheduled yet.
					if (myPrefrence.getsameSchedule()) {
						sameSchedule = true;
					}
					//current time
					Calendar c = Calendar.getInstance();
					hour = c.get(Calendar.HOUR_OF_DAY);
					min = c.get(Calendar.MINUTE);
					year = c.get(Calendar.YEAR);
					month = c.get(Calendar.MONTH);
					day = c.get(Calendar.DAY_OF_MONTH);

					if (myPrefrence.getuserTimezone() != null && myPrefrence.getuserTimezone().length() > 0) {
						timeValueIndex = collectionspinnerArray.indexOf(myPrefrence.getuserTimezone());
					}
				}
			} else {
				String product_schedule_date = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_date();
				String product_schedule_time = Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_time();

				product_schedule_date = product_schedule_date.replaceAll("\\s", "");
				product_schedule_time = product_schedule_time.replaceAll("\\s", "");

				String date[] = product_schedule_date.split("-");
				year = Integer.parseInt(date[0]);
				month = Integer.parseInt(date[1]);
				day = Integer.parseInt(date[2]);
				month = month - 1;

				String time[] = product_schedule_time.split(":");
				hour = Integer.parseInt(time[0]);
				min = Integer.parseInt(time[1]);

				// check for spinner value
				timeValueIndex = collectionspinnerArray.indexOf(Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).getProduct_schedule_timezone());

			}
		}

		// Minutes are zero-padded and hours are not, so 9 and 5 display as "9:05".
		String timeMin = String.format("%02d", min);

		//set padding field
		takeHrSpinner.setPadding(30, 0, 0, 0);
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, collectionspinnerArray);
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		takeHrSpinner.setAdapter(spinnerArrayAdapter);
		// This selection is the value onComplete later reads through getSelectedItem.
		takeHrSpinner.setSelection(timeValueIndex);

		time.setText(new StringBuilder()
				.append(hour).append(":")
				.append(timeMin));

		// The month is shown 1-based again, so a stored 4 displays as 5.
		date.setText(new StringBuilder()
				.append(year).append("-")
				.append(month + 1).append("-")
				.append(day).append(" "));

	}

	//on each field click events
	@Override
	public void onComplete(RippleView rv) {

		switch (rv.getId()) {
			case R.id.deleteIcon:
				finish();
				break;

			case R.id.scheduleLayout:
				//Save all the data in main list
				if (Constants.edit_schedule_shout_edit_product_array != null) {
					// With sameSchedule set, every entry gets the same date, time and timezone;
					// the writes to the index entry below then repeat the same values.
					if (sameSchedule) {
						for (int i = 0; i < Constants.edit_schedule_shout_edit_product_array.size(); i++) {
							Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_toschedule(true);

							Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_schedule_date(date.getText().toString());
							Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_schedule_time(time.getText().toString());
							Constants.edit_schedule_shout_edit_product_array.get(i).getShoutProductDetail().get(0).setProduct_schedule_timezone(takeHrSpinner.getSelectedItem().toString());

						}
					}

					Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_toschedule(true);

					Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_schedule_date(date.getText().toString());
					Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_schedule_time(time.getText().toString());
					Constants.edit_schedule_shout_edit_product_array.get(index).getShoutProductDetail().get(0).setProduct_schedule_timezone(takeHrSpinner.getSelectedItem().toString());

					// The last-schedule values always go to entry 0, whatever the index, because
					// onCreate reads them from entry 0 for unscheduled entries.
					Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).setLast_schedule_date(date.getText().toString());
					Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).setLast_schedule_time(time.getText().toString());
					Constants.edit_schedule_shout_edit_product_array.get(0).getShoutProductDetail().get(0).setLast_schedule_timezone(takeHrSpinner.getSelectedItem().toString());

					finish();
				}

				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.time_picker:
				// The false flag asks for 12-hour display, but the listener still receives a
				// 24-hour hour, which is what the view shows.
				new TimePickerDialog(this, timePickerListener, hour, min, false).show();
				break;

			case R.id.date_picker:

				DatePickerDialog dialog = new DatePickerDialog(this,
						datePickerListener, year, month, day);
				// The minimum is set one second before now, so today stays selectable while
				// earlier days are blocked.
				dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
				dialog.show();
		}

	}

	/**
	 * These fields are only set in onCreate when the shared list is non-null; otherwise they keep
	 * 0 and the dialogs open at those values.
	 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int min;

	// Date pick listener
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
		                      int selectedMonth, int selectedDay) {
			// The picker month is 0-based and is stored unchanged so it can be passed back to the
			// next DatePickerDialog; only the display adds 1.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			date.setText(new StringBuilder()
					.append(year).append("-")
					.append(month + 1).append("-")
					.append(day));

		}
	};

	// Time pick listener
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

		// when dialog box is closed, below method will be called.
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

			hour = selectedHour;
			min = selectedMinute;

			// The minutes use the same padding as onCreate, so 7 becomes "07".
			String timeMin = String.format("%02d", min);

			time.setText(new StringBuilder()
					.append(hour).append(":")
					.append(timeMin));

		}
	};


	// on item value selected
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
	}

	// no item value
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}
