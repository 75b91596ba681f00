/*
 * Entrances are checked per home id; each goto method needs only a Context, and
 * provideHomePageMenuLogic may return null, which callers must handle before using the logic.
 */
package com.tuya.smart.homepage.menu.api

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * The home page menu of one home fragment: checks which entrances the current home has and opens
 * them.
 */
interface HomePageMenuApi {
    fun checkHomeMenuEntrance(homeId: Long)

    fun clearCurrentMenu()

    fun gotoHomeElectionGateway(context: Context)

    fun gotoHomeEnergyManagement(context: Context)

    fun gotoHomeSecurity(context: Context)

    fun gotoHomeMutliIpcPage(context: Context)

    fun onDestory()

    fun provideHomePageMenuLogic(fragment: Fragment): AbsHomeMenuLogic?
}
