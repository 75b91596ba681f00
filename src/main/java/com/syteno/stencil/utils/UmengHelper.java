/*
 * Writes each event id as a single debug line to the platform log under the tag "UmengHelper".
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.util.Log;

/**
 * Usage statistics: the statistics service is not part of this app, so events are only logged.
 */
public class UmengHelper {

    public static void event(Context context, String eventId) {
        Log.d("UmengHelper", "event " + eventId);
    }
}
