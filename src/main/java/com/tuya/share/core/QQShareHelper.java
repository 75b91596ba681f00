/*
 * Shares to QQ or Qzone through one process-wide Tencent SDK instance. init must set that instance
 * before share is called. The host activity forwards onActivityResult so the SDK can deliver the
 * outcome to the listener of the latest share, which relays it to the ShareCallback. onDestroy
 * drops that listener.
 */
package com.tuya.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tuya.share.core.model.ShareInfo;
import com.tuya.share.core.model.SharePlatform;

/**
 * QQ 分享帮助类
 */
enum QQShareHelper implements IShare {

    INSTANCE;

    private Tencent tencent;
    /**
     * Each share call replaces this, so only the latest share's callback hears results.
     */
    private IUiListener shareListener;

    void init(@NonNull Context context, String qqAppId) {
        if (TextUtils.isEmpty(qqAppId)) {
            throw new RuntimeException("AppId of QQ must not be empty!");
        }
        tencent = Tencent.createInstance(qqAppId, context.getApplicationContext());
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once onDestroy has run, results are dropped until the next share.
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }

    @Override
    public void onDestroy() {
        shareListener = null;
    }

    @Override
    public void share(@NonNull Activity activity, @NonNull ShareInfo info, @Nullable ShareCallback callback) {
        if (!Utils.isQQInstalled(activity)) {
            if (callback != null){
                callback.onError(10000, activity.getString(R.string.share_qq_uninstall));
            }
            return;
        }
        shareListener = new QQUIListener(callback);
        // For any other platform the listener is set but nothing is shared, so the callback never
        // fires.
        if (info.getPlatform() == SharePlatform.QQ) {
            tencent.shareToQQ(activity, info.getParams(), shareListener);
        } else if (info.getPlatform() == SharePlatform.QZONE) {
            tencent.shareToQzone(activity, info.getParams(), shareListener);
        }
    }


    private static class QQUIListener implements IUiListener {
        private ShareCallback callback;

        QQUIListener(@Nullable ShareCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onComplete(Object o) {
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (callback != null) {
                // Every SDK error maps to code 10008 with the SDK's message.
                callback.onError(10008, uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
