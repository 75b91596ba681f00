/*
 * Contract for fetching guide information by guide type or by product id, with results delivered
 * through IResultResponse callbacks, plus an onDestory cleanup hook.
 */
package com.tuya.smart.activator.guide.info.contract

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IGuideInfoUseCase {

    fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>)

    fun onDestory()

    fun getGuideInfoByPid(pid: String, callback: IResultResponse<TyPidGuideInfoBean>)

}
