/*
 * Keeps one process-wide Context that other helpers read through getInstance. init must be called
 * before any getInstance call, or a RuntimeException is thrown. init also sets LogUtil's debug
 * flag and initialises SpUtil with the same context.
 */
package com.fenlanor.mclient.client.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenlanor.mclient.utils.SpUtil;

/**
 * 工具
 */

public class UtilsLib {
    /**
     * Fails fast with a RuntimeException instead of returning null when init has not yet been
     * called.
     */
    public static Context getInstance(){
        if (null!=mContext)
            return mContext;
        else
            throw new RuntimeException("工具库未初始化");
    }

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static void init(Context context,boolean isDebug){
        mContext = context;
        LogUtil.setDebug(isDebug);
        SpUtil.init(context);
    }
}
