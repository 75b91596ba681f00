/*
 * Singleton entry point for guide information. It forwards lookups by guide type and by product id
 * to one GuideInfoUseCase, which is built on first use and reused afterwards.
 */
package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.usecase.GuideInfoUseCase

object GuideInfoManager : IGuideInfo {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * instance.
     */
    private val guideInfoUseCase by lazy {
        GuideInfoUseCase()
    }

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        guideInfoUseCase.getGuideInfo(type, callback)
    }

    override fun getGuideInfoByPid(pid: String, callback: IResultResponse<TyPidGuideInfoBean>) {
        guideInfoUseCase.getGuideInfoByPid(pid, callback)
    }

}
