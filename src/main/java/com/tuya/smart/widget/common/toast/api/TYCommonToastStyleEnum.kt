/*
 * Three looks a toast can take, in declaration order.
 */
package com.tuya.smart.widget.common.toast.api

/**
 * The look of a toast: plain, success or error.
 */
enum class TYCommonToastStyleEnum {
    NORMAL, SUCCESS, ERROR
}
