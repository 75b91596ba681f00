/*
 * Per fragment: checks a home's entrance, opens the gateway from an activity, and supplies the
 * logic object for lifecycle and tab events.
 */
package com.tuya.smart.homepage.election.api

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The dual-link gateway entrance of one home fragment.
 */
interface ElectionGatewayApi {
    fun checkHomeElectionGatewayEntrance(homeId: Long)

    fun gotoHomeElectionGateway(context: Activity)

    fun provideHomeElectionGatewayLogic(fragment: Fragment?): AbsElectionGatewayLogic
}
