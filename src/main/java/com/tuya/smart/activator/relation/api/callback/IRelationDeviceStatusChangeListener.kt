/*
 * Listener a relation service notifies; TyActivatorRelationServiceImpl only calls onDeviceAdded,
 * passing the bound device's id.
 */
package com.tuya.smart.activator.relation.api.callback

/**
 * Told when the relation (home) gains or loses a device, group or mesh network.
 */
interface IRelationDeviceStatusChangeListener {
    fun onDeviceAdded(devId: String?)

    fun onDeviceRemoved(devId: String?)

    fun onGroupAdded(groupId: Long)

    fun onGroupRemoved(groupId: Long)

    fun onMeshAdded(meshId: String?)
}
