/*
 * TOP_AND_BOTTOM covers a cell that is both first and last.
 */
package com.tuya.smart.personal.plug

/**
 * Where a cell sits in its group, which decides its rounded corners.
 */
enum class TabCellPosition {
    TOP, CENTER, BOTTOM, TOP_AND_BOTTOM
}
