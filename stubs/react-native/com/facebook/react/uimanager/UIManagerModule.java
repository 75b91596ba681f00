// Stand-in for React Native's UI manager (not served in a usable version): runs UI blocks on the
// UI thread against the views of the host's current activity.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

public class UIManagerModule {

    private final ReactApplicationContext context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UIManagerModule(ReactApplicationContext context) {
        this.context = context;
    }

    public void addUIBlock(UIBlock block) {
        // Posts the block at once, whereas React Native runs it after the current batch of UI
        // operations.
        main.post(() -> block.execute(new NativeViewHierarchyManager(context.getCurrentActivity())));
    }
}
