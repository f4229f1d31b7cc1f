package resident.reliantparking.com.app.common;

import android.content.Context;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the order screens show them, "MM/dd/yyyy", and the picker's arguments for one.
 */
public class DateString {
    public static final String ARG_YEAR = "year";
    public static final String ARG_MONTH = "month";
    public static final String ARG_DAY = "day";
    private static final String SHOWN = "MM/dd/yyyy";

    public DateString(Context context) {
    }

    /** A picked date (month counted from 0). */
    public String stringToDate(int year, int month, int dayOfMonth) {
        // The picker counts months from 0, hence +1; e.g. month 11, day 3 becomes "12/03/" then
        // the year padded to four digits. Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d/%02d/%04d", month + 1, dayOfMonth, year);
    }

    /** A server date, "yyyy-MM-dd..." or already "MM/dd/yyyy". */
    public String stringToDate(String serverDate) {
        // Null or text with a slash comes back unchanged, so an already shown date can be passed
        // again.
        if (serverDate == null || serverDate.contains("/")) {
            return serverDate;
        }
        try {
            // Only the first 10 characters are parsed, dropping any time part; shorter text throws
            // IndexOutOfBounds and is returned as it was.
            return new SimpleDateFormat(SHOWN, Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(serverDate.substring(0, 10)));
        } catch (ParseException | IndexOutOfBoundsException e) {
            return serverDate;
        }
    }

    /** The picker's arguments for a shown date; today when it cannot be read. */
    public Bundle convertToDates(String shownDate) {
        // Starts as now, so an unreadable or null date leaves the picker on today.
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(SHOWN, Locale.US).parse(shownDate));
        } catch (ParseException | NullPointerException e) {
            // today
        }
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_YEAR, calendar.get(Calendar.YEAR));
        // MONTH is counted from 0, matching what stringToDate(int, int, int) expects back.
        bundle.putInt(ARG_MONTH, calendar.get(Calendar.MONTH));
        bundle.putInt(ARG_DAY, calendar.get(Calendar.DAY_OF_MONTH));
        return bundle;
    }
}
