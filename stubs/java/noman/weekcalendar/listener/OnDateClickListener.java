/*
 * Stand-in for WeekCalendar's OnDateClickListener (noman.weekcalendar.listener, which the
 * registry does not serve), written for the Evnelio app from its callers.
 */
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {

    /** The tapped day, at the start of that day. */
    void onDateClick(DateTime dateTime);
}
