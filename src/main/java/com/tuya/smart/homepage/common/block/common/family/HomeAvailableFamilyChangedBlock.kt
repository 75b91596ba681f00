/*
 * Republishes the family list and current home that HomeFamilyBlock stores in its shared
 * HomeChangeBean, dispatching that same bean object each time this block is run.
 */
package com.tuya.smart.homepage.common.block.common.family

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.homepage.bean.HomeChangeBean
import com.tuya.smart.homepage.common.block.base.ObservableBaseLogicBlock

class HomeAvailableFamilyChangedBlock(
    private val homeFamilyBlock: HomeFamilyBlock,
    lifecycleOwner: LifecycleOwner,
) : ObservableBaseLogicBlock<HomeChangeBean>(lifecycleOwner, "home_available_family_changed") {

    override fun run(bundle: Bundle?) {
        dispatchDataChange(homeFamilyBlock.homeChangeBean)
    }
}
