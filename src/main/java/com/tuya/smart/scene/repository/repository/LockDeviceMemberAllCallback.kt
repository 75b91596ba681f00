/*
 * Adapts the home SDK member-list callback to a coroutine. Errors resume it with an Exception
 * carrying the message, and success resumes it with LockDeviceMember values built from the member
 * beans.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.home.sdk.bean.MemberBean
import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback
import com.tuya.smart.scene.model.condition.LockDeviceMember
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class LockDeviceMemberAllCallback(private val continuation: Continuation<List<LockDeviceMember>>) :
    ITuyaGetMemberListCallback {
    override fun onError(errorCode: String?, error: String?) {
        continuation.resumeWithException(Exception(error))
    }

    override fun onSuccess(memberBeans: MutableList<MemberBean>?) {
        // Members whose memberStatus is 3 are dropped, and each result starts unselected. A null
        // list resumes with an empty one.
        val result = memberBeans?.filter { it.memberStatus != 3 }?.map { LockDeviceMember(it.headPic, it.nickName, it.memberId, false) } ?: emptyList()
        continuation.resume(result)
    }
}
