/*
 * Contract for paged product search with a cleanup hook and an asynchronous multi-language check.
 * By default, search asks for page 1 with 20 items.
 */
package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface ICategorySearch {

    fun search(searchKey: String, pageNum: Int = 1, pageSize: Int = 20, resultCall: IResultResponse<TyPageSearchBean>)

    fun onDestory()

    fun isSupportMultiLang(supportCall: (isSupport: Boolean) -> Unit)
}
