/*
 * Base screen for Bluetooth device discovery. It inflates the scan layout, wires in a list adapter
 * supplied by a subclass, and leaves permission, Bluetooth and timeout handling to a
 * ScanDevicePresenter, which calls back through the IScanDeviceView methods. onCreate reads the
 * intent and builds the presenter before initView. It starts the permission check only when no
 * preselected device list was passed or when keep_scan_continue is set. Subclasses supply
 * navigation, data setup, the adapter and tracking data, and they call the protected helpers to
 * switch between the searching and found states, show the next button and update the counts.
 */
package com.tuya.smart.activator.bluescan.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.tuya.smart.activator.bluescan.ui.R;
import com.tuya.smart.activator.bluescan.ui.adapter.BlueScanDeviceAdapter;
import com.tuya.smart.activator.bluescan.ui.presenter.ScanDevicePresenter;
import com.tuya.smart.activator.bluescan.ui.util.AnimatorUtils;
import com.tuya.smart.activator.bluescan.ui.viewcallback.IScanDeviceView;
import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.activator.ui.kit.data.manager.ScanDataManager;
import com.tuya.smart.activator.ui.kit.viewutil.RippleView;
import com.tuya.smart.activator.ui.kit.viewutil.TimeoutPopupWindow;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.uispecs.component.util.DrawableUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.CommonUtil;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class ScanDeviceActivity extends BaseActivity implements View.OnClickListener, IScanDeviceView,
        BlueScanDeviceAdapter.ChildClickListener, TimeoutPopupWindow.OnClickTimeoutListener,
        BlueScanDeviceAdapter.ItemDeviceTimeOutListener, TimeoutPopupWindow.OnClickAddManaulListener {

    /**
     * Request code whose result, whatever it is, restarts the permission check.
     */
    protected static final int REQUEST_CODE_START_NO_DEVICE_5S = 5;

    protected RippleView rippleView;
    private ImageView ivBack;
    private LinearLayout llDeviceFind;
    private TextView tvNoDeviceFind;
    protected Button btnNext;
    protected BlueScanDeviceAdapter mAdapter;
    private View topView;
    private View shadowView;
    private ProgressBar progressBar;
    private float currentTopHeight;
    private TextView tvAddAllDevice, tvSearchHint;
    private RecyclerView rvDeviceList;
    private ScanDevicePresenter mPresenter;
    private TextView tvSearchResultTitle;

    /**
     * Set from the keep_scan_continue intent extra; when true, the running BLE Wi-Fi scan is
     * stopped and a fresh permission check begins.
     */
    public boolean keepScan = false;
    private CardView cdNoDeviceFind;

    /**
     * Request code for the return from location settings: a cancel re-checks permissions, and any
     * other result leaves the screen.
     */
    public static final int GPS_REQUEST_CODE = 2020;

    protected abstract void clickBack();

    protected abstract void goNextStep();

    protected abstract void initData();

    protected abstract BlueScanDeviceAdapter getAdapter();

    protected abstract Object getFillingPointData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each handled result either goes back into the presenter's permission check, which drives
        // the next step, or leaves the screen through onBackPressed.
        if (requestCode == REQUEST_CODE_START_NO_DEVICE_5S) {
            mPresenter.checkPermission();
        } else if (requestCode == GPS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mPresenter.checkPermission();
            } else {
                onBackPressed();
            }
        } else if (requestCode == ScanDevicePresenter.REQUEST_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {
                mPresenter.checkPermission();
            } else {
                //蓝牙开启是被退出了 || 蓝牙开启失败
                onBackPressed();
            }
        }
    }

    /**
     * Total vertical scroll offset of the device list in pixels, added to in onScrolled to fade in
     * the top bar.
     */
    private float beforeY = 0;
    private static final float alphaValue = 1.0f;

    private void init5sNotFoundView() {
        String notFoundStr = getString(R.string.ty_activator_pairing_not_found_device);
        String more = getString(R.string.ty_activator_pairing_more_device);
        // These lengths mark where the clickable "more" part starts and ends inside the combined
        // text.
        int beforeLength = notFoundStr.length();
        int moreKeyLength = more.length();

        SpannableStringBuilder clickRetryBuilder = new SpannableStringBuilder();
        clickRetryBuilder.append(notFoundStr);
        clickRetryBuilder.append(more);
        ForegroundColorSpan retryColorSpan = new ForegroundColorSpan(TyTheme.INSTANCE.getM4());
        clickRetryBuilder.setSpan(retryColorSpan, beforeLength, clickRetryBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (tvNoDeviceFind.getTag() == null) {
                    Map map = new HashMap();
                    map.put("linkMode", 7);
                    map.put("category", ActivatorContext.INSTANCE.getTargetActivatorCategory());
                    tvNoDeviceFind.setTag(R.id.network_config_track_business, map);
                }
                clickCannotSearchDevice();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(TyTheme.INSTANCE.getM4());
                // Keeps the link in the theme color but turns off the underline.
                ds.setUnderlineText(false);
            }
        };
        clickRetryBuilder.setSpan(clickableSpan, beforeLength, beforeLength + moreKeyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the pressed background.
        tvNoDeviceFind.setMovementMethod(LinkMovementMethod.getInstance());
        tvNoDeviceFind.setHighlightColor(Color.TRANSPARENT);
        tvNoDeviceFind.setText(clickRetryBuilder);
    }

    public abstract void clickAddAllDevice();

    public abstract void clickCannotSearchDevice();

    @Override
    public void onClick(View view) {
        // Back and next both attach the subclass's tracking data as a view tag before handing
        // control to the subclass.
        int i = view.getId();
        if (i == R.id.tv_add_all_device) {
            clickAddAllDevice();
        } else if (i == R.id.iv_back) {
            ivBack.setTag(R.id.network_config_track_business, getFillingPointData());
            clickBack();
        } else if (i == R.id.btn_next) {
            btnNext.setTag(R.id.network_config_track_business, getFillingPointData());
            goNextStep();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        keepScan = getIntent().getBooleanExtra("keep_scan_continue", false);
        mPresenter = new ScanDevicePresenter(this, this);
        initView();
        initData();
        //选中新的才走扫描
        if (getIntent().getSerializableExtra("flagDeviceList") == null || keepScan) {
            if (keepScan) {
                // Stops the shared BLE Wi-Fi scan held by ScanDataManager before the new
                // permission check begins.
                ScanDataManager.getInstance().stopBleWifiScan();
            }
            mPresenter.checkPermission();
        }
    }

    private void initView() {
        rippleView = findViewById(R.id.rippleView);
        ivBack = findViewById(R.id.iv_back);
        llDeviceFind = findViewById(R.id.ll_found_device);
        tvSearchHint = findViewById(R.id.tv_search_hint);
        tvAddAllDevice = findViewById(R.id.tv_add_all_device);
        tvNoDeviceFind = findViewById(R.id.tv_no_device_find);
        cdNoDeviceFind = findViewById(R.id.cd_no_device_find);
        btnNext = findViewById(R.id.btn_next);
        topView = findViewById(R.id.topView);
        shadowView = findViewById(R.id.shadowView);

        rvDeviceList = findViewById(R.id.rv_device_list);
        tvSearchResultTitle = findViewById(R.id.tvSearchResultTitle);
        progressBar = findViewById(R.id.progress);

        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvDeviceList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = getAdapter();
        mAdapter.setOnChildClickListener(this);
        mAdapter.setItemDeviceTimeOutListener(this);
        rvDeviceList.setAdapter(mAdapter);
        tvSearchHint.setOnClickListener(this);
        tvNoDeviceFind.setOnClickListener(this);
        tvAddAllDevice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        init5sNotFoundView();
        ivBack.setImageDrawable(DrawableUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.icon_bluescan_close), TyTheme.INSTANCE.B6().getN5()));
        btnNext.setOnClickListener(this);
        // Scroll distance in pixels over which the top bar fades from transparent to opaque.
        currentTopHeight = (int) getResources().getDimension(R.dimen.dp_32);
        rvDeviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                beforeY += dy;
                float alpha = alphaValue;
                // Example: with a threshold of 96 px, a 48 px offset gives alpha 0.5. At 96 px or
                // more, alpha stays 1.0, and back at 0 it is 0.
                if (beforeY >= currentTopHeight) {

                } else {
                    if (beforeY != 0) {
                        alpha = beforeY / currentTopHeight;
                    } else {
                        alpha = 0.0f;
                    }
                }
                topView.setAlpha(alpha);
                shadowView.setAlpha(alpha);
            }
        });
    }

    @Override
    public void initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, TyTheme.INSTANCE.getB1(), true, TyTheme.INSTANCE.isLightColor(TyTheme.INSTANCE.getB1()));
    }

    /**
     * Acts only while the adapter list is null or empty, so once a device is listed, later calls
     * do nothing. It switches from the search hint to the found layout, stops the presenter's
     * timeout and hides the not-found card.
     */
    protected final void hasDeviceAnim() {
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            AnimatorUtils.animStatusChanged(this, tvSearchHint, llDeviceFind);
            mPresenter.stopFindDeviceTimeout();
            AnimatorUtils.viewGone(this, cdNoDeviceFind);
        }
    }

    /**
     * Reaches the same visible state as hasDeviceAnim, but at once, without animation and without
     * stopping the timeout.
     */
    protected final void hasDeviceNotNeedAnim() {
        tvSearchHint.setVisibility(View.GONE);
        llDeviceFind.setVisibility(View.VISIBLE);
    }

    protected final void configSuccessDevice() {
        // Animates the next button in only while it is still GONE, so repeated calls do not replay
        // the animation.
        if (btnNext != null && btnNext.getVisibility() == View.GONE) {
            AnimatorUtils.viewVisible(this, btnNext);
        }
    }

    protected final void stopFindDeviceTimeout() {
        mPresenter.stopFindDeviceTimeout();
    }

    @Override
    public void bluetoothClose() {
    }

    @Override
    protected String getPageName() {
        return this.getClass().getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ripple animation and the adapter's UI refresh, and releases the presenter, so
        // nothing keeps running after the screen is gone.
        rippleView.stopRippleAnimation();
        mAdapter.stopUiRefresh();
        mPresenter.destory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both request codes are handled alike. A granted first permission re-runs the check;
        // anything else, including an empty result array, shows a dialog that closes the screen.
        if (requestCode == ScanDevicePresenter.REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.checkPermission();
            } else {
                showPermissionDialog();
            }
        } else if (requestCode == 1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter.checkPermission();
            } else {
                showPermissionDialog();
            }
        }

    }

    private void showPermissionDialog() {
        // Either button finishes the activity, so refusing the permission ends the scan flow.
        FamilyDialogUtils.showDefaultConfirmDialog(this, getString(R.string.ty_simple_confirm_title), getString(R.string.ty_add_device_nopositioning_describe), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onCancelClick() {
                finish();
            }

            @Override
            public void onConfirmClick() {
                finish();
            }
        });
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    protected final void refreshCurrentDevicesNum(int allDeviceNum, int successActivateNum) {
        // The format string takes the total found count first and the successfully activated count
        // second.
        tvSearchResultTitle.setText(String.format(getString(R.string.ty_activator_add_device_title), allDeviceNum, successActivateNum));
    }

    protected void removeProgressBar() {
        progressBar.setVisibility(View.GONE);
        // Clears the title's left margin once the spinner beside it is hidden, so the title moves
        // left into its place.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvSearchResultTitle.getLayoutParams();
        lp.leftMargin = 0;
        tvSearchResultTitle.setLayoutParams(lp);
    }

    @Override
    public void showNoDeviceFind() {
        // The popup is skipped while the activity is finishing, but the timeout event is uploaded
        // in either case.
        if (!isFinishing()) {
            AnimatorUtils.viewGone(this, cdNoDeviceFind);
            TimeoutPopupWindow.show(this, getString(R.string.ty_activator_scan_device_timeout_content), this, this);
        }
        TyActivatorEventPointsUploadKit.getInstance().eventUpload("ble_search_timeout");
    }

    @Override
    public void showNoDeviceFind5s() {
        AnimatorUtils.viewVisible(this, cdNoDeviceFind);
    }

    @Override
    public void startScan() {
        // The timers start only while nothing has been found yet; hasDeviceAnim stops the timeout
        // once the first device appears.
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            mPresenter.startFindDeviceTimeout5s();
            mPresenter.startFindDeviceTimeout();
        }
    }

    public void showOrHideAllActivate(boolean immediate) {
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when it
        // toggles.
        tvAddAllDevice.setVisibility(immediate ? View.VISIBLE : View.INVISIBLE);
    }
}
