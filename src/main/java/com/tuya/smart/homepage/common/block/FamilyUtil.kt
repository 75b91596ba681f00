/*
 * Reads the current home id from the family service, then the admin flag from that home's
 * HomeBean.
 */
package com.tuya.smart.homepage.common.block

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.homepage.repo.provider.RepoFactory

/**
 * Whether the user is an admin of the current family (false with no current family).
 */
fun isFamilyAdmin(): Boolean {
    val homeId = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        ?.currentHomeId ?: 0L
    // A missing service or no current home gives id 0, which returns false.
    if (homeId == 0L) {
        return false
    }
    // A missing core or an unknown home also returns false.
    return RepoFactory.factoryDeviceCore()?.getHomeBean(homeId)?.isAdmin ?: false
}
