/*
 * Builds and sends the activator-guide network requests. Some go directly through the Business
 * base class with ApiParams, and category lookups are delegated to TyActivatorExtraBusinessKit.
 * Each direct request names an API at version "1.0", requires a session and adds its post fields.
 * asyncRequest then parses the reply into a bean, or asyncArrayList parses it into a list. Results
 * arrive asynchronously on the ResultListener passed in. onDestroy tears down both the base
 * Business and the held kit.
 */
package com.tuya.smart.activator.guide.model.business

import com.tuya.smart.activator.extra.TyActivatorExtraBusinessKit
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.bean.TyPidGuideInfoBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams

class ActivatorGuideBusiness : Business() {

    /**
     * Serves the three category-level queries and is kept as a field so that onDestroy can release
     * it.
     */
    private val extraBusinessKit = TyActivatorExtraBusinessKit()

    /**
     * 按关键字分页搜索pid
     */
    fun getDeviceByPidSearch(searchKey: String, pageNum: Int, pageSize: Int, listener: ResultListener<TyPageSearchBean>) {
        // The API name comes from the companion constant, while later methods pass their API names
        // as inline strings.
        val apiParams: TuyaApiParams = ApiParams(
            API_PID_SEARCH_KEYWORD,
            "1.0"
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        apiParams.putPostData("searchKey", searchKey)
        // The caller's pageNum is posted under the key "pageNo". Only the wire names are fixed
        // here.
        apiParams.putPostData("pageNo", pageNum)
        apiParams.putPostData("pageSize", pageSize)
        asyncRequest(apiParams, TyPageSearchBean::class.java, listener)
    }

    //获取设备品类第一层列表
    fun getDeviceLevelDefaultData(listener: ResultListener<CategoryResultBean>) {
        // This calls the kit's first-level method, but the listener receives the whole
        // CategoryResultBean. DeviceLevelUseCase picks out level1List itself.
        extraBusinessKit.getDeviceLevelFirstData(listener)
    }

    //获取设备品类第二层数据
    fun getDeviceLevelSecondData(levelCode: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>>) {
        extraBusinessKit.getDeviceLevelSecondData(levelCode,type,listener)
    }
    //获取设备品类第三层数据
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean>) {
        extraBusinessKit.getDeviceLevelThirdDetailData(bizType,bizValue,listener)
    }

    //获取网关配网品类信息数据
    fun getGatewayConfigureInfoData(listener: ResultListener<ArrayList<CategoryLevelThirdBean>>) {
        // This request sends no post fields, only the API name and version.
        val apiParams: TuyaApiParams = ApiParams(
            "tuya.m.oem.network.ist",
            "1.0"
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // asyncArrayList parses the reply as a list whose elements are CategoryLevelThirdBean,
        // which matches the ArrayList listener type.
        asyncArrayList(apiParams, CategoryLevelThirdBean::class.java, listener)
    }

    //配网引导统一接口
    fun getGuideInfo(type: Int, listener: ResultListener<TyGuideInfoBean>) {
        val apiParams: TuyaApiParams = ApiParams(
            "tuya.m.common.lead.tip",
            "1.0"
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The integer type is the only post field; it selects which guide tip the unified
        // interface returns.
        apiParams.putPostData("type", type)
        asyncRequest(apiParams, TyGuideInfoBean::class.java, listener)
    }

    //产品配置
    fun getGuideInfoByPid(pid: String, listener: ResultListener<TyPidGuideInfoBean>) {
        val apiParams: TuyaApiParams = ApiParams(
            "tuya.m.product.guide.get",
            "1.0"
        )
        apiParams.setSessionRequire(true)
        apiParams.setThrowCache(true)
        // The pid parameter is posted under the key "productId".
        apiParams.putPostData("productId", pid)
        asyncRequest(apiParams, TyPidGuideInfoBean::class.java, listener)
    }

    /**
     * 查询pid搜索是否支持多语言
     */
    fun isPidSearchSupportMultiLang(listener: ResultListener<Boolean?>) {
        val apiParams: TuyaApiParams = ApiParams(
            API_PID_SEARCH_MULTI_LANG_SUPPORT,
            "1.0"
        )
        apiParams.setSessionRequire(true)
        // java.lang.Boolean.TYPE makes the reply parse as a boolean value, and the listener is
        // typed Boolean? to accept it.
        asyncRequest(apiParams, java.lang.Boolean.TYPE, listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The kit is destroyed after the base class, so the delegated category requests are
        // released along with the direct ones.
        extraBusinessKit.onDestroy()
    }

    companion object {
        //配网引导
        private const val API_GUIDE_TIP = "tuya.m.common.lead.tip"
        private const val API_GUIDE_TIP_BY_PID = "tuya.m.product.guide.get"
        private const val API_GATEWAY_CONFIGURE_INFO_LIST = "tuya.m.oem.network.ist"
        /**
         * pid关键字搜索
         */
        private const val API_PID_SEARCH_KEYWORD = "tuya.m.product.info.app.search"
        /**
         * 多语言的支持
         */
        private const val API_PID_SEARCH_MULTI_LANG_SUPPORT =
            "tuya.m.product.nerwork.search.lang.support"
    }
}
