/*
 * Builds a delimited string piece by piece, with no prefix or suffix.
 */
package com.tuya.smart.centralcontrol

/**
 * Joins text pieces with a delimiter between them.
 */
class TextJoiner(private val delimiter: CharSequence) {
    private val builder = StringBuilder()
    private var empty = true

    fun add(element: CharSequence?): TextJoiner {
        // The delimiter goes before every piece except the first, so adding "a" and then "b" with
        // "," gives "a,b".
        if (!empty) builder.append(delimiter)
        builder.append(element)
        empty = false
        return this
    }

    override fun toString(): String = builder.toString()
}
