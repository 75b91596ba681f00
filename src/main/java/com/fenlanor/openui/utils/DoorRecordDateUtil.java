/*
 * Builds three month entries, newest first, and pairs each with a string resource and a "yyyy-MM"
 * key. It gets the keys by stepping one calendar back a month per entry.
 */
package com.fenlanor.openui.utils;

import com.fenlanor.openui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The months the door records can be filtered by: this month and the two before it.
 */
public class DoorRecordDateUtil {
    private static final int[] NAMES = {R.string.this_month, R.string.last_month, R.string.month_before_last};

    public static List<DoorRecordDateBean> getRecentMonths() {
        List<DoorRecordDateBean> months = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Locale.US keeps the key in ASCII digits whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.US);
        for (int nameResId : NAMES) {
            DoorRecordDateBean bean = new DoorRecordDateBean();
            bean.nameResId = nameResId;
            bean.monthKey = format.format(calendar.getTime());
            months.add(bean);
            // Calendar rolls over the year, so starting in a January gives that January, then the
            // December and November of the year before.
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    /**
     * A month: the text shown for it and its key for the record query ("yyyy-MM").
     */
    public static class DoorRecordDateBean {
        public int nameResId;
        public String monthKey;
    }
}
