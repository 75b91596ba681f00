/*
 * Stand-in for the push service SDK's entry point (cn.jpush.android.api.JPushInterface), which no
 * registry serves. The push service is a host: nothing is sent anywhere. This keeps, in memory,
 * what the app set (started, stopped, debug flag, alias, tags) so the app's own wrapper runs.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static boolean initialized;
    private static boolean debugMode;
    private static boolean stopped;
    private static String alias = "";
    private static final Set<String> tags = new LinkedHashSet<>();

    public static synchronized void init(Context context) {
        initialized = true;
        stopped = false;
    }

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * The alias takes effect at once here and nothing reports back, while the JPush SDK sends it
     * to its servers and later delivers the outcome to the app's JPushMessageReceiver.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias == null ? "" : newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = "";
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /** The alias last set, "" when none. */
    public static synchronized String getAlias(Context context) {
        return alias;
    }

    /** The tags last set. */
    public static synchronized Set<String> getTags(Context context) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }
}
