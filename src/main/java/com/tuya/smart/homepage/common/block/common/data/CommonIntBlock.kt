/*
 * Publishes the Int stored under the key, which defaults to null, in the run bundle; a null bundle
 * or absent key yields 0.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonIntBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String? = null): ObservableBaseLogicBlock<Int>(lifecycleOwner,blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getInt(key) ?: 0)
    }
}
