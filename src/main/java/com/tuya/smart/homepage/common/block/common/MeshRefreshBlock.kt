/*
 * Each run routes a "meshRefresh" action to the "meshAction" router target; the bundle is ignored
 * and nothing is observed or returned.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.homepage.api.BaseLogicBlock

class MeshRefreshBlock(private val activity: FragmentActivity) :
        BaseLogicBlock(activity, "refresh_mesh") {

    override fun run(bundle: Bundle?) {
        L.d("MeshRefreshBlock", "refresh")
        val builder = UrlRouter.makeBuilder(activity, "meshAction")
        builder.putString("action", "meshRefresh")
        UrlRouter.execute(builder)

    }
}
