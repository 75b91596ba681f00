/*
 * Common base for camera panel pages. It applies the panel theme before the page is built, reads
 * the camera id from the starting intent, and creates the page's action helper before the content
 * view. That helper is released when the page is destroyed. The page can also rotate freely and
 * switch orientation on request. It sizes the video view for each orientation and works out how
 * far a snapshot thumbnail must travel to reach a target view.
 */
package com.tuya.smart.camera.panelimpl.base.panelbase;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.panelimpl.base.action.ActionHoldHelper;
import com.tuya.smart.ipc.panel.api.basemvp.BaseMVPCompatActivity;
import com.tuya.smart.ipc.panel.api.basemvp.IBasePresenter;

/**
 * Base of a camera panel page: the camera (extra "extra_camera_uuid"), the panel theme, the
 * page's dialog actions, turning between upright and landscape, and the video's size for each.
 */
public abstract class BaseCameraMVPActivity<P extends IBasePresenter> extends BaseMVPCompatActivity<P>
        implements ActionHoldHelper.ActionInitListener {

    public static final String EXTRA_CAMERA_UUID = "extra_camera_uuid";

    protected String mDevId;
    protected ActionHoldHelper actionHoldHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the views the base class creates
        // pick it up.
        setTheme(getCurrentThemeResId());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentViewBefore(Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        // Read here, before the content view, so subclasses that build their views already have
        // the camera id. It is null when the extra is absent.
        mDevId = getIntent().getStringExtra(EXTRA_CAMERA_UUID);
        // One helper per page instance, released again in onDestroy.
        actionHoldHelper = new ActionHoldHelper(this);
    }

    @Override
    protected void onDestroy() {
        // The helper is created only in setContentViewBefore, so it may still be null here.
        if (actionHoldHelper != null) {
            actionHoldHelper.release();
        }
        super.onDestroy();
    }

    public int getCurrentThemeResId() {
        return CameraUIThemeUtils.getCurrentThemeResId();
    }

    /** camera panels turn with the phone */
    @Override
    protected boolean isDefaultScreenOrientation() {
        return false;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return getResources().getDisplayMetrics();
    }

    /** upright: the screen's width at 16:9; landscape: the whole screen */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean portrait) {
        if (portrait) {
            // Taking the smaller side gives the upright width even when called while the screen is
            // still landscape. For example, 1080 wide gives 1080 by 607, because 1080 × 9 / 16 =
            // 607.5 is cut down by integer division.
            int width = Math.min(getScreenWidth(), getScreenHeight());
            return new RelativeLayout.LayoutParams(width, width * 9 / 16);
        }
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** the base page keeps no loading of its own to hide; its pages show their state themselves */
    public void hideLoading() {
    }

    /** whether turning sets the window's full-screen flag */
    public boolean operateWindowFullScreenFlag() {
        return true;
    }

    public void switchToLandscape() {
        // Sensor landscape follows the phone to either landscape side, while the portrait request
        // below is fixed upright.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void switchToPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * How far a picture shrunk to (scaleX, scaleY) in the container's middle moves to land on the
     * target view: {x, y} in pixels.
     */
    public int[] calculateTranslationForSnapshotAnimation(View container, float scaleX, float scaleY, View target) {
        int[] result = new int[2];
        // Without both views the answer is {0, 0}, meaning no movement.
        if (container == null || target == null) {
            return result;
        }
        int[] c = new int[2];
        int[] t = new int[2];
        container.getLocationInWindow(c);
        target.getLocationInWindow(t);
        // Gives the centre-to-centre distance in window coordinates; shrinking about the middle
        // leaves the centre where it is. Example: a container at (0, 0) sized 1000 by 600 has its
        // centre at (500, 300), and a target at (900, 50) sized 100 by 100 has its centre at (950,
        // 100), so the result is (450, -200).
        result[0] = (int) (t[0] + target.getWidth() / 2f - (c[0] + container.getWidth() / 2f));
        result[1] = (int) (t[1] + target.getHeight() / 2f - (c[1] + container.getHeight() / 2f));
        return result;
    }
}
