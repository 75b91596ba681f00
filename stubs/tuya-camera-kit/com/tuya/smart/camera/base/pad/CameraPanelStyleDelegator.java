// Stand-in for the camera kit's tablet support (not served): how a camera page turns. A phone turns
// the screen (the window goes full screen in landscape); a tablet ("pad": smallest side 600dp or
// more) keeps its orientation and the page only acts as if it had turned (FakeConfigurator).
package com.tuya.smart.camera.base.pad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syteno.stencil.base.activity.PadStyleAdapter;

public class CameraPanelStyleDelegator {

    private final Activity activity;
    private final FakeConfiguratorGetter getter;
    private boolean fakeFull;

    public CameraPanelStyleDelegator(Activity activity, FakeConfiguratorGetter getter) {
        this.activity = activity;
        this.getter = getter;
    }

    private boolean isPad() {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public boolean isPadLandscape() {
        return isPad() && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** the page keeps the phone layout on a tablet too */
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return (context, content) -> content;
    }

    public void onCreate(Bundle savedInstanceState) {
        fakeFull = false;
    }

    /** camera pages are never held upright */
    public boolean isDefaultScreenOrientation() {
        return false;
    }

    /** a tablet does not turn, so its window keeps its flags */
    public boolean operateWindowFullScreenFlag() {
        return !isPad();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return activity.getResources().getDisplayMetrics();
    }

    /** the video's size: the width at 16:9 upright (or on a tablet not acting full screen), else all */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoViewNew(Activity activity, boolean portrait) {
        if (portrait || (isPad() && !fakeFull)) {
            int width = getScreenWidth();
            return new RelativeLayout.LayoutParams(width, width * 9 / 16);
        }
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void switchToLandscape() {
        if (isPad()) {
            fakeFull = true;
            getter.getFakeConfigurator().fakeConfigurationChanged(true);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void switchToPortrait() {
        if (isPad()) {
            fakeFull = false;
            getter.getFakeConfigurator().fakeConfigurationChanged(false);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
