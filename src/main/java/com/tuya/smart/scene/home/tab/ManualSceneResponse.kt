/*
 * Collects the fields of a scene-list reply, and parseResponse serialises them into one byte
 * array.
 */
package com.tuya.smart.scene.home.tab

import java.nio.ByteBuffer

/**
 * The reply to a Bluetooth scene panel that asked for the home's tap-to-run scenes: success (0 yes,
 * 1 no), status code, whether the panel's list must be replaced (refresh 1), the list's signature
 * (4 bytes, big-endian), the number of scenes, then each scene's id and name (UTF-8, each after
 * its length in one byte).
 */
class ManualSceneResponse {
    var success: Int = 1
    var statusCode: Int = 0
    var refresh: Int = 0
    var signature: Int = 0
    private var sceneList: List<ManualScene> = emptyList()

    fun setSceneList(list: List<ManualScene>) {
        sceneList = list
    }

    val parseResponse: ByteArray
        get() {
            // Scenes are written only when refresh is 1; otherwise the count is 0 and the reply is
            // just the 8-byte header.
            val scenes = if (refresh == 1) sceneList else emptyList()
            val items = scenes.map { it.id.toByteArray() to it.name.toByteArray() }
            // The header is 1+1+1+4+1 = 8 bytes, and each scene adds two length bytes plus its
            // UTF-8 bytes. For example, id "12" and name "Lamp" add 2+2+4 = 8, so a one-scene
            // reply is 16 bytes.
            val buffer = ByteBuffer.allocate(8 + items.sumOf { 2 + it.first.size + it.second.size })
            buffer.put(success.toByte()).put(statusCode.toByte()).put(refresh.toByte()).putInt(signature)
                .put(items.size.toByte())
            // Each length and the count are written as the Int's low 8 bits.
            items.forEach { (id, name) ->
                buffer.put(id.size.toByte()).put(id).put(name.size.toByte()).put(name)
            }
            return buffer.array()
        }

    /** a tap-to-run scene as a panel lists it */
    class ManualScene {
        var id: String = ""
        var name: String = ""
    }
}
