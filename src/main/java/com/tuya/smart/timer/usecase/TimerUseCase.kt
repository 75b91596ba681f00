/*
 * Backs a timer list screen: refreshList loads timers of type D from the repository, caches them
 * in timerList and gives the callback a list that is never null. A delete or status change for one
 * timer is wrapped in a one-element id list and sent through the private batch helpers. On success
 * these post the ids to their LiveData and then notify the callback, and on failure they report
 * the error with a default message. A null or empty devId is reported with a null error code
 * before any repository call.
 */
package com.tuya.smart.timer.usecase

import androidx.lifecycle.MutableLiveData

import com.tuya.android.eventbus.TuyaLiveData
import com.tuya.smart.android.device.bean.AlarmTimerBean
import com.tuya.smart.android.device.bean.SchemaBean
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum
import com.tuya.smart.sdk.bean.GroupBean
import com.tuya.smart.timing.api.callback.ITuyaSmartResultCallback
import com.tuya.smart.timing.api.usecase.ITimerUseCase

open class TimerUseCase<D : AlarmTimerBean>(
        private val mRepository: ITimerUseCase.IRepository<D>?,
        private val mCallback: ITimerUseCase.ICallback?
) : ITimerUseCase {

    /**
     * Holds the last result of refreshList, and may be null if the repository returned null, while
     * the callback gets an empty list in that case.
     */
    var timerList: List<D>? = null

    // 删除成功回调
    val mCloudDeleteSucceed: MutableLiveData<List<String>> = TuyaLiveData("DeleteSucceed")
    // 更新状态成功回调
    val mCloudUpdateStatusSucceed: MutableLiveData<List<String>> = TuyaLiveData("UpdateStatusSucceed")

    /**
     * 删除定时
     * @param devId 设备id
     * @param ids 定时id集合
     */
    private fun deleteTimers(devId: String, ids: List<String>) {
        // The ids are posted unchanged whatever Boolean arrives, so a false or null result is
        // still reported as a deletion.
        mRepository?.deleteTimers(devId, ids, object : ITuyaSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                mCloudDeleteSucceed.postValue(ids)
                mCallback?.deleteSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "delete fail")
            }

        })
    }

    /**
     * 更新定时状态
     * @param ids 定时id集合
     * @param status 更新后的定时状态
     */
    private fun updateTimersStatus(devId: String, ids: List<String>, status: TimerUpdateEnum) {
        // As with deletion, the result value is not checked, and on success the same ids go to
        // mCloudUpdateStatusSucceed and then to updateStatusSuccess.
        mRepository?.updateTimerStatus(devId, ids, status, object : ITuyaSmartResultCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {
                mCloudUpdateStatusSucceed.postValue(ids)
                mCallback?.updateStatusSuccess(ids)
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "update status fail")
            }
        })
    }

    /**
     * 检查设备id
     * @param devId 设备id
     * @return true: 非法设备id  false: 设备id合法
     */
    protected fun checkError(devId: String?): Boolean {
        // Unlike the settings use case, the error code passed here is null.
        devId?.let {
            if (it.isEmpty()) {
                mCallback?.error(null, "devId not be null")
                return true
            }
        } ?: kotlin.run {
            mCallback?.error(null, "devId not be null")
            return true
        }
        return false
    }

    /**
     * 同步蓝牙定时列表数据
     * @param devId 设备id
     */
    override fun bleSyncData(devId: String?) {
        TODO("Not yet implemented")
    }

    /**
     * 删除单个定时
     * @param devId 设备id
     * @param id 定时id
     */
    override fun deleteSingleTimer(devId: String?, id: String) {
        // The same test as checkError, written inline.
        if (devId == null || devId.isEmpty()) {
            mCallback?.error(null, "devId not be null")
            return
        }
        // For example, id "12" becomes listOf("12"), so deleteSuccess and mCloudDeleteSucceed both
        // receive ["12"].
        deleteTimers(devId, listOf(id))
    }

    /**
     * 获取分组信息
     * @param groupId 分组id
     * @return 分组数据对象
     */
    override fun getGropBean(groupId: Long): GroupBean? {
        // Reads only the cached group and returns null when the repository is null.
        return mRepository?.getCacheGroupBean(groupId)
    }

    /**
     * 获取物模型
     * @param id 设备id / 分组id
     * @return 物模型集合
     */
    override fun getSchema(id: String): Map<String, SchemaBean>? {
        return mRepository?.getSchema(id)
    }

    /**
     * 更新定时列表
     * @param gwid 设备id
     */
    override fun refreshList(gwid: String) {
        mRepository?.getListData(gwid, object : ITuyaSmartResultCallback<List<D>?> {
            override fun onSuccess(result: List<D>?) {
                timerList = result
                // A null result becomes an empty list for the callback, but timerList stays null.
                mCallback?.newList(result ?: emptyList())
            }

            override fun onFailure(errorCode: String?, errorMsg: String?) {
                mCallback?.error(errorCode, errorMsg ?: "load fail")
            }
        })

    }

    /**
     * 更新单个定时任务状态
     */
    override fun updateSingleTimerStatus(devId: String?, id: String, status: TimerUpdateEnum) {
        if (checkError(devId)) return
        // checkError has already returned for null, so devId!! cannot throw here.
        updateTimersStatus(devId!!, listOf(id), status)
    }

    override fun onDestroy() {

    }

}
