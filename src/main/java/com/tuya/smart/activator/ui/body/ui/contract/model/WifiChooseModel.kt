/*
 * Fetches a pairing token, for the current relation or for a pid, and also fetches the help page
 * address from the common config service. Each result is reported through optional callbacks.
 * Unlike CommonModel, the failure callbacks here receive only the error message. Empty tokens and
 * null config results are dropped without any callback, and config errors are ignored. Callers
 * should therefore not wait for an answer.
 */
package com.tuya.smart.activator.ui.body.ui.contract.model

import com.tuya.smart.activator.core.api.TyActivatorDeviceCoreKit
import com.tuya.smart.activator.relation.api.TyActivatorRelationKit
import com.tuya.smart.activator.relation.api.callback.IDataCallBack
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.bean.CommonConfigBean

class WifiChooseModel {

    fun getDevConfigToken(
        action: ((String) -> Unit)? = null,
        failAction: ((String) -> Unit)? = null
    ) {
        TyActivatorRelationKit.getRelation().getTokenByRelation(object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                // An empty token triggers neither callback.
                if (result.isNotEmpty()) {
                    action?.invoke(result)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                failAction?.invoke(errorMessage)
            }

        })

    }
    fun getDevConfigTokenByPid(
        pid: String,
        action: ((String) -> Unit)? = null,
        failAction: ((String) -> Unit)? = null
    ) {
        // The pid narrows the token request. Success and error handling match getDevConfigToken.
        TyActivatorRelationKit.getRelation().getTokenByRelation(pid, object : IDataCallBack<String> {
            override fun onSuccess(result: String) {
                if (result.isNotEmpty()) {
                    action?.invoke(result)
                }
            }

            override fun onError(errorCode: String, errorMessage: String) {
                failAction?.invoke(errorMessage)
            }

        })
    }

    fun getExplainUrl(action: ((String) -> Unit)? = null) {
        TyActivatorDeviceCoreKit.getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(result: CommonConfigBean?) {
                if (result == null) {
                    return
                }
                // router_help is passed on as-is. The callback runs only when a config result is
                // present.
                action?.invoke(result.router_help)
            }

            // On error, action is never called.
            override fun onError(code: String, error: String) {
            }

        })
    }

}
