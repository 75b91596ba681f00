package com.tuya.smart.homepage.api

import android.os.Bundle

interface EventHandler {
    /**
     * 事件处理逻辑，返回值含义：判断是否继续分发
     *
     * @return true，继续分发;
     *           false, 停止继续分发
     */
    fun handle(bundle: Bundle?): Boolean

    /**
     * Ordering value used in dispatch; BaseLogicBlock defaults it to -1.
     */
    fun priority(): Int

}
