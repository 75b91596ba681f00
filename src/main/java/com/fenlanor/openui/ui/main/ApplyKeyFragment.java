/*
 * Screen shown when the user has no door key. Its apply button opens ApplyDoorKeyActivity.
 * Pull-to-refresh posts EVENT_REFRESH_MAIN_DATA on the event bus, and the refresh animation ends
 * only when an EVENT_REFRESH_MAIN_DATA_FINISH event arrives. The title view is pushed down by the
 * system status bar height.
 */
package com.fenlanor.openui.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseFragment;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.views.ZGHLHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ApplyKeyFragment申请开门界面类
 */
public class ApplyKeyFragment extends BaseFragment {
    private TextView titleLayout;
    private TextView applyText;
    /**
     * Shared instance handed out by getInstance; newInstance ignores it and builds a new fragment
     * on each call.
     */
    private static ApplyKeyFragment instance = null;

    /**
     * Synchronized so concurrent first calls create only one instance, which is then reused on
     * every later call.
     */
    public static final synchronized ApplyKeyFragment getInstance() {
        if (instance == null) {
            Bundle args = new Bundle();
            instance = new ApplyKeyFragment();
            instance.setArguments(args);

        }

        return instance;
    }

    private SmartRefreshLayout refreshLayout;

    public static ApplyKeyFragment newInstance() {

        Bundle args = new Bundle();
        ApplyKeyFragment fragment = new ApplyKeyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void setMarginStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name; an id of 0 means it was not
        // found, and the margin is left unchanged.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            // The cast requires the title's layout params to be LinearLayout params; any other
            // type throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(resId);
            titleLayout.setLayoutParams(params);
        }

    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        applyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a fresh ApplyDoorKeyActivity.
                startAct(ApplyDoorKeyActivity.class);
            }
        });


    }

    @Override
    public void initView(View mainView) {
        titleLayout = mainView.findViewById(R.id.layout_title);
        applyText = mainView.findViewById(R.id.text_apply);
        refreshLayout = mainView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The fragment only announces the request; the spinner keeps running until
                // onEventMainThread2 receives the finish event.
                EventBus.getDefault().post(new EventBusBean<>(0, ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA, ""));
            }
        });
        refreshLayout.setRefreshHeader(new ZGHLHeader(getContext()));
        refreshLayout.setHeaderHeight(60.0f);
        // Must follow the binding of titleLayout, since it reads that view's layout params.
        setMarginStatusBarHeight();

    }

    @Override
    public void onLazyLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread2(EventBusBean busBean) {
        // Events with any other code leave the refresh state unchanged.
        if (busBean.getCode() == ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA_FINISH) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the no-key layout that holds the title, apply text and refresh container bound
        // in initView.
        return inflater.inflate(R.layout.none_key_view, container, false);
    }
}
