/*
 * Display modes of the third-party row, in ordinal order NONE, SINGLE, MULTIPLY, MORE.
 */
package com.tuya.smart.personal.plug

/**
 * How the third-party services row shows: nothing, one service, several, or several with "more".
 */
enum class ThirdType {
    NONE, SINGLE, MULTIPLY, MORE
}
