@file:JvmName("UnicodeUtilsKt")

package com.tuya.smart.uibizcomponents.iconfonts

/**
 * Converts a hexadecimal code point string into its character string.
 */
internal fun String.encode(): String {
    // Hex without prefix; non-hex input throws NumberFormatException.
    return String(Character.toChars(Integer.parseInt(this, 16)))
}
