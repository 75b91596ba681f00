/*
 * Micro-service contract with one entry point, which receives a Context and a Bundle of options
 * for the rating guide.
 */
package com.tuya.smart.google.comment.api;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.api.service.MicroService;

/**
 * Service that leads the user to rate the app in the store; found through MicroServiceManager.
 */
public abstract class TuyaGoogleCommentService extends MicroService {
    public abstract void LaunchGoogleCommentGuide(Context context, Bundle bundle);
}
