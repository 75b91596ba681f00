/*
 * Publishes the Long stored under the fixed key in the run bundle to observers; a null bundle or
 * missing key yields 0.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonLongBlock(lifecycleOwner: LifecycleOwner, blockName: String, private val key: String) : ObservableBaseLogicBlock<Long>(lifecycleOwner,blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getLong(key) ?: 0)
    }
}
