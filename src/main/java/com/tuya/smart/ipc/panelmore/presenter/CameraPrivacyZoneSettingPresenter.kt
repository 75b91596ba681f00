/*
 * Backs a screen where the user edits privacy zones over a camera snapshot. init creates the model
 * on mHandler, registers it and draws a snapshot image read from the device's snapshot folder.
 * getData asks the model for zone items sized to the given width and height, then passes them and
 * the multi-area flag to the view. addItem and removeItem change the model's list and tell the
 * view to redraw only when the model reports a change, and removal waits for a confirm dialog.
 * save hands off to the model, and a 10001 message back on mHandler closes the screen.
 */
package com.tuya.smart.ipc.panelmore.presenter

import android.app.Dialog
import android.content.Context
import android.os.Message
import com.tuya.smart.camera.utils.IPCCameraUtils
import com.tuya.smart.camera.utils.ImageUtils
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.model.CameraPrivacyZoneSettingModel
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class CameraPrivacyZoneSettingPresenter(
        private val mContext: Context,
        devId: String,
        private val mView: CameraMultiScreenNapShotContract.View
) : BasePanelMorePresenter(mContext) {

    private var mModel: CameraPrivacyZoneSettingModel? = null

    init {
        mModel = CameraPrivacyZoneSettingModel(mContext, devId, mHandler)
        setmModel(mModel)
        renderBitmap()
    }

    private fun handleScreenSet() {
        mView.finish()
    }

    private fun renderBitmap() {
        // The file name is appended with no separator, so the string from silenceSnapshotPath acts
        // as a folder prefix; if getImage returns null, no bitmap is set.
        val imgPath = "${IPCCameraUtils.silenceSnapshotPath(mModel?.devId)}tuya_camera.jpg"
        ImageUtils.getImage(imgPath)?.run{
            mView.setRenderBitmap(this)
        }
    }

    fun getData(width: Int, height: Int) {
        mModel?.getData(width, height, { isMultiArea, list ->
            mView.setMultipleDetectionAreasViewVisibility(isMultiArea)
            mView.updateItems(list)
        })
    }


    fun addItem() {
        mModel?.run {
            // Inside run, addItem resolves to the model's method, not this presenter's, so this
            // call does not recurse.
            if (addItem()) {
                mView.notifyDataSetChanged()
            }
        }
    }

    fun removeItem() {
        // Stops a second confirm dialog from opening while one is still shown.
        if (mRemoveDialog?.isShowing == true) {
            return
        }

        mModel?.run {
            if (canRemoveItem()) {
                mRemoveDialog = FamilyDialogUtils.showConfirmAndCancelDialog(mContext,
                        mContext.getString(R.string.ipc_delate_privacy_zone_point),
                        mContext.getString(R.string.ipc_delate_privacy_zone_point_confirm),
                        mContext.getString(R.string.ipc_cloud_delete),
                        mContext.getString(R.string.cancel),
                        object : BooleanConfirmAndCancelListener {
                            override fun onCancel(o: Any): Boolean {
                                return true
                            }

                            override fun onConfirm(o: Any): Boolean {
                                // Resolves to the model's removeItem through the run receiver; the
                                // view redraws only when the model reports that an item was
                                // removed.
                                if (removeItem()) {
                                    mView.notifyDataSetChanged()
                                }
                                return true
                            }
                        })
                mRemoveDialog?.show()
            }
        }
    }

    public override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // screen setting finished
            10001 -> handleScreenSet()
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    fun save() {
        mModel?.save()
    }

    override fun onPause() {
        super.onPause()
        // Closes any open confirm dialog when the screen pauses, so a later removeItem call is not
        // blocked by the isShowing check.
        mRemoveDialog?.dismiss()
    }

    /**
     * Declared after the init block, so its null initializer runs after init; init must not assign
     * it or the value would be overwritten.
     */
    private var mRemoveDialog: Dialog? = null
}
