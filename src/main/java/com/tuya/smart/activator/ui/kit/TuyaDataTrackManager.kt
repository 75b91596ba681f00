/*
 * Sends the statistics map of a pairing run as a single "activator_result" event, with entries
 * that have no value left out.
 */
package com.tuya.smart.activator.ui.kit

import com.tuya.smart.activator.ui.kit.analysis.TyActivatorEventPointsUploadKit

/**
 * Reports the statistics a pairing run collected, once it ends on the result page.
 */
object TuyaDataTrackManager {

    private const val EVENT_ACTIVATOR_RESULT = "activator_result"

    fun uploadTrackData(data: Map<String, Any?>) {
        // A new HashMap is filled, so the caller's map is left as it is. The upload takes non-null
        // values, so null entries are dropped: {"a":1,"b":null} sends {"a":1}.
        TyActivatorEventPointsUploadKit.getInstance().eventUpload(EVENT_ACTIVATOR_RESULT, HashMap<String, Any>().apply {
            data.forEach { (k, v) -> if (v != null) put(k, v) }
        })
    }
}
