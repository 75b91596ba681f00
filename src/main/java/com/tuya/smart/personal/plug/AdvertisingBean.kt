package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * The row that shows the advertisement service's banner.
 */
class AdvertisingBean : TextBean()
