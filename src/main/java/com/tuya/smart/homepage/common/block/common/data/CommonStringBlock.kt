/*
 * Publishes the String stored under the fixed key in the run bundle; a null bundle, missing key or
 * null value yields an empty string.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonStringBlock(lifecycleOwner: LifecycleOwner,blockName: String, private val key: String) : ObservableBaseLogicBlock<String>(lifecycleOwner,blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle?.getString(key) ?: "")
    }
}
