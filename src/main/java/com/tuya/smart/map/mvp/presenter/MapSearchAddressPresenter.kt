/*
 * Presents address search history and search results to a view in pages of ten, using a search
 * model chosen once by account region. Requests go to the model, which answers later through this
 * presenter's handler. handleMessage then swaps the whole in-memory list for the new data and
 * shows page one. Later "more" requests only widen the shown prefix of that list without calling
 * the model again. If no map service supplies a model, every model call is skipped silently.
 */
package com.tuya.smart.map.mvp.presenter

import android.content.Context
import android.os.Message
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.map.AbsAmapService
import com.tuya.smart.map.AbsGoogleMapService
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel
import com.tuya.smart.map.mvp.view.IMapSearchAddressView
import com.tuya.smart.sdk.TuyaBaseSdk

/**
 *
 * description：地图中用于搜索地址的 presenter
 */
class MapSearchAddressPresenter(private val context: Context, private val view: IMapSearchAddressView) :
    BasePresenter(context), IMapSearchAddressPresenter {

    companion object {
        private const val TAG = "MapSearchAddressPresenter"

        private const val DEFAULT_PAGE_SIZE = 10
    }

    private var historyRecordsCurrentPage = 0//当前历史记录已经加载到哪一页了
    private val historyRecordsPageSize: Int = DEFAULT_PAGE_SIZE//历史记录数据分页加载时，每页多少条数据，如果对象数据少于这个数，直接全部显示
    private var historyRecordsPageNum = 0//历史记录数据加载的总页数
    private val historyRecordsData: MutableList<TuyaSearchAddressResult> = mutableListOf()//历史记录数据

    private var searchResultsCurrentPage = 0//当前搜索结果已经加载到哪一页了
    private val searchResultsPageSize: Int = DEFAULT_PAGE_SIZE//搜索结果数据分页加载时，每页多少条数据，如果对象数据少于这个数，直接全部显示
    private var searchResultsPageNum = 0//搜索结果数据加载的总页数
    private val searchResultsData: MutableList<TuyaSearchAddressResult> = mutableListOf()//搜索结果数据

    /**
     * Resolved on first use and then kept, so the region check and service lookup happen once. The
     * value may stay null, which is why every call below goes through ?.
     */
    private val searchModel: IMapSearchAddressModel? by lazy {
        if (TuyaBaseSdk.isForeignAccount()) {
            L.d(TAG, "Foreign account, get foreign search model")
            getForeignSearchModel()
        } else {
            L.d(TAG, "Domestic account, get domestic search model")
            getDomesticSearchModel()
        }
    }

    /**
     * 获取国内用户使用的搜索 model，如果国内的高德地图不可使用，则使用国外的 google
     */
    private fun getDomesticSearchModel(): IMapSearchAddressModel? {
        var model: IMapSearchAddressModel? = null
        val mapService: AbsAmapService? =
            MicroServiceManager.getInstance().findServiceByInterface(AbsAmapService::class.java.name)
        // With no Amap service present, a domestic account falls back to the Google service; the
        // result is null only if both are missing.
        if (mapService != null) {
            L.d(TAG, "Amap map service yes")
            model = mapService.getMapSearchAddressModel(context, mHandler)
        } else {
            L.d(TAG, "Amap map service no, try getting foreign search model")
            model = getForeignSearchModel()
        }
        L.d(TAG, if (model == null) "Domestic search model no" else "Domestic search model yes")
        return model
    }

    private fun getForeignSearchModel(): IMapSearchAddressModel? {
        val googleMap: AbsGoogleMapService? =
            MicroServiceManager.getInstance().findServiceByInterface(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMap != null) "Google map service yes" else "Google map service no")
        val model: IMapSearchAddressModel? = googleMap?.getMapSearchAddressModel(context, mHandler)
        L.d(TAG, if (model == null) "Foreign search model no" else "Foreign search model yes")
        return model
    }

    /**
     * 处理数据，分页
     */
    private fun handleHistoryRecordData(data: List<TuyaSearchAddressResult>?) {
        historyRecordsData.clear()
        historyRecordsData.addAll(data ?: emptyList())
        // Rounds up: 25 records give 25 / 10 + 1 = 3 pages, 20 give 2, and an empty list gives 0.
        historyRecordsPageNum =
            if (historyRecordsData.size % historyRecordsPageSize == 0)
                historyRecordsData.size / historyRecordsPageSize
            else
                historyRecordsData.size / historyRecordsPageSize + 1
        setHistoryRecordsDataToView(1)
    }

    private fun handleSearchResultData(data: List<TuyaSearchAddressResult>?) {
        searchResultsData.clear()
        searchResultsData.addAll(data ?: emptyList())
        searchResultsPageNum =
            if (searchResultsData.size % searchResultsPageSize == 0)
                searchResultsData.size / searchResultsPageSize
            else
                searchResultsData.size / searchResultsPageSize + 1
        setSearchResultsDataToView(1)
    }

    /**
     * 根据分页信息，从全部历史记录数据中，拿出要加载到页面上的数据
     */
    private fun setHistoryRecordsDataToView(page: Int) {
        // The view always gets a prefix of the list, not one page. With 25 records, page 2 has
        // index 20 < 25, so the first 20 are shown with more available. Page 3 has index 30 >= 25,
        // so all 25 are shown with no more.
        val index = historyRecordsPageSize * page
        if (index >= historyRecordsData.size) {//如果要加载的页数超出最后一页还放不下，则直接把剩下的数据都加载到页面上返回
            view.updateHistoryRecordsData(historyRecordsData, false)
        } else {//否则，只加载前 index 条数据回去，根据（page x pageSize）截取
            view.updateHistoryRecordsData(historyRecordsData.subList(0, index), true)
        }
        // The page counter never passes the last page, so extra load-more calls keep re-showing
        // the full list. With no records, pageNum is 0 and the counter is left unchanged.
        if (page <= historyRecordsPageNum) {
            historyRecordsCurrentPage = page
        }
    }

    private fun setSearchResultsDataToView(page: Int) {
        val index = searchResultsPageSize * page
        if (index >= searchResultsData.size) {//如果要加载的页数超出最后一页还放不下，则直接把剩下的数据都加载到页面上返回
            view.updateSearchResultsData(searchResultsData, false)
        } else {//否则，只加载前 index 条数据回去，根据（page x pageSize）截取
            view.updateSearchResultsData(searchResultsData.subList(0, index), true)
        }
        if (page <= searchResultsPageNum) {
            searchResultsCurrentPage = page
        }
    }

    override fun addHistoryRecord(result: TuyaSearchAddressResult) {
        searchModel?.addHistoryRecord(result)
    }

    override fun clearHistoryRecords() {
        searchModel?.clearHistoryRecords()
    }

    /**
     * A refresh reloads from storage asynchronously and lands in handleMessage; otherwise the next
     * page is cut from data already held.
     */
    override fun getHistoryRecords(isRefresh: Boolean) {
        if (isRefresh) {
            searchModel?.getHistoryRecords()
        } else {
            setHistoryRecordsDataToView(historyRecordsCurrentPage + 1)
        }
    }

    override fun getSelectedAddressDetail(address: TuyaSearchAddressResult) {
        searchModel?.getPlaceDetail(address)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // An add returns the full updated list, so it is handled like a fresh load and resets
            // the view to page one.
            IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_GET ,
                IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_ADDED-> {
                handleHistoryRecordData((msg.obj as Result).obj as List<TuyaSearchAddressResult>?)
            }
            IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_CLEARED -> {
                // A null list becomes empty, giving zero pages and an empty view marked as having
                // no more.
                handleHistoryRecordData(null)
            }
            IMapSearchAddressPresenter.MSG_WHAT_SEARCH_RESULT -> {
                handleSearchResultData((msg.obj as Result).obj as List<TuyaSearchAddressResult>?)
            }
            IMapSearchAddressPresenter.MSG_WHAT_GET_SELECTED_PLACE_DETAIL_SUCCESS -> {
                view.onSelectAddress((msg.obj as Result).obj as TuyaSearchAddressResult)
            }
            IMapSearchAddressPresenter.MSG_WHAT_GET_SELECTED_PLACE_DETAIL_FAILURE -> {
                view.showSelectAddressFailure()
            }
        }
        // Each code above is also passed on to the base presenter, whose result is what this
        // method returns.
        return super.handleMessage(msg)
    }

    /**
     * Uses only the results already held; no new model search is made.
     */
    override fun loadMoreSearchResults() {
        setSearchResultsDataToView(searchResultsCurrentPage+1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is shut down after the presenter's own cleanup.
        searchModel?.onDestroy()
    }

    override fun search(keyword: String, city: String?) {
        // An empty keyword sends an empty result list to the view and re-shows the first page of
        // history.
        if(keyword.isEmpty()){//关键字为空，则不显示搜索结果，显示搜索历史记录第一页数据
            handleSearchResultData(null)
            setHistoryRecordsDataToView(1)
        }else{
            searchModel?.search(keyword, city)
        }
    }
}
