/*
 * Lifecycle contract for a panel model: attach ties it to a Lifecycle, detach unties it, and the
 * other hooks follow the page.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import androidx.lifecycle.Lifecycle;

/**
 * A panel model: bound to its page's lifecycle, told when the page pauses, resumes and goes.
 */
public interface IBaseModel {
    void attach(Lifecycle lifecycle);

    void detach();

    void onResume();

    void onPause();

    void onDestroy();
}
