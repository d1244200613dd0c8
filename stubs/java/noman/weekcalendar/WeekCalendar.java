/*
 * Stand-in for WeekCalendar (noman.weekcalendar, which the registry does not serve), written for
 * the Evnelio app from its callers. A row of 7 day cells (short weekday and day of month): the
 * 7-day stretch, counted in whole weeks from the start date, that holds the selected date, which
 * is highlighted. Tapping a cell selects that day and tells the OnDateClickListener; setting the
 * start or selected date, or reset (back to the start date), only moves the row.
 */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.Days;

import noman.weekcalendar.listener.OnDateClickListener;

public class WeekCalendar extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF3F51B5;

    private final TextView[] cells = new TextView[7];
    private DateTime startDate = new DateTime().withTimeAtStartOfDay();
    private DateTime selectedDate = startDate;
    private OnDateClickListener listener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = firstShownDay().plusDays(index);
                    showWeek();
                    if (listener != null) {
                        listener.onDateClick(selectedDate);
                    }
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        showWeek();
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate.withTimeAtStartOfDay();
        selectedDate = this.startDate;
        showWeek();
    }

    public void setSelectedDate(DateTime selectedDate) {
        this.selectedDate = selectedDate.withTimeAtStartOfDay();
        showWeek();
    }

    public void reset() {
        selectedDate = startDate;
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private DateTime firstShownDay() {
        int days = Days.daysBetween(startDate, selectedDate).getDays();
        return startDate.plusDays(Math.floorDiv(days, 7) * 7);
    }

    private void showWeek() {
        DateTime first = firstShownDay();
        for (int i = 0; i < cells.length; i++) {
            DateTime day = first.plusDays(i);
            boolean selected = day.toLocalDate().equals(selectedDate.toLocalDate());
            cells[i].setText(day.dayOfWeek().getAsShortText() + "\n" + day.getDayOfMonth());
            cells[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            cells[i].setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }
}
