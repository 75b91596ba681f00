/*
 * Shows the binding progress for a list of scanned devices and reports the outcome to the screen
 * that opened it. onCreate wires views, the list, the motion layout and the presenter before
 * initData hands the intent's device list to the presenter's startActive. The presenter calls back
 * onShowActiveResult, which refreshes the count text, plays the result transition and reloads the
 * list from the presenter's UI beans. The confirm button either just closes the screen or returns
 * the presenter's config id, with status true, through setResult.
 */
package com.tuya.smart.activator.auto.ui.lightning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.adapter.LightningDeviceBindAdapter;
import com.tuya.smart.activator.auto.ui.lightning.presenter.LightningDeviceBindPresenter;
import com.tuya.smart.activator.auto.ui.lightning.presenter.ScanConfigDevicePresenter;
import com.tuya.smart.activator.auto.ui.lightning.view.ILightningBindContract;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.panel.base.event.RouteGatewayDevicesChangeEventModel;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.utils.CommonUtil;
import com.tuya.smart.utils.StringUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.BaseActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LightningDeviceBindActivity extends BaseActivity implements ILightningBindContract.View {
    private static final String TAG = "LightningDeviceBindActivity";
    /**
     * Same key string that ScanConfigFindDeviceActivity uses; the device list travels as a
     * Serializable extra.
     */
    private static final String SCANNED_DEVICES_JSON = "scanFindBeansJson";
    private LottieAnimationView animation_view;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * request code lets ScanConfigFindDeviceActivity.onActivityResult recognise the result this
     * screen sets.
     */
    public static void openLightningBindAction(Context context, List<DeviceScanConfigBean> scanConfigBean) {
        Intent intent = new Intent(context, LightningDeviceBindActivity.class);
        intent.putExtra(SCANNED_DEVICES_JSON, (Serializable) scanConfigBean);
        BaseActivityUtils.startActivityForResult((Activity) context, intent, ScanConfigDevicePresenter.BACK_FROM_DEVICE_BIND_WIFI_LIGHTNING, 0, false);
    }
    private TextView mAddView;
    private TextView mConfirm;
    private RecyclerView mRecyclerView;
    private LightningDeviceBindAdapter mAdapter;
    private LightningDeviceBindPresenter mPresenter;
    private MotionLayout motionLayout;
    /**
     * Starts true and is cleared as soon as any transition starts, so showSearchResultAnim
     * triggers transitionToEnd only until the first transition begins.
     */
    private boolean isUseableMotion = true;

    private void initAdapter() {
        mAdapter = new LightningDeviceBindAdapter(this, new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Zero offsets on every side, so rows sit directly against each other.
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    @Override
    protected boolean isDefaultScreenOrientation() {
        // Only on API level 26 exactly is the orientation left unspecified and false returned;
        // every other level returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            //Android 8.0增加了一项限制, 不能强制转向.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the list written by openLightningBindAction.
            List<DeviceScanConfigBean> list = (List<DeviceScanConfigBean>) intent.getSerializableExtra(SCANNED_DEVICES_JSON);
            // A null or empty list skips activation, but the tip is still refreshed from the
            // presenter's counts, so this relies on mPresenter already existing.
            if (list != null && !list.isEmpty()) {
                mPresenter.startActive(list);
            }
            updateAddTipView();
        }
    }

    private void initMotion() {
        motionLayout = findViewById(R.id.motionLayout);
        motionLayout.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i, int i1) {
                // Once any transition has begun, later results no longer restart the animation.
                isUseableMotion = false;
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i, int i1, float v) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {

            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

            }
        });
    }

    private void initPresenter() {
        mPresenter = new LightningDeviceBindPresenter(this, this);
    }

    private void initView() {
        animation_view=findViewById(R.id.animation_view);
        mAddView = (TextView) findViewById(R.id.tv_add_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_add_device);
        mConfirm = (TextView) findViewById(R.id.btn_complete);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // With no successes and nothing over the limit, the screen closes without
                    // setting a result, so the caller's onActivityResult sees null data and
                    // ignores it. Otherwise the config id is returned with status true.
                    if (mPresenter.getSuccessCount() == 0 && mPresenter.getLimitCount() == 0) {
                        finish();
                    } else {
                        showConfigStatus(mPresenter.getConfigId(), true);
                    }
                }
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lightning_device_bind);
        final TyTheme theme = TyTheme.INSTANCE;
        CommonUtil.initSystemBarColor(this, theme.getB4(), true, theme.isLightColor(theme.getB4()));
        initView();
        initAdapter();
        initMotion();
        // initPresenter must run before initData, because initData and updateAddTipView
        // dereference mPresenter. initView must also come first, because updateAddTipView writes
        // to mAddView, animation_view and mConfirm.
        initPresenter();
        initData();
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Lets the presenter release its own work when the screen goes away.
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onShowActiveResult() {
        if (mPresenter != null) {
            updateAddTipView();
            showSearchResultAnim();
            mAdapter.setData(mPresenter.getUiBeans());

        }
    }

    private void updateAddTipView() {
        // The formatted tip shows the found count and the success count.
        String addTip = StringUtils.format(this, R.string.ty_mesh_ble_add_complete, mPresenter.getFountCount(),
                mPresenter.getSuccessCount());
        mAddView.setText(addTip);
        // Once every found device is accounted for as a success, a failure or over the limit, the
        // animation is hidden and the button reads finish. For example, found 3 with 2 successes,
        // 1 failure and 0 limited gives 3 == 3.
        if (mPresenter.getFountCount() == mPresenter.getSuccessCount()
                + mPresenter.getFailureCount() + mPresenter.getLimitCount()) {
            animation_view.setVisibility(View.INVISIBLE);
            mConfirm.setText(R.string.finish);
        }
    }

    /**
     * The extras "config_id" and "config_status" are read by
     * ScanConfigFindDeviceActivity.onActivityResult. The change event is posted on the SDK event
     * bus after finish() is called.
     */
    public void showConfigStatus(String configId, boolean configStatus) {
        Intent intent = new Intent();
        intent.putExtra("config_id", configId);
        intent.putExtra("config_status", configStatus);
        setResult(Activity.RESULT_OK, intent);
        finish();
        TuyaSmartSdk.getEventBus().post(new RouteGatewayDevicesChangeEventModel());
    }

    public void showSearchResultAnim() {
        if (isUseableMotion) {
            motionLayout.transitionToEnd();
        }
    }


}
