/*
 * Process-wide access point for the comment guide service. The single instance looks the service
 * up once through MicroServiceManager, and later calls only forward to it.
 */
package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.tuya.smart.api.service.MicroServiceManager;

import org.jetbrains.annotations.NotNull;

public class TuyaGoogleCommentManager {
    private static final String TAG = "TuyaGoogleCommentManage";
    private TuyaGoogleCommentService mTuyaGoogleCommentService;


    public static TuyaGoogleCommentManager getInstance(){
        return TuyaGoogleCommentManagerHolder.INSTANCE;
    }

    private TuyaGoogleCommentManager(){
        // The lookup runs only here, on the first getInstance call, so a service registered later
        // is never picked up and the field stays null.
        if (mTuyaGoogleCommentService == null) {
            mTuyaGoogleCommentService = (TuyaGoogleCommentService) MicroServiceManager.getInstance().findServiceByInterface(TuyaGoogleCommentService.class.getName());
        }
    }

    private static final class TuyaGoogleCommentManagerHolder {
        /**
         * Holder class initialisation creates the instance lazily, on first access, and only once.
         */
        private static final TuyaGoogleCommentManager INSTANCE = new TuyaGoogleCommentManager();
    }


    public void launchGoogleCommentGuide(@NotNull Context context, @NonNull Bundle bundle) {
        // With no service found, the launch is silently skipped and the caller gets no signal.
        if (mTuyaGoogleCommentService != null) {
            mTuyaGoogleCommentService.LaunchGoogleCommentGuide(context, bundle);
        }
    }
}
