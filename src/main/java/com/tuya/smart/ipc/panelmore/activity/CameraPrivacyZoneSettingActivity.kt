/*
 * Privacy zone page that renders whatever its presenter sends. The picture goes into an ImageView
 * and the area list into a ListView. The activity itself is the contract's View. The presenter is
 * built in onCreate with the device id; it loads data and handles the add, remove and save taps.
 * It reports back through updateItems, setRenderBitmap and notifyDataSetChanged. Pause and destroy
 * are forwarded to the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract
import com.tuya.smart.ipc.panelmore.presenter.CameraPrivacyZoneSettingPresenter

/**
 * Draws the camera's privacy zones over its last picture: add one, remove the last, save.
 */
class CameraPrivacyZoneSettingActivity : BaseActivity(), CameraMultiScreenNapShotContract.View {

    companion object {
        @JvmStatic
        fun getCameraPrivacyZoneSettingActivityIntent(devId: String?, context: Context): Intent =
            Intent(context, CameraPrivacyZoneSettingActivity::class.java).putExtra(CameraSettingListActivity.EXTRA_DEV_ID, devId)
    }

    private lateinit var presenter: CameraPrivacyZoneSettingPresenter
    private var areas: List<CameraPolygonDetectionAreaBean> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_privacy_zone)
        initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.ipc_privacy_zone_set)
        // A missing extra becomes an empty string, so the presenter never receives null.
        presenter = CameraPrivacyZoneSettingPresenter(this, intent.getStringExtra(CameraSettingListActivity.EXTRA_DEV_ID) ?: "", this)
        presenter.getData(1000, 1000)
        findViewById<View>(R.id.camera_privacy_add).setOnClickListener { presenter.addItem() }
        findViewById<View>(R.id.camera_privacy_remove).setOnClickListener { presenter.removeItem() }
        findViewById<View>(R.id.camera_privacy_save).setOnClickListener { presenter.save() }
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun setRenderBitmap(bitmap: Bitmap?) {
        findViewById<ImageView>(R.id.camera_privacy_picture).setImageBitmap(bitmap)
    }

    override fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        // Keeps the list so that notifyDataSetChanged can rebuild the rows from it.
        areas = items
        notifyDataSetChanged()
    }

    override fun setMultipleDetectionAreasViewVisibility(visible: Boolean) {
        // Only the add button follows this flag; remove and save stay visible.
        findViewById<View>(R.id.camera_privacy_add).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun notifyDataSetChanged() {
        // Builds a new adapter on each call; each row gets its 1-based index and corner count, so
        // the second area with 4 points formats with (2, 4).
        findViewById<ListView>(R.id.camera_privacy_areas).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            areas.mapIndexed { i, a -> getString(R.string.ipc_privacy_zone_area, i + 1, a.points.size) })
    }
}
