package com.tuya.smart.homepage.bean

import com.tuya.smart.home.sdk.bean.HomeBean

/**
 * The user's available families and the current one.
 */
class HomeChangeBean(var families: MutableList<HomeBean>?, var home: HomeBean?)
