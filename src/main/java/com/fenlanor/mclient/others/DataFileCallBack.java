/*
 * Forwards an OkGo file download to a ZghlFileListener as progress updates, errors and the saved
 * file.
 */
package com.fenlanor.mclient.others;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.fenlanor.mclient.client.ZghlFileListener;
import com.fenlanor.mclient.client.utils.LogUtil;

import java.io.File;

public class DataFileCallBack extends FileCallback {

    private ZghlFileListener listener;

    public DataFileCallBack(String destFileDir, String destFileName, ZghlFileListener listener) {
        // FileCallback writes the downloaded body to this directory and file name.
        super(destFileDir, destFileName);
        this.listener = listener;
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        //这里回调下载进度
        if (null != listener) {
            // Passes the fraction done and the total size; the third argument is always 0.
            listener.inProgress(progress.fraction, progress.totalSize, 0);
        }
    }


    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        if (null != listener) {
            // Sends an empty first argument along with the HTTP code and the exception message.
            listener.onError("", response.code(), response.getException().getMessage());
        }
    }

    public DataFileCallBack(ZghlFileListener listener) {
        // Leaves the download destination to FileCallback's defaults.
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<File> response) {
        LogUtil.e("DataCallBack", " onSuccess ");
        if (null != response) {
            // Success is reported only when the body file exists; otherwise the listener gets
            // neither a success nor an error call.
            if(null!= response.body() &&  response.body().exists() && null != listener) {
                listener.onSuccess("", 200, response.body());
            }
        }
    }
}
