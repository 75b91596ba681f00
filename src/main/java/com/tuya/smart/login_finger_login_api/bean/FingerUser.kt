package com.tuya.smart.login_finger_login_api.bean

/**
 * The account last signed in with a fingerprint.
 */
data class FingerUser(var uid: String? = null, var userName: String? = null, var countryCode: String? = null)
