/*
 * Starts gateway activation for a chosen scanned device. It requests an activation token through
 * the relation kit; on a non-empty token it opens DeviceActivatorActivity in WN mode, finishes the
 * current page and sends a close-other-pages event. The context must be an Activity, because it is
 * cast for both the launch and the finish. Errors and empty tokens are shown as toasts, and the
 * view argument is not stored.
 */
package com.tuya.smart.activator.ui.body.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit;
import com.tuya.smart.activator.relation.api.callback.IDataCallBack;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView;
import com.tuya.smart.activator.ui.kit.eventbus.sender.TuyaConfigEventSender;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GatewayListPresenter extends BasePresenter {

    private Context mContext;
    public GatewayListPresenter(Context context, IGatewayConfigView view) {
        super(context);
        this.mContext = context;
    }

    @SuppressLint("JavaChineseString")
    public void config(TyActivatorScanDeviceBean deviceBean) {
        // The token arrives asynchronously; the callback captures deviceBean and uses it only on
        // success.
        TyActivatorRelationKit.INSTANCE.getRelation().getTokenByRelation(new IDataCallBack<String>() {
            @Override
            public void onError(@NotNull String code, @NotNull String error) {
                ToastUtil.showToast(mContext, error);
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    DeviceActivatorActivity.Companion.actionStartGw(((Activity) mContext),  deviceBean,  result, ConfigModeEnum.WN);
                    ((Activity) mContext).finish();
                    List<String> filterList = new ArrayList<>();
                    // The list carries the single name "activity_scan_gateway"; the receivers of
                    // the close event decide how it is applied.
                    filterList.add("activity_scan_gateway");
                    TuyaConfigEventSender.sentCloseOtherPageEvent(filterList);
                } else {
                    ToastUtil.showToast(mContext, "token is empty.");
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
