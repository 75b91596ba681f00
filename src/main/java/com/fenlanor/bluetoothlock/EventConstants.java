/*
 * Adds the lock module's integer event codes on top of those inherited from ZgUIEventConstants;
 * each constant's value equals the number in its name.
 */
package com.fenlanor.bluetoothlock;

import com.fenlanor.openui.ZgUIEventConstants;

public class EventConstants extends ZgUIEventConstants {
    public static final int eventCode12002 = 12002;

    public static final int eventCode10007 = 10007;

    public static final int eventCode14001 = 14001;
    public static final int eventCode14002 = 14002;
    public static final int eventCode14003 = 14003;
    public static final int eventCode14004 = 14004;
    public static final int eventCode14005 = 14005;
    public static final int eventCode14006 = 14006;

    public static final int eventCode17001 = 17001;
}
