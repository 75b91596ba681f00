/*
 * Maps reading order to column-first cell order for one page, so each cell index from 0 to row
 * times column minus one appears exactly once.
 */
package com.tuya.smart.ipc.camera.multipanel.utils

/**
 * The cells of a page of the multi-camera grid are filled column by column (row 0 and 1 of the
 * first column, then the next column), while the cameras are read row by row.
 */
object CameraMultiUtil {

    /**
     * For each camera of a page (in reading order), the cell it goes to. On a 2x2 page the cameras
     * 0, 1, 2, 3 go to the cells 0, 2, 1, 3.
     */
    @JvmStatic
    fun list(row: Int, column: Int): IntArray {
        // For row 2 and column 3, i from 0 to 5 gives 0, 2, 4, 1, 3, 5; a row or column of 0 gives
        // an empty array.
        return IntArray(row * column) { i -> (i % column) * row + i / column }
    }
}
