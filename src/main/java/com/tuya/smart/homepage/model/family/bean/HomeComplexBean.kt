package com.tuya.smart.homepage.model.family.bean

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean
import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * The user's available families, the current one and the families' extra info by home id.
 */
class HomeComplexBean(
    val availableFamilies: List<HomeBean>?,
    val currentFamily: HomeBean?,
    val homeExtras: Map<Long, FamilyExtraInfoBean>?
)
