/*
 * Drives the device-adding entrance screen of a host activity. It binds the activity's views and
 * places a manual device-list fragment. When auto scan is supported, it also places an auto-scan
 * fragment inside a sticky-top layout and keeps the UI in step with a shared AutoScanViewModel.
 * Scroll callbacks and LiveData observers post and read scroll state, the scanned device list, the
 * go-top flag and the location state through that view model. When the top area hides, the scan
 * area collapses into an animated icon with a device-count badge, and expanding reverses this. The
 * host must call init first and forward onResume, onBackPressed and onDestroy, where scanning
 * stops and the receivers registered during init are unregistered.
 */
package com.tuya.smart.activator.entrance.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tuya.smart.activator.auto.ui.discover.presenter.TyDeviceDiscoverManager;
import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.device.list.api.TyDeviceListManager;
import com.tuya.smart.activator.entrance.R;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.data.manager.ScanDataManager;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.tuya.smart.activator.ui.kit.utils.AutoScanUIUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.activator.ui.kit.widgets.StickyTopLayout;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

public class ActivatorEntrancePresenter {
    private BaseActivity act;

    /**
     * True when auto scan is unsupported; it hides the auto-config and scan-result areas, skips
     * the auto-scan fragment and the list and go-top observers, and stops openCameraScan from
     * stopping the scan.
     */
    private boolean isAutoScanClose = false;
    private boolean isSupportCameraScan = true;
    private boolean isScrolling = false;
    /**
     * Local copy of the last go-top value; the go-top observer compares against it to drop
     * repeated posts, and the list observer only shows the count badge while it is true.
     */
    private boolean isGoTop = false;

    public static final String TAG = "ActivatorEntrance";

    RelativeLayout rlAutoConfig;

    RelativeLayout flManualConfig;

    RelativeLayout rlScanResult;

    ImageView ivScanResult;

    TextView tvScanResultNum;

    ImageView ivScan;

    StickyTopLayout styContent;

    AutoScanViewModel mViewModel;

    /**
     * Stays -1 until the location observer receives its first posted value.
     */
    private int locationState = -1;

    /**
     * Last device list received from the view model; it can be replaced by a null posted list,
     * which is why later code re-creates it before reposting.
     */
    private ArrayList<TyActivatorScanDeviceBean> scanDeviceList = new ArrayList<TyActivatorScanDeviceBean>();

    PermissionAndReciverUtil permissionUtil;

    ScaleAnimation iconGoneAnimation;

    /**
     * At most one open-location dialog is tracked; it is replaced when shown again and nulled on
     * state 2 or in onDestroy.
     */
    private Dialog openLoctionDialog = null;

    private Dialog permissionLoctionDialog = null;

    /**
     * Created lazily on the first collapse and reused afterwards, like iconGoneAnimation.
     */
    ScaleAnimation scaleAnimation;

    /**
     * initView must run before initData because initData sets visibility on the views and
     * listeners that initView looks up.
     */
    public void init(BaseActivity activity, AutoScanViewModel viewModel) {
        this.act = activity;
        this.mViewModel = viewModel;
        initView();
        initData();
    }

