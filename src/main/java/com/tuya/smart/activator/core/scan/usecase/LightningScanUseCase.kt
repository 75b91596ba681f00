/*
 * Runs a lightning search over a given list of device ids with a TyLightningSearchManager owned by
 * this use case. The builder's millisecond timeout is converted to seconds for the search. Every
 * response is passed unchanged to onFoundLightning.
 */
package com.tuya.smart.activator.core.scan.usecase

import com.tuya.smart.activator.core.TyLightningSearchManager
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.scan.base.AbsScanUseCase
import com.tuya.smart.activator.scan.constant.logd
import com.tuya.smart.activator.scan.constant.loge

class LightningScanUseCase : AbsScanUseCase() {
    private val mLightningSearchManager: TyLightningSearchManager = TyLightningSearchManager()

    override fun realStartScan() {
        // 非空容错
        if (mScanBuilder.lightningIdList.isNullOrEmpty()) {
            // With no ids nothing is searched, so onFoundLightning never fires.
            loge("mScanBuilder devIdList is Null or Empty!!!", this.javaClass.simpleName)
            return
        }

        // 设定持续多久秒
        var timeOut = 120L                  // 默认持续120秒
        // Values of 1000 ms or less keep the 120 s default; larger ones use integer division, so
        // 30500 ms gives 30 s and 1999 ms gives 1 s.
        if (mScanBuilder.millisTimeout > 1000) {
            timeOut = mScanBuilder.millisTimeout / 1000
        }
        // The !! is reached only after the empty check above has passed. The same seconds value
        // fills both timeout arguments.
        mLightningSearchManager.startSearch(mScanBuilder.lightningIdList!!,
                timeOut,
                timeOut,
                object : IDataResponse<SearchDeviceInfoBean> {
                    override fun onResponse(result: SearchDeviceInfoBean) {
                        mScanInnerCallback.onFoundLightning(result)
                    }
                })

    }

    override fun stopScan() {
        logd("stop ${LightningScanUseCase::class.java.simpleName} scan !!")
        mLightningSearchManager.stopSearch()
    }
}
