/*
 * Each channel shares from an activity and reports to an optional callback; onDestroy tells it
 * that its host is going away.
 */
package com.tuya.share.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.share.core.model.ShareInfo;

/**
 * One share channel.
 */
interface IShare {
    void share(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback);

    void onDestroy();
}
