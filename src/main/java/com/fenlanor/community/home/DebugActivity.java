/*
 * Lets a developer pick a backend environment from a radio group and then re-initialise the app's
 * client for it. initData resolves the saved environment name to an ENVDebug and checks the
 * matching radio, and each radio change resolves a new environment by id into currentEnv. The
 * complete button rebuilds preferences, the base URL and the platform client through the open or
 * the private path, chosen by environment type. It then saves the environment name and closes the
 * screen. currentEnv is the state shared by all these steps.
 */
package com.fenlanor.community.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenlanor.community.ENVDebug;
import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.ZghlUtil;
import com.fenlanor.mclient.http.OkGoHttp;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGSpUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DebugActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button completeButton;
    private RadioGroup envGroup;
    private RadioButton devRadio;
    private RadioButton preRadio;
    private RadioButton testRadio;
    private RadioButton releaseRadio;
    /**
     * Not null once initData has run, because both lookups fall back to a new release environment
     * with id 0.
     */
    private ENVDebug currentEnv;
    private List<ENVDebug> envList;
    private RadioButton preOpenRadio;
    private RadioButton devOpenRadio;
    private RadioButton releaseOpenRadio;
    private RadioButton releaseOpenSandboxRadio;
    private RadioButton preOpenSandboxRadio;
    private RadioButton privateFsRadio;
    private Button testButton;



    @Override
    public void setRootView() {
        setContentView(R.layout.activity_debug);
    }



    /**
     * Open-platform path, taken when the environment type is 1. Preferences and OkGo headers are
     * wiped first, dropping values stored for the previous environment. The version code and base
     * URL are then written back, an event is posted on the default EventBus, and ZGSpUtil is
     * re-initialised before the client is set up.
     */
    private void initClient() {
        ZGSpUtil.clear();
        OkGoHttp.headers.clear();
        ZGSpUtil.put("sp_version_code", AppUtils.getVersionCode());
        ZGSpUtil.putToFile("base_url", currentEnv.getBaseUrl(), ZGUrlConstants.DEBUG_SP);
        ZGUrlConstants.initBaseUrl(false, "https://api.community-platform.example");
        LogUtil.e("DebugActivity", ZGUrlConstants.baseUrl + ZGUrlConstants.getMainAppPath());
        EventBus.getDefault().post(new EventBusBean<>(0, 10001, ""));
        ZGSpUtil.init(getApplication());


        ZghlMClient.setDebug(true);
        // Id 9 selects a different package string; every other environment uses the same one.
        if (currentEnv.getId() == 9) {
           ZghlUtil.setPackage("com.zgthl.smart");
        } else {
            ZghlUtil.setPackage("smartlifeopen");
        }
        // The token endpoint is built from the environment's base URL. An authentication failure
        // is only reported as a toast, and success does nothing here.
        ZghlMClient.init(this, currentEnv.getAppId(), currentEnv.getAppSecret(),
                currentEnv.getBaseUrl() + "/openapi/v3/oauth/token",
                new ZghlStateListener() {
                    @Override
                    public void onSuccess(int code, String msg) {

                    }




                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast("鉴权失败：" + msg);
                    }
                });
    }



    /**
     * Private path, taken for any type other than 1. The client is set up from the resolved base
     * URL and the main app path instead of an app id and secret, and OkGo headers are not cleared
     * on this path.
     */
    private void initPrivateClient() {
        ZGSpUtil.clear();
        ZGSpUtil.put("sp_version_code", AppUtils.getVersionCode());
        ZGSpUtil.putToFile("base_url", currentEnv.getBaseUrl(), ZGUrlConstants.DEBUG_SP);
        ZGUrlConstants.initBaseUrl(TextUtils.equals("xiaozhishenghuo", "gxymj"), "https://api.community-platform.example");
        ZghlMClient.initPrivate(this, ZGUrlConstants.baseUrl, ZGUrlConstants.getMainAppPath());
        LogUtil.e("DebugActivity", ZGUrlConstants.baseUrl + ZGUrlConstants.getMainAppPath());
        EventBus.getDefault().post(new EventBusBean<>(0, 10001, ""));

        ZghlUtil.setPackage("xiaozhishenghuo");
        if (TextUtils.equals("xiaozhishenghuo", "xiaowo")) {
            ZghlUtil.setPackage("littlesnail");
        }
    }


    private void logApkDir(){
        LogUtil.e("DebugActivity", getExternalFilesDir("apk").getAbsolutePath());
    }

    /**
     * The argument is compared first with the release base URL and then with each entry's env
     * name, which is what initData passes in. The first match wins, so duplicate names resolve to
     * the earliest entry.
     */
    public ENVDebug findEnvByUrl(String url) {
        if (TextUtils.equals("https://api.community-platform.example", url)) {
            return new ENVDebug(0, "正式环境", "https://api.community-platform.example");
        }
        ENVDebug envDebug = null;
        if (null != envList && envList.size() > 0) {
            for (int i = 0, size = envList.size(); i < size; i++) {
                if (TextUtils.equals(envList.get(i).getEnvName(), url)) {
                    envDebug = envList.get(i);
                    break;
                }
            }
        }
        // no match falls back to the release environment
        return envDebug == null ? new ENVDebug(0, "正式环境", "https://api.community-platform.example") : envDebug;
    }



    /**
     * Id 0 is answered without searching the list. For example, id 5 returns the first list entry
     * with id 5, or the release environment if there is none.
     */
    public ENVDebug findEnvById(int id) {
        if (id == 0) {
            return new ENVDebug(0, "正式环境", "https://api.community-platform.example");
        }
        ENVDebug envDebug = null;
        if (null != envList && envList.size() > 0) {
            for (int i = 0, size = envList.size(); i < size; i++) {
                if (envList.get(i).getId() == id) {
                    envDebug = envList.get(i);
                    break;
                }
            }
        }
        // no match falls back to the release environment
        return envDebug == null ? new ENVDebug(0, "正式环境", "https://api.community-platform.example") : envDebug;
    }




    @Override
    public void initData() {
        envList = ZGUrlConstants.getDebugEnvList();
        // With nothing saved, the default name is looked up; any name with no match ends as the
        // release environment.
        currentEnv = findEnvByUrl((String) ZGSpUtil.get("env_name", "正式环境"));
        LogUtil.e("DebugActivity", "当前：" + currentEnv.toString());
        // The radio fields must already be assigned by initView. If the group listener is
        // registered, each setChecked below also fires onCheckedChanged, which re-resolves
        // currentEnv by id.
        if (currentEnv.getId() == 1) {
            preRadio.setChecked(true);
        } else if (currentEnv.getId() == 2) {
            devRadio.setChecked(true);
        } else if (currentEnv.getId() == 3) {
            testRadio.setChecked(true);
        } else if (currentEnv.getId() == 0) {
            releaseRadio.setChecked(true);
        }else if (currentEnv.getId() == 8) {
            privateFsRadio.setChecked(true);
        } else if (currentEnv.getId() == 7) {
            devOpenRadio.setChecked(true);
        } else if (currentEnv.getId() == 6) {
            preOpenSandboxRadio.setChecked(true);
        } else if (currentEnv.getId() == 4) {
            releaseOpenRadio.setChecked(true);
        } else if (currentEnv.getId() == 5) {
            preOpenRadio.setChecked(true);
        } else if (currentEnv.getId() == 9) {
            releaseOpenSandboxRadio.setChecked(true);
        }
    }



    @Override
    public void initView() {
        completeButton = findViewById(R.id.btn_debug_complete);
        envGroup = findViewById(R.id.rg_debug);
        preRadio = findViewById(R.id.rb_debug_pre);
        devRadio = findViewById(R.id.rb_debug_dev);
        testRadio = findViewById(R.id.rb_debug_test);
        releaseRadio = findViewById(R.id.rb_debug_release);

        preOpenRadio = findViewById(R.id.rb_debug_pre_open);
        preOpenSandboxRadio = findViewById(R.id.rb_debug_pre_open_s);
        devOpenRadio = findViewById(R.id.rb_debug_dev_open);
        releaseOpenRadio = findViewById(R.id.rb_debug_release_open);
        releaseOpenSandboxRadio = findViewById(R.id.rb_debug_release_open_sandbox);
        privateFsRadio = findViewById(R.id.rb_debug_private_fs);
        testButton = findViewById(R.id.btn_debug_test);

        // This radio can only be checked from initData for id 9. onCheckedChanged has no case for
        // it, so checking it leaves currentEnv unchanged.
        releaseOpenSandboxRadio.setClickable(false);

        completeButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        envGroup.setOnCheckedChangeListener(this);
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The ids passed here must match the ids checked in initData; an unknown checkedId keeps
        // the previous currentEnv.
        switch (checkedId) {
            case R.id.rb_debug_pre:
                currentEnv = findEnvById(1);
                break;
            case R.id.rb_debug_dev:
                currentEnv = findEnvById(2);
                break;
            case R.id.rb_debug_test:
                currentEnv = findEnvById(3);
                break;
            case R.id.rb_debug_release:
                currentEnv = findEnvById(0);
                break;
            case R.id.rb_debug_pre_open:
                currentEnv = findEnvById(5);
                break;
            case R.id.rb_debug_dev_open:
                currentEnv = findEnvById(7);
                break;
            case R.id.rb_debug_release_open:
                currentEnv = findEnvById(4);
                break;
            case R.id.rb_debug_private_fs:
                currentEnv = findEnvById(8);
                break;
            case R.id.rb_debug_pre_open_s:
                currentEnv = findEnvById(6);
                break;
            default:
                break;
        }
        LogUtil.e("DebugActivity", "切换：" + currentEnv.toString());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_debug_complete:
                if (currentEnv.getType() != 1) {
                    initPrivateClient();
                } else {
                    initClient();
                }
               // Saved after the client setup because both init paths begin by clearing
               // preferences, which would otherwise erase it. initData reads this key on the next
               // visit.
               ZGSpUtil.put("env_name", currentEnv.getEnvName());
                finish();
                break;
            case R.id.btn_debug_test:
                logApkDir();
                break;
            default:
                break;
        }
    }



}
