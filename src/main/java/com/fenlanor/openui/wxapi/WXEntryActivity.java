/*
 * Receives the WeChat Open SDK's callbacks: the SDK routes its result intent to this activity,
 * which hands it to the IWXAPI handler. On a response it shows a toast for the result code and
 * closes itself, while requests coming from WeChat are only logged.
 */
package com.fenlanor.openui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_share);
        // ZgAppConfig.accessToken is passed as the app id, and false turns off the SDK's signature
        // check.
        api = WXAPIFactory.createWXAPI(this, ZgAppConfig.accessToken, false);
        try {
            // handleIntent returns false for an intent the SDK can't parse, and then the activity
            // closes at once instead of waiting for onResp.
            if (!api.handleIntent(getIntent(), this))
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        LogUtil.e("WXEntryActivity",req.getType()+ "1");
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.e("WXEntryActivity",resp.toString()+"");
        int result = 0;

        // For example, a user who backs out of a share yields ERR_USER_CANCEL and the
        // errcode_cancel text, and any code not listed falls to errcode_unknown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }


        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();


    }
}
