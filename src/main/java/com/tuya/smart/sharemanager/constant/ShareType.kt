/*
 * The declaration order fixes each constant's ordinal; launchSharePlatform has a branch for every
 * constant.
 */
package com.tuya.smart.sharemanager.constant

/**
 * The ways an invitation can be shared.
 */
enum class ShareType {
    TYPE_WX, TYPE_APP, TYPE_SMS, TYPE_EMAIL, TYPE_COPY, TYPE_MORE
}
