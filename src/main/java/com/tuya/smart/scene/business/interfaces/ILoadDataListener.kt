/*
 * Declares a single-method listener that receives an IShowDialog through canShow.
 */
package com.tuya.smart.scene.business.interfaces

interface ILoadDataListener {
    fun canShow(showDialog: IShowDialog)
}
