/*
 * Fetches the avatar list through PersonalBusiness and publishes it as LiveData. getAvatarList
 * starts the request. On success the result's default_avatar list is posted to avatarData for
 * observers; a failure only logs and posts nothing.
 */
package com.tuya.smart.personal.base.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.personal.base.bean.AvaterBeanResult
import com.tuya.smart.personal.base.business.PersonalBusiness

class PersonalIconViewModel() : ViewModel(), IPersonalIconViewModel {

    private var personalBusiness : PersonalBusiness = PersonalBusiness()
    /**
     * postValue can be called from any thread, so the thread the result listener runs on does not
     * matter.
     */
    var avatarData = MutableLiveData<List<AvaterBeanResult.AvatarBean>>()
    private fun destroy() {
        personalBusiness.onDestroy()
    }

    override fun getAvatarList() {
        personalBusiness.requestIconList(object : Business.ResultListener<AvaterBeanResult> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: AvaterBeanResult?, apiName: String?) {
                L.e("personalIconViewModel", "postData fail")
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: AvaterBeanResult?, apiName: String?) {
                L.e("personalIconViewModel", "postData")
                // A null result posts nothing and leaves the previously posted list in place.
                bizResult?.let { avatarData.postValue(it.default_avatar) }
            }
        })
    }

}
