/*
 * Micro-service contract whose implementations need an Activity and place the popup against
 * anchorView.
 */
package com.tuya.smart.familylist.api

import android.app.Activity
import android.view.View
import com.tuya.smart.api.service.MicroService

/**
 * The family list bundle's service: the popup of the user's homes, shown under an anchor view.
 */
abstract class AbsFamilyListService : MicroService() {
    abstract fun show(activity: Activity, anchorView: View)
}
