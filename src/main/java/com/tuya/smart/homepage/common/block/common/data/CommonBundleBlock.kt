/*
 * Publishes the whole bundle passed to run to observers, with no key lookup; run needs a non-null
 * bundle, as null throws.
 */
package com.tuya.smart.homepage.common.block.common.data

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class CommonBundleBlock(lifecycleOwner: LifecycleOwner, blockName: String): ObservableBaseLogicBlock<Bundle>(lifecycleOwner,blockName) {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(bundle!!)
    }
}
