/*
 * Base page for settings that choose one value. A subclass supplies an ICameraFunc through
 * createFunc. onCreate builds the camera from the Intent's device id, hands it to createFunc, and
 * lists the feature's CheckItem rows as single-choice entries with the current one ticked. A tap
 * forwards the row id to the feature together with a main-thread handler. The feature answers 1203
 * to show success and close with RESULT_OK, or 1680 to show failure and stay.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.ListView
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager
import com.tuya.smart.camera.devicecontrol.MqttIPCCameraDeviceManager
import com.tuya.smart.camera.uiview.adapter.item.CheckItem
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem
import com.tuya.smart.camera.uiview.adapter.item.NormaItem
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.utils.ToastUtil

/**
 * A camera setting page that chooses one value: the feature's choice rows (the chosen one ticked);
 * a tap sets it, and the page closes when the camera took it (the feature answers 1203).
 */
abstract class CameraSettingListActivity : BaseActivity() {

    companion object {
        /**
         * Intent key used by every subclass factory and by the privacy zone page for the device
         * id.
         */
        const val EXTRA_DEV_ID = "extra_camera_uuid"
    }

    protected var devId: String? = null
    protected var camera: ITuyaMqttCameraDeviceManager? = null
    private var rows: List<IDisplayableItem<*>> = emptyList()
    private lateinit var func: ICameraFunc

    /**
     * Called once in onCreate with the newly built camera; the returned feature supplies the
     * title, the rows and the tap handling.
     */
    protected abstract fun createFunc(camera: ITuyaMqttCameraDeviceManager): ICameraFunc

    /**
     * Bound to the main looper, so the feature's reply runs its toast and finish on the UI thread
     * whichever thread sends it.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1203 -> {
                ToastUtil.shortToast(this, R.string.success)
                setResult(RESULT_OK)
                finish()
            }
            1680 -> ToastUtil.shortToast(this, R.string.fail)
        }
        // Returns true for every message, so unknown codes are consumed and ignored.
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_setting_list)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        devId = intent.getStringExtra(EXTRA_DEV_ID)
        camera = MqttIPCCameraDeviceManager(devId, this)
        // The !! always holds, because camera was assigned on the line above.
        func = createFunc(camera!!)
        // A zero resource id means the feature has no name, so the title stays unchanged.
        if (func.nameResId != 0) setTitle(func.nameResId)
        val list = findViewById<ListView>(R.id.camera_setting_list)
        // The adapter, the ticks and the click positions all index this filtered list, so they
        // stay aligned.
        rows = func.getDisplayableItemClassType(this).filter { it is CheckItem }
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice,
            rows.map { (it as NormaItem).title })
        rows.forEachIndexed { i, row -> if ((row as CheckItem).isChecked) list.setItemChecked(i, true) }
        list.setOnItemClickListener { _, _, position, _ ->
            func.onOperate(rows[position].id, ICameraFunc.OPERATE_TYPE.CHECK, true, handler)
        }
    }
}
