/*
 * Finds the Bluetooth mesh network, classic or SIG, for the home given by relationId, and reports
 * exactly one network to an IDataCallBack. The queryAndCreate methods first check the home's
 * locally held list, then ask the cloud. Only when the cloud list is empty do they create a new
 * network. Each stage passes the same callback along, so the caller hears once, from whichever
 * stage finishes. Errors from the cloud or creation calls go straight to onError with the SDK's
 * code and message.
 */
package com.tuya.smart.activator.relation

import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.SigMeshBean

object SigMeshSubAndMeshSubBizUseCase {
    const val TAG = "MeshNetBizUseCase"

    /**
     * 创建网络
     * **/
    fun createMeshNetwork(
        relationId: Long,
        callBack: IDataCallBack<BlueMeshBean>
    ) {
        val timeStap = System.currentTimeMillis() / 1000
        // The name changes once per second: a timestamp of 1234 seconds gives "tymesh1234", and
        // two calls within the same second get the same name.
        val meshUserName = "tymesh$timeStap"
        TuyaHomeSdk.newHomeInstance(relationId).createBlueMesh(
            meshUserName, object : ITuyaResultCallback<BlueMeshBean> {
                override fun onError(errorCode: String, errorMsg: String) {
                    L.d(TAG, "createMesh fail: $errorCode; $errorMsg")
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(blueMeshBean: BlueMeshBean) {
                    L.d(TAG, "createMesh success id:${blueMeshBean.meshId} name：${blueMeshBean.name}")
                    //网络创建成功，可显示meshId及网络名称等信息
                    callBack.onSuccess(blueMeshBean)
                }
            }
        )
    }
    /**
     * 创建Sig网络
     * **/
    fun createSigMeshNetwork(relationId: Long, callBack: IDataCallBack<SigMeshBean>) {
        // Unlike createMeshNetwork, no network name is passed and nothing is logged.
        TuyaHomeSdk.newHomeInstance(relationId).createSigMesh(object : ITuyaResultCallback<SigMeshBean> {
            override fun onSuccess(sigMeshBean: SigMeshBean) {
                callBack.onSuccess(sigMeshBean)
            }
            override fun onError(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }
    /**
     * 获取缓存网络
     * **/
    fun getMeshListFromCache(relationId: Long): List<BlueMeshBean> {
        val home = TuyaHomeSdk.newHomeInstance(relationId)
        // Returns an empty list rather than null, so queryAndCreateMeshNetwork falls through to
        // the cloud request.
        if (home == null || home?.homeBean == null) {
            L.d(TAG, "home is not exist")
            return ArrayList()
        }

        return home.homeBean.meshList
    }
    /**
     * 获取网络列表
     * **/
    fun getMeshListFromCloud(relationId: Long, callBack: IDataCallBack<BlueMeshBean>) {
        // Uses the SDK's shared mesh instance, not the home instance used for the cache lookup.
        TuyaHomeSdk.getMeshInstance().requestMeshList(
            relationId, object : IRequestMeshListCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    L.d(TAG, "requestMeshList fail: $errorCode; $errorMsg")
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(blueMeshBeans: ArrayList<BlueMeshBean>?) {
                    if (blueMeshBeans?.isNotEmpty()!!) {
                        // Only the first network is used. On an empty list, callBack is handed to
                        // createMeshNetwork, so the caller gets the created network, or its error,
                        // through the same callback.
                        callBack.onSuccess(blueMeshBeans[0])
                    } else {
                        //当前家庭下没有网络时，需要创建一个
                        createMeshNetwork(relationId, callBack)
                    }
                }
            }
        )
    }
    /**
     * 获取Sig网络
     * **/
    fun getSigmeshListFromCache(relationId: Long): List<SigMeshBean> {
        val home = TuyaHomeSdk.newHomeInstance(relationId)
        if (home == null || home?.homeBean == null) {
            L.d(TAG, "home is not exist")
            return ArrayList()
        }

        return home.homeBean.sigMeshList
    }
    /**
     * 获取Sig网络列表
     * **/
    fun getSigmeshListFromCloud(relationId: Long,callBack: IDataCallBack<SigMeshBean>) {
        TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(
            relationId, object : IRequestSigMeshListCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                    if (sigMeshList?.isNotEmpty()!!) {
                        // As with classic mesh, only the first SIG network is taken, and an empty
                        // list leads to createSigMeshNetwork with the same callback.
                        callBack.onSuccess(sigMeshList[0])
                    } else {
                        //当前家庭下没有网络时，需要创建一个
                        createSigMeshNetwork(relationId, callBack)
                    }
                }
            }
        )
    }

    /**
     * 优先查看缓存，缓存无数据查询云端并创建网络
     * **/
    fun queryAndCreateMeshNetwork(relationId: Long, callBack: IDataCallBack<BlueMeshBean>) {
        //先查询缓存中是否有网络，有就直接使用
        val meshList: List<BlueMeshBean> = getMeshListFromCache(relationId)
        // A cache hit calls onSuccess directly on the calling thread. A miss answers only when the
        // SDK invokes its own callback.
        if (meshList.isEmpty()) {
            //当前家庭缓存中无网络，请求云端
            getMeshListFromCloud(relationId, callBack)
        } else {
            //当前家庭缓存中已有网络
            callBack.onSuccess(meshList[0])
        }
    }
    /**
     * 优先查看Sig缓存，缓存无数据查询云端并创建网络
     * **/
    fun queryAndCreateSigMeshNetwork(relationId: Long, callBack: IDataCallBack<SigMeshBean>) {
        //先查询缓存中是否有网络，有就直接使用
        val meshList: List<SigMeshBean> = getSigmeshListFromCache(relationId)
        // Same cache, cloud, create order as queryAndCreateMeshNetwork, using the SIG lists and
        // createSigMeshNetwork.
        if (meshList.isEmpty()) {
            //当前家庭缓存中无网络，请求云端
            getSigmeshListFromCloud(relationId,callBack)
        } else {
            //当前家庭缓存中已有网络
            callBack.onSuccess(meshList[0])
        }
    }

}
