/*
 * Declares the service contract that home-page logic blocks register with. Event handlers are
 * keyed by a type string, and data observers are keyed by a block name. Observers can optionally
 * be bound to a lifecycle owner, or limited to the resumed state. BaseLogicBlock registers under
 * its blockName as the type, and removes itself through removeEventHandler when its owner is
 * destroyed. Callers locate an implementation through MicroContext by this class's name.
 */
package com.tuya.smart.homepage.api

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.tuya.smart.api.service.MicroService

abstract class AbsHomeCommonLogicService : MicroService() {

    /**
     * 注册事件处理类，用于被事件唤醒
     */
    abstract fun addEventHandler(type: String, handler: EventHandler)

    /**
     * 反注册事件处理类
     */
    abstract fun removeEventHandler(type: String, handler: EventHandler)

    /**
     * 添加普通顺序执行逻辑
     */
    abstract fun addLogic(logic: BaseLogicBlock)

    /**
     * 当HomeActivity回调onCreate方法时调用
     */
    abstract fun onHomeActivityCreated(fragmentActivity: FragmentActivity)

    /**
     * 添加observer
     */
    abstract fun <T : Any?> addDataObserver(blockName: String, observer: Observer<T>)

    /**
     * 添加observer，并关联生命周期
     */
    abstract fun <T : Any?> addDataObserver(
        blockName: String, observer: Observer<T>,
        lifecycleOwner: LifecycleOwner
    )

    /**
     * 添加observer，并关联生命周期，指定onlyResume
     */
    abstract fun <T : Any?> addDataObserver(
        blockName: String, observer: Observer<T>,
        lifecycleOwner: LifecycleOwner,
        onlyResume: Boolean
    )

    /**
     * 移除observer
     */
    abstract fun <T : Any?> removeDataObserver(blockName: String, observer: Observer<T>)

    /**
     * 取消自动启动
     */
    abstract fun removeAutoStart(vararg name: String)

    /**
     * 设置自动启动
     */
    abstract fun addAutoStart(vararg name: String)

    /**
     * The null default for bundle is declared here; Kotlin overrides inherit it and cannot
     * redeclare it.
     */
    abstract fun executeBlock(blockName: String, bundle: Bundle? = null)

}