    private void initData() {
        isSupportCameraScan = ActivatorStateFromConstant.INSTANCE.isSupportCameraScan();
        isAutoScanClose = !ActivatorStateFromConstant.INSTANCE.isSupportAutoScan();
        if (this.isSupportCameraScan) {
            ivScan.setVisibility(View.VISIBLE);
        } else {
            ivScan.setVisibility(View.GONE);
        }
        // Without auto scan, both auto areas stay gone and no scroll listener is installed, so the
        // go-top flag is never posted from scrolling.
        if (isAutoScanClose) {
            rlAutoConfig.setVisibility(View.GONE);
            rlScanResult.setVisibility(View.GONE);
        } else {
            act.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rlAutoConfig, TyDeviceDiscoverManager.getInstance().getAutoScanFragment()).commit();
            styContent.setScrollStateListener(new StickyTopLayout.OnScrollStatusListener() {
                @Override
                public void onScrolling() {
                    isScrolling = true;
                    // postValue delivers to observers later on the main thread, so they see the
                    // scroll state asynchronously.
                    mViewModel.getIsScrolling().postValue(isScrolling);
                }

                @Override
                public void onScrollStop() {
                    isScrolling = false;
                    mViewModel.getIsScrolling().postValue(isScrolling);
                    // The list observer may have stored null, so an empty list is posted instead
                    // to keep observers from receiving null here.
                    if (null == scanDeviceList) {
                        scanDeviceList = new ArrayList<TyActivatorScanDeviceBean>();
                    }
                    // Reposting the stored list after scrolling stops makes list observers redraw
                    // with the latest devices.
                    mViewModel.getScanDevList().postValue(scanDeviceList);
                }

                @Override
                public void isTopHidden() {
                    // Only true is posted from here; the go-top observer then collapses the top
                    // area into the scan icon.
                    mViewModel.getIsGoTop().postValue(true);
                }
            });
        }
        permissionUtil = new PermissionAndReciverUtil(act, mViewModel);
        // Seeds the location state with the current value; because LiveData keeps the latest
        // value, the observer registered in initObserver still receives it.
        mViewModel.getLocationState().postValue(PermissionAndReciverUtil.getLocationState(act));
        initListener();
        initObserver();
    }

    private void initListener() {
        // Each receiver registered here is unregistered in onDestroy.
        permissionUtil.registerGpsReceiver();
        permissionUtil.registerBlueReceiver();
        permissionUtil.registerWifiReceiver();
    }

    private void initObserver() {
        mViewModel.getLocationState().observe(act, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    // A null Integer would throw on unboxing; the catch below logs it instead of
                    // crashing.
                    locationState = integer;
                    switch (locationState) {
                        // States 0 and 3 both lead to the open-location dialog and state 1 to the
                        // permission dialog, each only when isNoNeedShowGuide returns true; state
                        // 2 closes whichever dialog is showing, and other values do nothing.
                        case 0:
                        case 3:
                            if (isNoNeedShowGuide()) {
                                showOpenLocation(act);
                            }
                            break;
                        case 1:
                            if (isNoNeedShowGuide()) {
                                showPerMissionLocation(act);
                            }
                            break;
                        case 2:
                            if (null != openLoctionDialog && openLoctionDialog.isShowing()) {
                                openLoctionDialog.dismiss();
                                openLoctionDialog = null;
                            }
                            if (null != permissionLoctionDialog && permissionLoctionDialog.isShowing()) {
                                permissionLoctionDialog.dismiss();
                                permissionLoctionDialog = null;
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Exceptions from dialog handling are logged and swallowed so a failing dialog
                    // does not break later state changes.
                    Log.w(TAG, "locstion ui exception" + e.toString());
                }
            }
        });
        if (!isAutoScanClose) {
            mViewModel.getScanDevList().observe(act, new Observer<ArrayList<TyActivatorScanDeviceBean>>() {
                @Override
                public void onChanged(ArrayList<TyActivatorScanDeviceBean> tyActivatorScanDeviceBeans) {
                    scanDeviceList = tyActivatorScanDeviceBeans;
                    // While the top area is visible the badge is hidden, but the list is still
                    // stored for later reposting.
                    if (!isGoTop) {
                        tvScanResultNum.setVisibility(View.GONE);
                        return;
                    }
                    // Example: 150 devices show "99+" at the dp_9 size, 5 devices show "5" at
                    // ty_theme_dimen_t1, and an empty or null list sets empty text and hides the
                    // badge.
                    int resultNum = tyActivatorScanDeviceBeans != null ? tyActivatorScanDeviceBeans.size() : 0;
                    String numText = "";
                    if (resultNum > 0) {
                        numText = resultNum + "";
                        if (resultNum > 99) {
                            tvScanResultNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimensionPixelSize(com.tuya.smart.activator.auto.ui.R.dimen.dp_9));
                            numText = "99+";
                        } else {
                            tvScanResultNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimensionPixelSize(com.tuya.smart.activator.auto.ui.R.dimen.ty_theme_dimen_t1));
                        }
                        tvScanResultNum.setVisibility(View.VISIBLE);
                    } else {
                        tvScanResultNum.setVisibility(View.GONE);
                    }
                    tvScanResultNum.setText(numText);
                }
            });
            mViewModel.getIsGoTop().observe(act, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // Equal repeated values return early so the collapse or expand animation is
                    // not restarted.
                    if (isGoTop == aBoolean) {
                        return;
                    }
                    isGoTop = aBoolean;
                    if (isGoTop) {
                        collapseAutoScanUI();
                    } else {
                        expandAutoScanUI();
                    }
                }
            });
        }
    }

    private void initView() {
        ivScan = (ImageView) this.act.findViewById(R.id.iv_scan);
        rlScanResult = (RelativeLayout) this.act.findViewById(R.id.rl_scan_result);
        ivScanResult = (ImageView) this.act.findViewById(R.id.iv_scan_result);
        tvScanResultNum = (TextView) this.act.findViewById(R.id.tv_scan_result_num);
        styContent = (StickyTopLayout) act.findViewById(R.id.styContent);
        flManualConfig = (RelativeLayout) act.findViewById(R.id.rlManualConfig);
        rlAutoConfig = (RelativeLayout) act.findViewById(R.id.rlAutoConfig);
        // The manual device-list fragment is always added, whether or not auto scan is supported.
        this.act.getSupportFragmentManager().beginTransaction()
                .replace(R.id.rlManualConfig, TyDeviceListManager.INSTANCE.getDeviceListFragment()).commit();
    }

    private boolean isNoNeedShowGuide() {
        // The dialogs in the location observer are shown only when this preference is true.
        boolean noNeedGuidePageShow = PreferencesGlobalUtil.getBoolean("config_guide_step");
        return noNeedGuidePageShow;
    }

    private void showOpenLocation(final Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        String message = mActivity.getString(R.string.open_gps_tip);
        String title = mActivity.getString(R.string.ty_simple_confirm_title);
        // The two location dialogs replace each other: showing this one dismisses a visible
        // permission dialog.
        if (permissionLoctionDialog != null && permissionLoctionDialog.isShowing()) {
            permissionLoctionDialog.dismiss();
        }
        // Returning here avoids stacking a second copy of a dialog that is already visible.
        if (openLoctionDialog != null && openLoctionDialog.isShowing()) {
            return;
        }
        openLoctionDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, title, message,
                mActivity.getString(R.string.setup), mActivity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        // Open the system location settings
                        try {
                            // Failures such as no activity handling the settings intent are caught
                            // and ignored, so the dialog just closes.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showPerMissionLocation(final Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        String title = mActivity.getString(R.string.ty_simple_confirm_title);
        String message = mActivity.getString(R.string.permission_gps_tip);
        // On Android 12 and later the title and message switch to the fine-location wording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            title = mActivity.getString(R.string.ty_activator_access_fine_location_get);
            message = mActivity.getString(R.string.ty_activator_access_fine_location_setting);
        }

        if (openLoctionDialog != null && openLoctionDialog.isShowing()) {
            openLoctionDialog.dismiss();
        }
        if (permissionLoctionDialog != null && permissionLoctionDialog.isShowing()) {
            return;
        }
        permissionLoctionDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, title, message,
                mActivity.getString(R.string.setup), mActivity.getString(R.string.ty_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        AutoScanUIUtil.getInstance().openSetting(mActivity);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void hideSearchIconAnim() {
        // The badge is hidden first so it does not stay visible while the icon shrinks.
        tvScanResultNum.setVisibility(View.GONE);
        if (null == iconGoneAnimation) {
            // Scales from full size to zero around the icon's centre; setFillAfter keeps it at
            // zero after the 640 ms run, hiding the icon without changing its visibility.
            iconGoneAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            // A reused animation is cancelled before being restarted on the same view.
            iconGoneAnimation.cancel();
        }
        iconGoneAnimation.setDuration(640);
        iconGoneAnimation.setFillAfter(true);
        ivScanResult.startAnimation(iconGoneAnimation);
    }

    private void showSearchIconAnim() {
        // Visibility is restored first, because the icon may still be shrunk or hidden from the
        // last collapse.
        rlScanResult.setVisibility(View.VISIBLE);
        ivScanResult.setVisibility(View.VISIBLE);
        if (null == scaleAnimation) {
            // Grows the icon from 1.0 to 1.3 times its size around its centre over 640 ms; without
            // fillAfter it returns to normal size when it ends.
            scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            scaleAnimation.cancel();
        }
        scaleAnimation.setDuration(640);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The badge is filled only when the animation ends, reading the view model's
                // current list rather than the stored field, with the same 99 cap as the list
                // observer.
                if (null != mViewModel.getScanDevList() && null != mViewModel.getScanDevList().getValue()
                        && mViewModel.getScanDevList().getValue().size() > 0) {
                    tvScanResultNum.setVisibility(View.VISIBLE);
                    if (mViewModel.getScanDevList().getValue().size() > 99) {
                        tvScanResultNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimensionPixelSize(com.tuya.smart.activator.auto.ui.R.dimen.dp_9));
                        tvScanResultNum.setText("99+");
                    } else {
                        tvScanResultNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, act.getResources().getDimensionPixelSize(com.tuya.smart.activator.auto.ui.R.dimen.ty_theme_dimen_t1));
                        tvScanResultNum.setText("" + mViewModel.getScanDevList().getValue().size());
                    }
                } else {
                    tvScanResultNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivScanResult.startAnimation(scaleAnimation);
    }

    /**
     * Reposts the search state and the stored list so their observers redraw, shows the top area
     * over 300 ms, then shrinks the scan icon away.
     */
    public void expandAutoScanUI() {
        if (null == scanDeviceList) {
            scanDeviceList = new ArrayList<TyActivatorScanDeviceBean>();
        }
        // The search state is reposted only when it already holds a value, so observers are not
        // sent null.
        if (mViewModel.getSearchState().getValue() != null) {
            mViewModel.getSearchState().postValue(mViewModel.getSearchState().getValue());
        }
        mViewModel.getScanDevList().postValue(scanDeviceList);
        styContent.setTopViewVisable(true, 300);
        hideSearchIconAnim();
    }

    private void collapseAutoScanUI() {
        // Hides the top area over 300 ms and grows the scan icon in its place.
        styContent.setTopViewVisable(false, 300);
        showSearchIconAnim();
    }

    public void onResume() {
        if (permissionUtil != null) {
            // Rechecks permissions on return to the screen, for example after the settings pages
            // opened from the dialogs.
            permissionUtil.checkPermission();
        }
        if (act != null && mViewModel != null) {
            int state = PermissionAndReciverUtil.getLocationState(act);
            // Only state 2 is reposted here, which makes the observer dismiss any open location
            // dialog; other states are not reposted on resume.
            if (state == 2) {
                mViewModel.getLocationState().postValue(state);
            }
        }

    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed==");
        //back 键退出的时候这里去停止服务
        if (null != scanDeviceList && scanDeviceList.size() > 0) {
            ScanDataManager.getInstance().removeEZDevices(scanDeviceList);
            ScanDataManager.getInstance().removeSubDevices(scanDeviceList);
        }
        // Back navigation runs the same teardown as onDestroy.
        onDestroy();
    }

    public void openCameraScan() {
        //打开二维码的时候去停止搜索
        if (!isAutoScanClose) {
            // When auto scan is disabled, no scan is stopped here.
            ScanDataManager.getInstance().stopScanAll();
        }
    }


    public void onPause() {

    }

    public void onDestroy() {
        // Unlike openCameraScan, this always stops scanning, whether or not auto scan is
        // supported.
        ScanDataManager.getInstance().stopScanAll();
        if (permissionUtil != null) {
            permissionUtil.unRegisterGpsReceiver();
            permissionUtil.unRegisterBlueReceiver();
            permissionUtil.unRegisterWifiReceiver();
        }
        if (null != scanDeviceList) {
            // Empties the stored list in place rather than replacing it.
            scanDeviceList.clear();
        }
        clearAnim();
        // Clears cached activator data before the stored WiFi password for the current SSID is
        // blanked.
        ActivatorContext.INSTANCE.clearCache();
        //清空wifi密码
        PreferencesGlobalUtil.set("TY_AUTOSCAN_WIFI_PASSWD" + Wifi.INSTANCE.getCurrentSsid(), "");
        // Dropping the references lets the next show call build fresh dialogs.
        if (null != openLoctionDialog) {
            openLoctionDialog = null;
        }
        if (null != permissionLoctionDialog) {
            permissionLoctionDialog = null;
        }
    }


    private void clearAnim() {
        // Either animation may still be null if the scan area never collapsed or expanded, so each
        // is cancelled only when it exists.
        if (null != scaleAnimation) {
            scaleAnimation.cancel();
        }
        if (null != iconGoneAnimation) {
            iconGoneAnimation.cancel();
        }
    }
}
