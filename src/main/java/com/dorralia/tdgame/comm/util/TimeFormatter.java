/*
 * Turns Unix timestamps given in seconds into text: format gives a yyyy-MM-dd date, and
 * getTimeRelativeToNow picks a wording by age. Both use shared static SimpleDateFormat instances,
 * which are not thread-safe.
 */
package com.dorralia.tdgame.comm.util;

import android.content.Context;

import com.dorralia.tdgame.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final SimpleDateFormat RELATIVE_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH);

    public static String format(long ts) {
        // The timestamp is in seconds, so it is scaled to milliseconds for Date.
        return DATE_FORMAT.format(new Date(ts * 1000));
    }

    public static String format(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static String getTimeRelativeToNow(Context context, long ts) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - ts;
        String result;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 60) {
            result = context.getString(R.string.time_now);
        } else if (diff < 3600) {
            // For example, a diff of 150 seconds gives 2 minutes, because the fraction is
            // truncated.
            int minutes = (int) (diff / 60.0);
            result = String.format(context.getString(R.string.time_minutes_before), minutes);
        } else if (diff < 365 * 24 * 3600) {
            result = RELATIVE_FORMAT.format(new Date(ts * 1000));
        } else {
            result = format(ts);
        }
        return result;
    }
}
