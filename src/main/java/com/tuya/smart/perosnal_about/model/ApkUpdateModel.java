/*
 * checkUpdate posts the installed version name to the update-check API and always answers through
 * the callback. A failed request or a null body reports no new version. Any returned UpdateBean is
 * wrapped with status UNDOWNLOADING. One Business instance carries the requests, and onDestroy
 * releases it.
 */
package com.tuya.smart.perosnal_about.model;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;

/**
 * Asks the cloud whether a newer version of the app is out.
 */
public class ApkUpdateModel {
    private static final String API_APP_UPDATE = "tuya.m.app.update.check";

    public interface UpdateCallback {
        void onResult(UpdateDOWrapper updateDOWrapper);
    }

    private final Context mContext;
    private final Business mBusiness = new Business();

    public ApkUpdateModel(Context context) {
        mContext = context;
    }

    public void checkUpdate(final UpdateCallback callback) {
        ApiParams params = new ApiParams(API_APP_UPDATE, "1.0");
        params.putPostData("appVersion", versionName());
        mBusiness.asyncRequest(params, UpdateBean.class, new Business.ResultListener<UpdateBean>() {
            @Override
            public void onFailure(BusinessResponse response, UpdateBean bean, String apiName) {
                callback.onResult(new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null));
            }

            @Override
            public void onSuccess(BusinessResponse response, UpdateBean bean, String apiName) {
                // Any non-null body counts as an update; no versions are compared here.
                callback.onResult(bean == null
                        ? new UpdateDOWrapper(UpdateDOWrapper.Status.NONEWVERSION, null)
                        : new UpdateDOWrapper(UpdateDOWrapper.Status.UNDOWNLOADING, bean));
            }
        });
    }

    private String versionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info is missing, an empty string is sent as the version.
            return "";
        }
    }

    public void onDestroy() {
        mBusiness.onDestroy();
    }
}
