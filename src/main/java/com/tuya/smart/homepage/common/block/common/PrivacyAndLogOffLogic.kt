/*
 * Asks the login privacy service to check its notice tip for the activity, then takes
 * "privacy_and_logoff" out of the container's auto-start set. If the service lookup returns null,
 * the check is skipped but the removal still happens.
 */
package com.tuya.smart.homepage.common.block.common

import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.loginapi.LoginPrivacyService
import com.tuya.smart.homepage.api.BaseLogicBlock
import com.tuya.smart.homepage.common.LogicContainer

class PrivacyAndLogOffLogic(
    private val container: LogicContainer,
    private val activity: FragmentActivity
) :
        BaseLogicBlock(activity, "privacy_and_logoff") {

    override fun run(bundle: Bundle?) {
        val service = MicroContext.findServiceByInterface(LoginPrivacyService::class.java.name) as LoginPrivacyService?
        service?.checkNoticeTip(activity)
        // The no-argument Handler binds to the calling thread's looper, so run must be called on a
        // looper thread; posting delays the removal until the current message has finished.
        Handler().post(object : Runnable {
            override fun run() {
                container.removeFromAutoStart("privacy_and_logoff")
            }

        })
    }
}
