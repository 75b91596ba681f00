/*
 * Keeps a newest-first list of picked address results in a secure preferences file as one JSON
 * array, and leaves searching and place details to subclasses. Each public call runs on an IO
 * thread: it reads the stored array through parseHistoryRecords, changes or returns it, then
 * reports through resultSuccess with one of the presenter's message codes. The caller therefore
 * gets data only in its handler, never as a return value.
 */
package com.tuya.smart.map.mvp.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.sec.storage.TYSecuritySharePreference
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.mvp.presenter.IMapSearchAddressPresenter

/**
 * description：地图搜索地址的数据对象内部实现
 */
abstract class BaseMapSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler), IMapSearchAddressModel {

    companion object {
        private const val TAG = "BaseMapSearchAddressModel"
        private const val HISTORY_SP_NAME = "map_search_address_history"
        private const val HISTORY_SP_KEY = "records"
    }

    private val sp by lazy {
        TYSecuritySharePreference(ctx, HISTORY_SP_NAME)
    }

    /**
     * Missing or unreadable data never throws here: a null parse result becomes an empty list, and
     * a parse exception is logged at debug level, leaving the list empty.
     */
    private fun parseHistoryRecords(): MutableList<TuyaSearchAddressResult> {
        val records = mutableListOf<TuyaSearchAddressResult>()
        val recordsJson = sp.getStringValue(HISTORY_SP_KEY, "")
        try {
            records.addAll(
                JSON.parseArray(
                    recordsJson,
                    TuyaSearchAddressResult::class.java
                ) ?: emptyList()
            )
        } catch (t: Throwable) {
            L.d(
                TAG,
                "在解析搜索记录时，json 字符串反序列化为数组时发生异常：${t.localizedMessage}",
                t
            )
        }
        return records
    }

    override fun addHistoryRecord(result: TuyaSearchAddressResult) {
        ThreadEnv.io().execute {
            val records = parseHistoryRecords()
            // A record matching on name, address and both coordinates is dropped, so adding it
            // again moves it to the front instead of duplicating it; with [A, B] stored, adding B
            // gives [B, A].
            records.removeAll {//过滤重复的记录
                it.name == result.name &&
                        it.address == result.address &&
                        it.latitude == result.latitude &&
                        it.longitude == result.longitude
            } //把后加的数据放在最前面
            records.add(0, result)
            sp.putStringValue(HISTORY_SP_KEY, JSON.toJSONString(records))//写入缓存
            resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_ADDED, records)
        }
    }

    override fun clearHistoryRecords() {
        ThreadEnv.io().execute {
            // Clears the whole preferences file, not only the records key; the null payload makes
            // the presenter show an empty history.
            sp.clear()
            resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_CLEARED, null)
        }
    }

    override fun getHistoryRecords() {
        ThreadEnv.io().execute {
            resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_HISTORY_RECORDS_GET, parseHistoryRecords())
        }
    }

}
