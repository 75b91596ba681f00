/*
 * Abstract micro service contract: enter and leave hooks, plus a lookup by app id that may return
 * null for a mini app fragment.
 */
package com.tuya.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsMiniAppFragmentService extends MicroService {

    public abstract void onEnter();

    public abstract void onLeave();

    public @Nullable abstract Fragment getMiniAppFragment(@NonNull String appId);
}
