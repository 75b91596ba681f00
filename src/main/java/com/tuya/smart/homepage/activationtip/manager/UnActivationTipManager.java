/*
 * Builds and drives a home-page banner that shows how many devices in the current home await
 * activation. getView inflates the layout, applies theme spacing, creates the presenter and
 * registers its observers. After that, getData or those observers make the presenter fetch the
 * list and call back updateActivationTipView, which either shows the count or hides the banner.
 * Tapping the close icon hides the banner and blocks further fetches and updates until getView
 * runs again. Tapping anywhere else asks the presenter to start activation.
 */
package com.tuya.smart.homepage.activationtip.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.TYThemeUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.service.R;
import com.tuya.smart.homepage.activationtip.api.IDeviceActivationTipView;
import com.tuya.smart.homepage.activationtip.present.PlugPlayActivationTipPresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.theme.TyTheme;
import com.tuya.smart.utils.ViewUtils;

import java.util.List;

public class UnActivationTipManager implements View.OnClickListener, IDeviceActivationTipView {
    private static final String TAG = "UnActivationTipManager";

    private PlugPlayActivationTipPresenter mTipPresenter = null;
    private View mDeviceActivationTipView = null;
    private TextView mTipTitleView = null;
    private ImageView mImvClose = null;
    private Fragment mFragment;
    /**
     * Set by the close tap and cleared in getView. While it is true, getData and
     * updateActivationTipView return without doing anything.
     */
    private boolean isCloseView = false;

    public UnActivationTipManager(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Looks up a theme dimension by key and converts it from dp to pixels with the view's context.
     * A null key yields 0.
     */
    private int getSize(View rootView, String key) {
        if (key == null) {
            return 0;
        }
        return TYThemeUtil.dp2px(rootView.getContext(), TyTheme.INSTANCE.getDimen(key));
    }

    private void initPresenter() {
        mTipPresenter = new PlugPlayActivationTipPresenter(mFragment, this);
    }

    /**
     * Needs both mDeviceActivationTipView and mTipPresenter to be set, so getView calls it after
     * initPresenter. Registering the observers here means data can arrive as soon as the view
     * exists.
     */
    private void initView() {
        mTipTitleView = mDeviceActivationTipView.findViewById(R.id.tv_tip_title);
        mImvClose = mDeviceActivationTipView.findViewById(R.id.imv_close_tip);
        mImvClose.setOnClickListener(this);
        mDeviceActivationTipView.setOnClickListener(this);
        mTipPresenter.registerFamilyDetailObserver();
    }

    /**
     * Does nothing until getView has created the presenter.
     */
    public void getData(long currentHomeId) {
        L.d(TAG,"getData:"+currentHomeId);
        if (mTipPresenter != null) {
            L.d(TAG,"getData: isCloseView:"+isCloseView);
            if(isCloseView)
                return;
            mTipPresenter.getUnActivationDevices(currentHomeId);
        }

    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View inflate = inflater.inflate(R.layout.homepage_layout_device_activation_tip, root, attachToRoot);
        mDeviceActivationTipView = inflate.findViewById(R.id.cl_device_activation_tip);
        setThemeDimen(mDeviceActivationTipView);
        initPresenter();
        initView();
        // Resets the close flag, so a newly inflated banner shows data again after an earlier
        // close.
        isCloseView = false;
        return mDeviceActivationTipView;
    }

    @Override
    public void onClick(View view) {
        // The root view and the close icon share this listener, so the view id tells the two taps
        // apart.
        if (view.getId() == R.id.imv_close_tip) {
            isCloseView = true;
            ViewUtils.setViewGone(mDeviceActivationTipView);
        } else {
            if (mTipPresenter != null)
                mTipPresenter.goToDeviceActivationTipPage();
        }
    }

    @Override
    public void onDestroy() {
        if (mTipPresenter != null) {
            mTipPresenter.onDestroy();
        }
    }

    /**
     * Uses the theme size "P4" as the left, top and right margins and as the bottom padding. The
     * other three paddings become 0. The view's layout params must be MarginLayoutParams, or the
     * cast throws.
     */
    public void setThemeDimen(View view) {
        int p4 = getSize(view, "P4");
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = p4;
        layoutParams.topMargin = p4;
        layoutParams.rightMargin = p4;
        view.setLayoutParams(layoutParams);
        view.setPadding(0, 0, 0, p4);
    }

    @Override
    public void updateActivationTipView(List<DeviceBean> singleDevRegisterListItemBeans) {
        L.d(TAG,"updateActivationTipView isCloseView:"+isCloseView);
        if(isCloseView)
            return;
        // A null or empty list hides the banner instead of showing a count of 0.
        if (singleDevRegisterListItemBeans == null || singleDevRegisterListItemBeans.size() <= 0) {
            ViewUtils.setViewGone(mDeviceActivationTipView);
        } else {
            L.d(TAG,"updateActivationTipView:"+singleDevRegisterListItemBeans.size());
            int size = singleDevRegisterListItemBeans.size();
            // The device count is passed as a string into the formatted title resource.
            String text = String.format(mTipTitleView.getResources().getString(R.string.ty_home_activator_numtip), String.valueOf(size));
            mTipTitleView.setText(text);
            ViewUtils.setViewVisible(mDeviceActivationTipView);

        }
    }
}
