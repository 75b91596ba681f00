/*
 * A one-method callback that receives the new family's id.
 */
package com.tuya.smart.homepage.simple

/**
 * Told the new current family id (not the first one).
 */
interface OnFamilyChange {
    fun onFamilyChange(familyId: Long)
}
