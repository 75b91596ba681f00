/*
 * Lets a block push values of type T to a shared dispatcher, keyed by its block name; the
 * dispatcher is assigned from outside and cleared on destroy.
 */
package com.tuya.smart.homepage.common.block.base

import androidx.lifecycle.LifecycleOwner

import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.DataDispatcher

abstract class ObservableBaseLogicBlock<T>(lifecycleOwner: LifecycleOwner, blockName: String) :
        BaseLogicBlock(lifecycleOwner, blockName) {

    var dispatcher: DataDispatcher? = null

    fun dispatchDataChange(value: T) {
        dispatcher?.dispatch(blockName, value as Any)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispatcher = null
    }
}
