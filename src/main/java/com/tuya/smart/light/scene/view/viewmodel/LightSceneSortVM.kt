/*
 * Connects the scene-sorting screen to a LightSceneSortUseCase, built once per view model over a
 * new LightSceneSortRepositoryImpl. Each action method gives the use case a callback, and the
 * results come back as LiveData posts. A bind check goes to bindLiveData or unbindLiveData, and a
 * deletion goes to updateLiveData. A failure with a non-empty detail becomes a one-shot toast
 * through the inherited toastLiveData. Every post uses postValue, so the callbacks may run off the
 * main thread.
 */
package com.tuya.smart.light.scene.view.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.tuya.smart.light.base.mvvm.LightBaseViewModel
import com.tuya.smart.light.base.mvvm.SingleEvent
import com.tuya.smart.light.scene.data.bean.LightSmartSceneBean
import com.tuya.smart.light.scene.data.bean.RoomSceneBean
import com.tuya.smart.light.scene.data.repository.LightSceneSortRepositoryImpl
import com.tuya.smart.light.scene.domain.callback.ILightSceneSortCallback
import com.tuya.smart.light.scene.domain.usecase.LightSceneSortUseCase

class LightSceneSortVM(application: Application) : LightBaseViewModel(application) {
    private val sortUseCase =
        LightSceneSortUseCase(LightSceneSortRepositoryImpl())
    /**
     * Each of these three streams carries the same bean the caller passed in, not an object
     * produced by the use case.
     */
    val bindLiveData = MutableLiveData<LightSmartSceneBean>()
    val unbindLiveData = MutableLiveData<LightSmartSceneBean>()
    val updateLiveData = MutableLiveData<LightSmartSceneBean>()

    /**
     * A null bean returns at once, without calling the use case. A null result posts nothing, true
     * posts to bindLiveData and false posts to unbindLiveData.
     */
    fun checkBind(bean: LightSmartSceneBean?) {
        bean ?: return
        sortUseCase.checkBind(bean, object : ILightSceneSortCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                result?.apply {
                    if (this) {
                        bindLiveData.postValue(bean)
                    } else {
                        unbindLiveData.postValue(bean)
                    }
                }
            }

            // A failure with a null or empty detail is dropped, and the code is never shown.
            override fun onFailure(code: String, detail: String?) {
                if (null != detail && detail.isNotEmpty()) {
                    toastLiveData.postValue(SingleEvent(detail))
                }
            }
        })
    }

    /**
     * updateLiveData receives the bean whenever onSuccess runs, even when the result is false or
     * null.
     */
    fun deleteScene(bean: LightSmartSceneBean) {
        sortUseCase.deleteScene(bean, object : ILightSceneSortCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                updateLiveData.postValue(bean)
            }

            override fun onFailure(code: String, detail: String?) {
                if (null != detail && detail.isNotEmpty()) {
                    toastLiveData.postValue(SingleEvent(detail))
                }
            }
        })
    }

    /**
     * Returns the use case's list directly and synchronously, without going through LiveData.
     */
    fun getRoomSceneBean(): List<RoomSceneBean> {
        return sortUseCase.getRoomSceneBean()
    }

    /**
     * A null bean is ignored. Success posts nothing, so only failures reach the UI, as toasts.
     */
    fun sortScene(bean: RoomSceneBean?) {
        bean ?: return
        sortUseCase.sortScene(bean, object : ILightSceneSortCallback<Boolean> {
            override fun onFailure(code: String, detail: String?) {
                if (null != detail && detail.isNotEmpty()) {
                    toastLiveData.postValue(SingleEvent(detail))
                }
            }

            override fun onSuccess(result: Boolean?) {}
        })
    }
}
