/*
 * Shows the screen used when the user has no key and no default room, which ZGHomeActivity picks
 * as mode 1. It offers two actions. Applying for a door key opens ApplyDoorKeyActivity. Adding a
 * lock runs the same Bluetooth and location checks as the key screens, then opens the add-door
 * page. Pull-to-refresh posts event code 10002 on the EventBus, and the spinner stops only when an
 * event with code 10003 arrives on the main thread. initView must run before initData, because
 * initData sets click listeners on the views that initView finds.
 */
package com.fenlanor.community.home;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.fenlanor.openui.views.ZGHLHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZGApplyKeyFragment extends BaseFragment {

    /**
     * A single cached instance is shared through getInstance; newInstance builds a separate
     * fragment and never touches this field.
     */
    private static ZGApplyKeyFragment instance;



    private SmartRefreshLayout refreshLayout;
    private TextView titleLayout;
    private LinearLayout lockLayout;
    private TextView applyButton;
    private TextView permissionText;
    private TextView applyLockButton;

    /**
     * Synchronized, so concurrent first calls create only one fragment. Every later call returns
     * that same object, which keeps the empty arguments bundle set when it was created.
     */
    public static final synchronized ZGApplyKeyFragment getInstance() {
        if (instance == null) {
            Bundle args = new Bundle();

            instance = new ZGApplyKeyFragment();

            instance.setArguments(args);
        }
        return instance;
    }

    public static ZGApplyKeyFragment newInstance() {
        Bundle args = new Bundle();
        ZGApplyKeyFragment fragment = new ZGApplyKeyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The refresh reply in onEventMainThread2 depends on this fragment taking part in the
     * EventBus.
     */
    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData() {

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startAct(ApplyDoorKeyActivity.class);
            }
        });

        applyLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lock SDK is initialised on every tap, since nothing else in this fragment
                // initialises it before the module is started.
                TransitCenter.initLockSdk(getActivity());

                TransitCenter.startBleLock(getActivity());

                if (ZGPermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

                    if (TransitCenter.isBleLockReady(getActivity())) {

                        TransitCenter.openAddDoorPage(getActivity());

                    } else {

                        showToast(getStringByID(R.string.open_bluetooth));
                    }
                } else {
                    // The permission hint is made visible only in the denied branch, and nothing
                    // in this fragment hides it again.
                    permissionText.setVisibility(View.VISIBLE);

                    ToastUtils.showToast(getStringByID(R.string.permission_dialog_title_location), Toast.LENGTH_LONG);
                    PermissionUtil.getInstance().requestCoarseLocation(getActivity());

                }

            }
        });

    }


    @Override
    public void initView(View view) {
        titleLayout = (TextView) view.findViewById(R.id.layout_title);
        lockLayout = (LinearLayout) view.findViewById(R.id.layout_lock);
        applyButton = (TextView) view.findViewById(R.id.text_apply);
        permissionText = (TextView) view.findViewById(R.id.text_permisson);
        applyLockButton = (TextView) view.findViewById(R.id.text_apply_lock);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Code 10002 asks a subscriber elsewhere to refresh; the header keeps spinning
                // until an event with code 10003 arrives.
                EventBus.getDefault().post(new EventBusBean(0, 10002, ""));
            }
        });

        ZGHLHeader header = new ZGHLHeader(getContext());
        refreshLayout.setRefreshHeader(header);
        // SmartRefreshLayout takes this header height in dp.
        refreshLayout.setHeaderHeight(60);

        setMarginStatusBarHeight();
    }

    private void setMarginStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name; an id of 0 means it was not
        // found, and the title keeps its layout margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // The cast requires the title's parent to be a LinearLayout; any other parent throws
            // ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(resourceId);
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean eventBusBean) {
        // Events with any code other than 10003 are ignored by this handler.
        if (eventBusBean.getCode() == 10003) {
            refreshLayout.finishRefresh();

        }
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment system
        // adds the returned view itself.
        return inflater.inflate(R.layout.fragment_none_key_lock, container, false);
    }


}
