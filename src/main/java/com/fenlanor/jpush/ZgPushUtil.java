/*
 * Static pass-through to JPushInterface whose only state is the sequence counter. Alias and tag
 * calls each take the next number, while init, debug mode, stop and resume take none.
 */
package com.fenlanor.jpush;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's push wrapper: the push account is the user's phone (alias) and the project uids
 * (tags). Each alias or tag call gets its own sequence number.
 */
public class ZgPushUtil {

    /**
     * Pre-incremented and never reset, so the first alias or tag call of the process sends 1, the
     * next sends 2, and so on.
     */
    private static int sequence = 0;

    public static void init(Context context) {
        JPushInterface.init(context);
    }

    public static void setDebugMode(boolean debug) {
        JPushInterface.setDebugMode(debug);
    }

    /**
     * A null list changes nothing.
     */
    public static void setTags(Context context, List<String> tags) {
        if (tags == null) {
            return;
        }
        // Copied into a LinkedHashSet, which drops duplicates but keeps first-seen order; for
        // example, [a, b, a] is sent as {a, b}. An empty list is still sent.
        JPushInterface.setTags(context, ++sequence, new LinkedHashSet<>(tags));
    }

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, ++sequence, alias);
    }

    public static void deleteAlias(Context context) {
        JPushInterface.deleteAlias(context, ++sequence);
    }

    public static void cleanTags(Context context) {
        JPushInterface.cleanTags(context, ++sequence);
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }
}
