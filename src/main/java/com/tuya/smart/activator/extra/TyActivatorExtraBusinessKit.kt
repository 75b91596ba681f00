/*
 * Builds session-bound requests for three category endpoints, each at version "1.0". It hands them
 * to the Business base class's async helpers, which parse the reply into the given bean type and
 * report to the listener. The first-level call returns one object carrying three lists. The
 * second-level call returns a list keyed by level-one code and type. The third-level call returns
 * one product.
 */
package com.tuya.smart.activator.extra

import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.extra.bean.CategoryResultBean
import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.network.Business

/**
 * The cloud calls of the pairing category list: the first level (with the second level of its
 * first entry and the gateways), a second level, and one product's details.
 */
class TyActivatorExtraBusinessKit : Business() {

    fun getDeviceLevelFirstData(listener: ResultListener<CategoryResultBean>) {
        val apiParams = ApiParams(API_CATEGORY_DEFAULT, "1.0")
        apiParams.setSessionRequire(true)
        // The reply is parsed as a single CategoryResultBean holding all three lists.
        asyncRequest(apiParams, CategoryResultBean::class.java, listener)
    }

    fun getDeviceLevelSecondData(levelCode: String, type: Int, listener: ResultListener<ArrayList<CategoryLevelTwoBean>>) {
        val apiParams = ApiParams(API_CATEGORY_LEVEL_2, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("level1Code", levelCode)
        // Posted as given; these match a level-one entry's code and type.
        apiParams.putPostData("type", type)
        // Uses asyncArrayList because this reply is parsed as a list of level-two entries rather
        // than a single object.
        asyncArrayList(apiParams, CategoryLevelTwoBean::class.java, listener)
    }

    /**
     * bizType says what bizValue is: 1 a product id, otherwise a category code.
     */
    fun getDeviceLevelThirdDetailData(bizType: Int, bizValue: String, listener: ResultListener<CategoryLevelThirdBean>) {
        val apiParams = ApiParams(API_CATEGORY_LEVEL_3, "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("bizType", bizType)
        apiParams.putPostData("bizValue", bizValue)
        asyncRequest(apiParams, CategoryLevelThirdBean::class.java, listener)
    }

    /**
     * The cloud method names these requests use.
     */
    companion object {
        const val API_CATEGORY_DEFAULT = "tuya.m.category.level.default.list"
        const val API_CATEGORY_LEVEL_2 = "tuya.m.category.level2.list"
        const val API_CATEGORY_LEVEL_3 = "tuya.m.category.level3.detail"
    }
}
