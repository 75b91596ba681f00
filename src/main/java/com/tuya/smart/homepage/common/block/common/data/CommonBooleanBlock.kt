/*
 * Publishes the Boolean stored under the fixed key in the run bundle to observers; a null bundle
 * or missing key yields false.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonBooleanBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String) : ObservableBaseLogicBlock<Boolean>(lifecycleOwner,blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getBoolean(key) ?: false)
    }
}
