/*
 * Immutable value that groups a SizeMode, a float value and a pair of floats.
 */
package com.tuya.smart.uibizcomponents.basecontainer

data class Size(val mode: SizeMode, val value: Float, val range: Pair<Float, Float>)
