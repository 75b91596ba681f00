package com.tuya.smart.map.mvp.presenter

import com.tuya.smart.map.bean.TuyaSearchAddressResult

/**
 *
 * description：地图中用于搜索地址的 presenter
 */
interface IMapSearchAddressPresenter {

    /**
     * These are the Message.what codes the models post through resultSuccess and the presenter
     * dispatches on, so they must stay distinct. GET and ADDED both carry the full history list,
     * and CLEARED carries none.
     */
    companion object {
        /**
         * 获取搜索历史记录Msg.what
         */
        const val MSG_WHAT_HISTORY_RECORDS_GET = 1

        /**
         * 清空搜索历史记录Msg.what
         */
        const val MSG_WHAT_HISTORY_RECORDS_CLEARED = 2

        /**
         * 添加搜索历史记录Msg.what
         */
        const val MSG_WHAT_HISTORY_RECORDS_ADDED = 3

        /**
         * 搜索地址结果Msg.what
         */
        const val MSG_WHAT_SEARCH_RESULT = 4

        /**
         * 获取选择地址的详细信息成功Msg.what
         */
        const val MSG_WHAT_GET_SELECTED_PLACE_DETAIL_SUCCESS = 5

        /**
         * 获取选择地址的详细信息失败Msg.what
         */
        const val MSG_WHAT_GET_SELECTED_PLACE_DETAIL_FAILURE = 6
    }

    /**
     * 下一页搜索结果
     */
    fun loadMoreSearchResults()

    /**
     * 获取历史搜索记录
     *
     * @param isRefresh true 刷新列表，false 加载下一页
     */
    fun getHistoryRecords(isRefresh: Boolean)

    /**
     * 添加最新的历史记录到记录UI中
     * @param result TuyaSearchAddressResult
     */
    fun addHistoryRecord(result: TuyaSearchAddressResult)

    /**
     * 清空历史记录
     */
    fun clearHistoryRecords()

    /**
     * 获取用户选择地址的详细信息
     * @param address TuyaSearchAddressResult
     */
    fun getSelectedAddressDetail(address:TuyaSearchAddressResult)

    /**
     * 根据关键字进行地址搜索
     * @param keyword String
     */
    fun search(keyword: String, city: String? = null)

}
