/*
 * Describes one window in two forms: dayOfWeeks as a set of DayOfWeek values and workingDay as the
 * sum of their bits, which the caller keeps matching.
 */
package com.tuya.smart.sdk.optimus.lock.bean.ble;

import java.util.Set;

/**
 * When a temporary password works: all day, or on the given days between effectiveTime and
 * invalidTime (minutes of the day); workingDay is the days as a bit set (Sunday = 1).
 */
public class ScheduleBean {
    public boolean allDay;
    public Set<DayOfWeek> dayOfWeeks;
    public int effectiveTime;
    public int invalidTime;
    public int workingDay;

    /** the days, each with its bit of workingDay */
    public enum DayOfWeek {
        /**
         * Each day has its own power of two, so sums never collide; Monday plus Friday gives 2 +
         * 32 = 34.
         */
        SUNDAY(1), MONDAY(2), TUESDAY(4), WEDNESDAY(8), THURSDAY(16), FRIDAY(32), SATURDAY(64);

        private final int bit;

        DayOfWeek(int bit) {
            this.bit = bit;
        }

        public int getBit() {
            return bit;
        }
    }
}
