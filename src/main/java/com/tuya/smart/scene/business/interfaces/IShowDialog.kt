/*
 * One method; the implementer does its own showing when show is called.
 */
package com.tuya.smart.scene.business.interfaces

/**
 * A recommendation dialog that is ready and waits for the host's popup queue to show it.
 */
interface IShowDialog {
    fun show()
}
