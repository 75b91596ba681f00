/*
 * Adds ten integer event codes to those inherited from ZgUIEventConstants; each value equals the
 * number in its name.
 */
package com.fenlanor.community;

import com.fenlanor.openui.ZgUIEventConstants;

public class EventConstants extends ZgUIEventConstants {
    public static final int EVENT_10007 = 10007;
    public static final int EVENT_10008 = 10008;
    public static final int EVENT_12002 = 12002;
    public static final int EVENT_13001 = 13001;
    public static final int EVENT_15001 = 15001;
    public static final int EVENT_15003 = 15003;
    public static final int EVENT_15005 = 15005;
    public static final int EVENT_17001 = 17001;
    public static final int EVENT_18001 = 18001;
    public static final int EVENT_19001 = 19001;

}
