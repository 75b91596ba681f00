/*
 * Shows the arrive and leave choices for a geofence condition; once a choice is tapped, it finds a
 * place and saves the condition. choosePlace tries, in order, the host's map picker, the centre of
 * the condition being edited, the location provider's position and finally MapUtil's lookup. Every
 * path ends in save, which builds the condition, hands it to the view model with the launch index
 * and closes the screen with RESULT_OK. A null index passed to launch becomes -1.
 */
package com.tuya.samrt.scene.condition.geofencing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.business.SceneBaseActivity
import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.GeofencingModeActivityBinding
import com.tuya.smart.scene.ext.api.SceneExtProviderManager
import com.tuya.smart.scene.model.condition.ConditionExtraInfo
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.constant.GeofencingType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

/**
 * Arriving at or leaving a place. The place is picked on the host's map when the host set one,
 * else it is the phone's present position (or the place of the condition being edited).
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class GeofencingModeActivity : Hilt_GeofencingModeActivity() {

    private val viewModel: GeofencingModeViewModel by viewModels()
    private lateinit var binding: GeofencingModeActivityBinding
    private var index = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GeofencingModeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        index = intent.getIntExtra(EXTRA_INDEX, -1)
        binding.toolbar.setTitle(R.string.scene_condition_geofence).addBackAction { finish() }
        // Each tap updates the rows' checked state in the view model and then goes straight on to
        // picking a place.
        val adapter = GeofencingModeAdapter { type ->
            viewModel.updateGeofencingModes(type)
            choosePlace(type)
        }
        binding.rvGeofencingMode.adapter = adapter
        viewModel.loadGeofenceCondition(index)
        // launchWhenStarted suspends collection while the screen is stopped and resumes it once
        // the screen is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.geofencingModes.collect { adapter.submitList(it) }
        }
    }

    private fun choosePlace(type: GeofencingType) {
        val mapProvider = SceneExtProviderManager.getInstance().sceneMapProvider
        if (mapProvider != null) {
            mapProvider.openMapActivity(this) { lng, lat, _, address -> save(type, lng, lat, address) }
            return
        }
        val old = viewModel.extraInfo
        val center = old?.center
        if (center != null) {
            // The stored centre is read through its string form, so either a Double or a numeric
            // string parses; the old title is kept as the address.
            save(type, center["longitude"].toString().toDouble(), center["latitude"].toString().toDouble(), old.geotitle)
            return
        }
        val location = SceneExtProviderManager.getInstance().sceneLocationProvider?.location
        if (location != null) {
            save(type, location.longitude, location.latitude, null)
        } else {
            MapUtil.getLocation { lon, lat -> save(type, lon.toDouble(), lat.toDouble(), null) }
        }
    }

    private fun save(type: GeofencingType, lng: Double, lat: Double, address: String?) {
        val condition = SceneCondition().apply {
            entityType = 10
            entitySubIds = "geofence"
            entityName = address ?: ""
            // A list holding one ["$action", "==", type] triple; the dollar sign is escaped so
            // that Kotlin does not read it as a string template.
            expr = listOf(listOf("\$action", "==", type.type))
            extraInfo = ConditionExtraInfo().apply {
                // Stored as numbers under the same two keys that choosePlace reads back when
                // editing.
                center = mapOf("latitude" to lat, "longitude" to lng)
                // Without stored extra info, the radius is 100.0.
                radius = viewModel.extraInfo?.radius ?: 100.0
                geotitle = address ?: ""
            }
        }
        viewModel.saveGeoCondition(condition, index)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_INDEX = "extra_index"

        fun launch(context: Context, index: Int?) {
            context.startActivity(Intent(context, GeofencingModeActivity::class.java).putExtra(EXTRA_INDEX, index ?: -1))
        }
    }
}
