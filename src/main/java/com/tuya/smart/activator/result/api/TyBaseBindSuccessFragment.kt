package com.tuya.smart.activator.result.api

import androidx.fragment.app.Fragment

import com.tuya.smart.activator.result.api.interfaces.IToolbarStateListener

/**
 * 配网Ui的二级结果页
 *
 */
abstract class TyBaseBindSuccessFragment : Fragment() {

    /**
     * 完成按钮的点击事件回调
     */
    abstract fun clickComplete()

    /**
     * 当页面title的状态发生变化，主页面需要更改状态
     */
    abstract fun setToolBarStateListener(listener: IToolbarStateListener)
}
