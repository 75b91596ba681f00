/*
 * A fun interface, so Kotlin callers can pass a lambda.
 */
package com.tuya.smart.activator.result.success.adapter

/**
 * A row of a result list was tapped (its position).
 */
fun interface OnItemClickListener {
    fun onItemClick(position: Int)
}
