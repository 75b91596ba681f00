/*
 * Reads the reset guide from the product chosen in ActivatorContext. For a given link mode it
 * finds the mode's entry and turns its steps into a text, a picture URL, or a help URL. With no
 * product or no matching mode, every method returns an empty or false value.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import com.tuya.smart.activator.extra.bean.LinkModeBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext

/**
 * The reset guide of the product being paired, by link mode: its steps' text and picture, and
 * whether it has steps at all.
 */
class NetworkResetDataProvider {

    /**
     * Takes the first link mode with that number; with no product chosen or no match, the result
     * is null.
     */
    private fun linkMode(mode: Int): LinkModeBean? =
        ActivatorContext.targetActivatorCategory?.linkModes?.firstOrNull { it.linkMode == mode }

    /**
     * False when the mode or its steps are missing, or when there are no steps.
     */
    fun isHasStepReset(mode: Int): Boolean = !linkMode(mode)?.steps.isNullOrEmpty()

    /**
     * Steps without content are skipped, and the rest are joined one per line. For example,
     * contents "A", null and "B" give "A\nB".
     */
    fun getFullDesc(mode: Int): String =
        linkMode(mode)?.steps?.mapNotNull { it.content }?.joinToString("\n") ?: ""

    /**
     * Only the first step's picture is used, and the result is "" when there is none.
     */
    fun getFullIconUrl(mode: Int): String = linkMode(mode)?.steps?.firstOrNull()?.imageUrl ?: ""

    /** the web guide of a product without steps */
    fun getOldH5Url(mode: Int): String? = linkMode(mode)?.helpUrl
}
