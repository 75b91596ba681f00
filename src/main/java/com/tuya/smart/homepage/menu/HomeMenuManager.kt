/*
 * Keeps four shared on/off flags as LiveData, each starting false, exposes them through a map
 * keyed "energy", "security", "gateway" and "ipc", and lets callers reset all four at once.
 */
package com.tuya.smart.homepage.menu

import androidx.lifecycle.MutableLiveData

object HomeMenuManager {

    /**
     * The map holds the same LiveData instances as the private fields, so observers of a map entry
     * also see clearAllMenu's resets.
     */
    val data: HashMap<String, MutableLiveData<Boolean>> by lazy {
        hashMapOf<String, MutableLiveData<Boolean>>().apply {
            put("energy", energy)
            put("security", security)
            put("gateway", gateway)
            put("ipc", ipc)
        }
    }

    private val energy: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    private val security: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    private val gateway: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }
    private val ipc: MutableLiveData<Boolean> by lazy { MutableLiveData(false) }

    fun clearAllMenu() {
        energy.value = false
        security.value = false
        gateway.value = false
        ipc.value = false
    }

}
