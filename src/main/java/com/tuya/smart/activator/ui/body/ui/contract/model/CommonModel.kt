/*
 * Fetches a device pairing token through the relation kit, either for the current relation or for
 * a given pid. The result goes to optional success and failure callbacks. Both methods return at
 * once, and the answer arrives later through the kit's callback.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import android.content.Context

import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.mvp.model.BaseModel

/**
 * 服务接口业务处理类
 */
class CommonModel(ctx: Context) : BaseModel(ctx) {

    /**
     * 获取配网 token，
     * 由于获取是异步操作，因此需要把函数抛出
     * @param action 成功时的回调
     * @param failAction 失败时的回调
     */
    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String, String) -> Unit)? = null
    ) {
        TyActivatorRelationKit.getRelation().getTokenByRelation(object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                // An empty token is dropped without calling either callback, so in that case the
                // caller gets no answer at all.
                if (result.isNotEmpty()) {
                    action?.invoke(result)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                failAction?.invoke(errorCode, errorCode)
            }

        })
    }
    /**
     * 根据 pid 获取配网 token，
     * 由于获取是异步操作，因此需要把函数抛出
     * @param action 成功时的回调
     * @param failAction 失败时的回调
     */
    fun getDevConfigTokenByPid(
        pid: String,
        action: ((String) -> Unit)? = null,
        failAction: ((String, String) -> Unit)? = null
    ) {
        // Same flow as getDevConfigToken, but the token request is scoped to the given pid.
        TyActivatorRelationKit.getRelation().getTokenByRelation(pid, object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                if (result.isNotEmpty()) {
                    action?.invoke(result)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                failAction?.invoke(errorCode, errorCode)
            }

        })
    }


    /**
     * This model holds no resources, so there is nothing to release.
     */
    override fun onDestroy() {
    }

}
