package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * Guide lookups come in two forms: by numeric guide type, or by device pid with a pid-specific
 * result bean.
 */
interface IGuideInfo {

    /**
    * 获取设备配网的向导信息
    * @param callback 结果回调
     * @param type 向导类型
    */
    fun getGuideInfo(
        type: Int,
        callback: IResultResponse<TyGuideInfoBean>
    )

    /**
     * 根据pid获取向导信息
     * @param pid pid，设备 pid
     */
    fun getGuideInfoByPid(pid: String,
                          callback: IResultResponse<TyPidGuideInfoBean>)

}
