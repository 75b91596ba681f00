/*
 * Base activity that fixes the setup order in onCreate: the pre-layout hook, the layout from
 * getLayoutId, attach, then the initView and initData that subclasses must supply.
 */
package com.tuya.smart.ipc.panel.api.basemvp;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.syteno.stencil.base.activity.BaseActivity;

public abstract class BaseCompatActivity extends BaseActivity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs so subclass hooks can already use mContext.
        mContext = this;
        setContentViewBefore(savedInstanceState);//此方法标记设置相关操作，像setRequestedOrientation或者requestFeature之类的操作请放到此方法中，否则会报错
        setContentView(getLayoutId());
        // attach runs after the layout is set and before initView, so a presenter bound there
        // already exists when views and data are initialised.
        attach();
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public abstract @LayoutRes
    int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 界面表现需要先进行操作的代码放在这个方法中，例如设置是否全面屏，横竖屏等
     *
     * @param savedInstanceState 如果Activity在曾经存在并且被回之前还存在，则保留savedInstanceState的值
     */
    protected void setContentViewBefore(Bundle savedInstanceState) {
    }

    /**
     * 绑定Model-View
     * 如果是Mvp的这里完成presenter-model-view的绑定
     * 其它需要做真正的初始化也放在此处
     */
    protected void attach(){};

}
