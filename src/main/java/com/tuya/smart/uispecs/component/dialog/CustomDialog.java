/*
 * A Dialog that stores the content part shown in it and a centring flag for the code that lays it
 * out; both are only stored and read back here. A static helper compares the display's full size
 * with the size the app may use to tell whether a navigation bar takes screen space.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;

/**
 * The dialog the uispecs dialog builders show.
 */
public class CustomDialog extends Dialog {
    private IContentManager mContentManager;
    private boolean isCenter = true;

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setContentViewPagerManager(IContentManager contentManager) {
        mContentManager = contentManager;
    }

    public IContentManager getContentManager() {
        return mContentManager;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public boolean isCenter() {
        return isCenter;
    }

    /**
     * Whether the screen keeps a navigation bar below the app's window (the real display is taller
     * than the area the app gets).
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Without an Activity there is no window manager to ask, so the answer is false.
        if (!(context instanceof Activity)) {
            return false;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Example: a real size of 1080x2400 against a usable size of 1080x2270 differs in y and
        // gives true.
        return realSize.y != size.y || realSize.x != size.x;
    }
}
