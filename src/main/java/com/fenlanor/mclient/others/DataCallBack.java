/*
 * Turns an OkGo string response into listener calls by parsing the body as an OkHttpResult
 * envelope. A body that cannot be parsed, or that parses to null, is reported as -1 with UN_ERROR.
 * A code other than 200 goes to token-expiry handling, to a re-login path, or to a plain error.
 * Code 200 passes the listener a payload taken from the decrypted content, the data or the msg
 * field. The listener may be null; results are then dropped, but the re-login side effects still
 * run.
 */
package com.fenlanor.mclient.others;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.OkHttpResult;
import com.fenlanor.mclient.client.utils.LogUtil;

public class DataCallBack extends StringCallback {
    /**
     * The default 0 applies to the listener-only constructor. Only type 0 sends code 1006 to
     * onTokenExpired; any other type reports 1006 as a plain error.
     */
    private int requestType = 0;

    private ZghlStateListener listener;

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        if (null != listener) {
            // Reports the HTTP status code and the message of the exception the response carries.
            listener.onError(response.code(), response.getException().getMessage());
        }
    }

    public DataCallBack(int requestType, ZghlStateListener listener) {
        this.requestType = requestType;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        LogUtil.e("DataCallBack", " onSuccess " + response);
        OkHttpResult result;
        try {
            // A body that is not valid JSON throws here and is reported as -1 with UN_ERROR.
            result = JSON.parseObject(response.body(), OkHttpResult.class);
        } catch (Exception e) {
            if (null != listener) {
                listener.onError(-1, ErrorMsg.UN_ERROR);
            }
            return;
        }

        if (result == null) {
            if (null != listener) {
                listener.onError(-1, ErrorMsg.UN_ERROR);
            }
            return;
        }

        if (result.getCode() != 200) {
            LogUtil.e("DataCallBack"," onSuccess " + result.getCode());
            if (result.getCode() == 1006 && requestType == 0) {

                // Passes the listener, code and message to the helper; this branch does not call
                // the listener itself.
                ZghlMClientHelper.getInstance().onTokenExpired(listener, result.getCode(), result.getMsg() + "");

            } else if (result.getCode() == 1086 || result.getCode() == 1087) {   //需要重新登陆
                // The automatic authorization and the "need_relogin" MQTT message both run even
                // when the listener is null.
                ZghlMClient.getInstance().autoOauthorization(null);
                if (ZghlMClient.getInstance().getMqttListener() != null) {
                    ZghlMClient.getInstance().getMqttListener().onReceiveMessage("need_relogin", result.getMsg()+"");
                }
                if (null != listener) {
                    listener.onError(result.getCode(), result.getMsg() + "");
                }
            } else {
                if (null != listener) {
                    listener.onError(result.getCode(), result.getMsg() + "");
                }
            }


        } else {
            if (null != listener) {
                LogUtil.e("DataCallBack"," onSuccess 200");
                String data = "";
                // Payload precedence is decrypted content when a cryptor is set and content is
                // non-empty, then data, then msg, then "". For example, with no cryptor, empty
                // data and msg "ok", the listener gets (200, "ok"); content is ignored when no
                // cryptor is set.
                if (null != ZghlMClientHelper.getInstance().getCryptor() && !TextUtils.isEmpty(result.getContent())) {
                    data = ZghlMClientHelper.getInstance().getCryptor().decrypt(result.getContent());

                } else if (!TextUtils.isEmpty(result.getData())) {
                    data = result.getData();
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    data = result.getMsg();
                }
                listener.onSuccess(result.getCode(), data);
            }
        }
    }
    private DataCallBack(){}

    public DataCallBack(ZghlStateListener listener) {
        this.listener = listener;
    }
}
