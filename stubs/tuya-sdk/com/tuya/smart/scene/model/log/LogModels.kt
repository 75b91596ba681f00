// Stand-in for the smart-home cloud SDK's scene library (not served): the execution log models of
// its log service.
package com.tuya.smart.scene.model.log

import java.io.Serializable

/** one run of a scene */
data class ExecuteLogItem(
    var eventId: String? = null,
    var ruleId: String? = null,
    var ruleName: String? = null,
    var execTime: Long = 0,
    var execResult: Int = 0,
    var execResultMsg: String? = null,
    var failureCause: String? = null,
    var uid: String? = null,
    var sceneType: Int = 0
) : Serializable

data class ExecuteLogList(
    var totalCount: Int = 0,
    var datas: List<ExecuteLogItem>? = null
) : Serializable

/** the result of one action in a run */
data class ExecuteLogDetail(
    var actionId: String? = null,
    var actionEntityId: String? = null,
    var actionEntityName: String? = null,
    var executeTime: String? = null,
    var errorCode: String? = null,
    var execStatus: Int = 0,
    var errorMsg: String? = null,
    var actionEntityUrl: String? = null,
    var actionExecutor: String? = null,
    var detail: List<LogDetail>? = null
) : Serializable

data class LogDetail(
    var detailId: String? = null,
    var detailName: String? = null,
    var status: Int = 0,
    var code: String? = null,
    var msg: String? = null,
    var icon: String? = null
) : Serializable
