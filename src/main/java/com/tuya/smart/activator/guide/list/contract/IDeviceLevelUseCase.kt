/*
 * Declares the callback-based side of device level loading: loaders for levels one to three, a
 * default-data loader that gives a CategoryResultBean, the gateway configure request, and
 * onDestory.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.extra.bean.CategoryLevelOneBean
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IDeviceLevelUseCase {

    fun onDestory()

    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>?>)

    fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>?>)

    fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean?>)

    fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>)

    /**
     * The null default lets callers leave out the callback. Overrides inherit this default and
     * cannot declare their own.
     */
    fun requestGatewayConfigureInfoData(callback: IResultResponse<ArrayList<CategoryLevelThirdBean>?>? = null)
}
