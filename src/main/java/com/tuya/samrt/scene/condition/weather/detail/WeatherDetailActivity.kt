/*
 * Collects one weather-based scene condition: it hosts either a numeric-value fragment or an
 * enum-choice fragment, chooses the city the condition applies to, and turns the user's choice
 * into a SceneCondition when the toolbar's next action is tapped. The city can come from the
 * home's stored coordinates, a location provider, a runtime permission followed by MapUtil, a map
 * screen or a city picker. Each of these ends in viewModel.locateCity or updateLocationCity, and
 * the activity observes locationCity and weatherData from the view model. Results are passed back
 * to the caller with RESULT_OK after saveWeatherCondition.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.Manifest
import com.tuya.smart.scene.business.SceneBaseActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tuya.samrt.scene.condition.position.ChooseCityActivity
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil
import com.tuya.smart.scene.business.extensions.valueStatusMap
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.business.util.TempUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.WeatherDetailActivityBinding
import com.tuya.smart.scene.ext.api.SceneExtProviderManager
import com.tuya.smart.scene.model.condition.LocationCity
import com.tuya.smart.scene.model.condition.SceneCondition
import com.tuya.smart.scene.model.condition.WeatherData
import com.tuya.smart.scene.model.constant.WeatherType
import com.tuya.smart.widget.common.toolbar.bean.TextType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarActionType
import com.tuya.smart.widget.common.toolbar.bean.ToolbarBean
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(SceneBaseActivity::class)
class WeatherDetailActivity : Hilt_WeatherDetailActivity() {
    companion object {

        /**
         * Request code shared by the external location map launch and the check in
         * onActivityResult.
         */
        private const val EXTERNAL_LOCATION_MAP_REQ_CODE = 0

        /**
         * Starts the screen for a weather type string and an optional index. If a result launcher
         * is given, the caller gets this activity's result; otherwise it is a plain start with no
         * result. A null index is read back as -1 in onCreate.
         */
        fun launchWeatherDetail(
            context: Context,
            weatherType: String,
            index: Int? = null,
            resultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, WeatherDetailActivity::class.java)
            intent.putExtra(EXTRA_WEATHER_INDEX, index)
            intent.putExtra(EXTRA_WEATHER_TYPE, weatherType)
            if (resultLauncher != null) {
                resultLauncher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }

        private const val EXTRA_WEATHER_INDEX = "extra_weather_index"
        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"
    }

    /**
     * Holds the selected city, the loaded weather data and the sun-timer state used when building
     * the condition.
     */
    private val viewModel by viewModels<WeatherDetailViewModel>()

    /**
     * Set only when the hosted fragment is the value fragment, so touch forwarding happens only
     * for value types.
     */
    private var valueFragmentBridge: WeatherValueTypeFragmentBridge? = null

    private lateinit var binding: WeatherDetailActivityBinding

    /**
     * Latest value collected from viewModel.weatherData. The next action reads this copy, so it
     * stays null until the first emission.
     */
    private var weatherData: WeatherData? = null

    /**
     * -1 means no index was passed; any other value stops automatic city location and is passed to
     * saveWeatherCondition.
     */
    private var index: Int = -1

    /**
     * Registered in onCreate after showFamilyLocationSetting runs. It is only launched from the
     * city cell's click.
     */
    private lateinit var locateForResult: ActivityResultLauncher<Intent>

    /**
     * Every city source funnels into here. A non-null forceName is passed as a city name alongside
     * the coordinates.
     */
    private fun locateCity(
        lon: String,
        lat: String,
        forceName: String? = null
    ) {
        viewModel.locateCity(lon, lat, forceName)
    }

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Uses the location provider if one exists. A provider fix of exactly (0,0) counts as no fix
     * and does nothing. Without a provider, it asks for coarse location, and the callback in
     * onCreate then reads MapUtil's location.
     */
    private fun locatePosition(){
        SceneExtProviderManager.getInstance().getSceneLocationProvider()?.let {
            val location = it.getLocation()
            if(location.latitude != 0.0 || location.longitude != 0.0){
                locateCity(
                    location.longitude.toString(),
                    location.latitude.toString()
                )
            }
        }?:run {
            requestPermissionLauncher.launch(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
    }

    /**
     * Picks an initial city only when no index was given. Home coordinates win, then a provider
     * fix. Without a provider, accounts with a usable map may first be asked to set a home
     * location, provided home management is supported. All other cases fall back to
     * locatePosition.
     */
    private fun showFamilyLocationSetting() {
        if (index > -1){
            return
        }
        if (RelationUtil.getHomeLat() != 0.0 || RelationUtil.getHomeLon() != 0.0) {
            locateCity(
                RelationUtil.getHomeLon().toString(),
                RelationUtil.getHomeLat().toString()
            )
        } else {
            if (RelationUtil.getHomeLat() == 0.0 && RelationUtil.getHomeLon() == 0.0) {
                val ext = SceneExtProviderManager.getInstance().getSceneLocationProvider()
                if (ext != null){
                    val location = ext.getLocation()
                    if(location.latitude != 0.0 || location.longitude != 0.0){
                        locateCity(
                            location.longitude.toString(),
                            location.latitude.toString()
                        )
                    }
                }else{
                    // && binds tighter than ||, so this means hasAMap || (hasGoogleMap &&
                    // isForeignAccount).
                    if (MapUtil.hasAMap || MapUtil.hasGoogleMap && ConfigUtil.isForeignAccount) {
                        if (!FamilyConfigUtil.isSupportHomeManager()) {
                            locatePosition()
                            return
                        }
                        val message = getString(R.string.ty_scene_goto_set_home_location)
                        // Confirming opens the family map screen with request code 0. Cancelling
                        // goes straight to device location.
                        UIUtil.showConfirmDialog(
                            this,
                            message,
                            getString(R.string.ty_scene_no_home_location),
                            R.string.ty_scene_home_location_set,
                            onConfirm = {
                                RouterManager.launchFamilyUpdateMap(this, 0)
                            },
                            onCancel = {
                                locatePosition()
                            })
                    } else {
                        locatePosition()
                    }
                }
            } else {
                locatePosition()
            }
        }
    }

    /**
     * On ACTION_DOWN the value fragment may consume the touch, for example to react to focus
     * leaving the current view. When it returns true, the event is dropped here and never reaches
     * the window.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            valueFragmentBridge?.apply {
                val result = dispatchTouchFromActivity(
                    ev = ev,
                    v = currentFocus
                )
                if (result) {
                    return@dispatchTouchEvent false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-cancelled result carrying code 0 is read as coordinates from the "lng" and "lat"
        // double extras, which default to 0.0.
        if (requestCode == EXTERNAL_LOCATION_MAP_REQ_CODE && resultCode != Activity.RESULT_CANCELED) {
            locateCity(
                data?.getDoubleExtra("lng", 0.0).toString(),
                data?.getDoubleExtra("lat", 0.0).toString()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View binding must exist before the toolbar, city cell and fragment container below are
        // used.
        binding = WeatherDetailActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        index = intent.getIntExtra(EXTRA_WEATHER_INDEX, -1)
        // Registered during onCreate, because launchers must be registered before the activity
        // starts. showFamilyLocationSetting can launch it a few lines later.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) {
                MapUtil.getLocation {lon,lat->
                    locateCity(lon,lat)
                }
            }
        }

        // A missing or unknown type string falls back to the temperature type.
        val weatherType = WeatherType.getByType(intent.getStringExtra(EXTRA_WEATHER_TYPE))
            ?: WeatherType.WEATHER_TYPE_TEMP

        binding.toolbar.addBackAction {
            finish()
        }.addRightAction(
            ToolbarBean(
                type = ToolbarActionType.Text,
                value = R.string.next,
                textType = TextType.Bold,
                onClick = next@{
                    // A city is mandatory; without one, a toast is shown and nothing is saved.
                    if (viewModel.locationCity.value == null) {
                        UIUtil.showToast(this, getString(R.string.ty_smart_scene_nocity))
                        return@next
                    }
                    val data = weatherData
                    // Value types only need loaded data. Enum types also need at least one checked
                    // item, otherwise the user is asked to choose.
                    if (data == null ||
                        (!WeatherType.valueTypeArray.contains(weatherType) &&
                                data.enumData?.any { it.checked } != true)
                    ) {
                        UIUtil.showToast(this, getString(R.string.scene_please_choose_condition))
                        return@next
                    }
                    val condition = SceneCondition()
                    condition.iconUrl = data.icon
                    condition.entitySubIds = weatherType.type
                    condition.entityType = data.entityType
                    // Branches on the loaded data's entitySubId, while the expression variable
                    // still comes from the launch weatherType.
                    when (data.entitySubId) {
                        WeatherType.WEATHER_TYPE_TEMP.type -> {
                            data.valueData?.let {
                                // Operators are pairs whose second element marks the selected one.
                                // The key is the first selected operator's name, or null, which is
                                // stored as "" in expr.
                                val key = it.operators.find { operator -> operator.second }?.first
                                val tempUnit = weatherData?.sceneCondition?.extraInfo?.tempUnit
                                // For Celsius the value goes through TempUtil formatting with the
                                // Celsius sign. Any other unit keeps the raw value and the data's
                                // own unit.
                                val value = if (ConfigUtil.TEMPER_CELSIUS == tempUnit) {
                                    TempUtil.commonDpUnitFormat(
                                        it.value.toString(),
                                        0,
                                        ConfigUtil.TEMPER_CELSIUS_SIGN
                                    )
                                } else {
                                    it.value.toString()
                                }
                                val unit = if (ConfigUtil.TEMPER_CELSIUS == tempUnit) {
                                    ConfigUtil.tempUnitSign
                                } else {
                                    it.unit
                                }
                                // The display text is the entity name, then the operator label
                                // resolved through valueStatusMap, then the value and the unit
                                // concatenated with no spaces.
                                condition.exprDisplay = "${data.entityName} : ${
                                    valueStatusMap[key]?.let { text ->
                                        getString(text)
                                    }
                                }$value$unit"
                                // The expression is one triple: a literal "$" followed by the type
                                // string, the operator key and the raw numeric value.
                                condition.expr = listOf(listOf("$${weatherType.type}", key ?: "", it.value))
                            }
                        }
                        // Wind follows the temperature pattern but never converts units.
                        WeatherType.WEATHER_TYPE_WIND.type -> {
                            data.valueData?.let {
                                val key = it.operators.find { operator -> operator.second }?.first
                                condition.exprDisplay = "${data.entityName} : ${
                                    valueStatusMap[key]?.let { text ->
                                        getString(text)
                                    }
                                }${it.value}${it.unit}"
                                condition.expr = listOf(listOf("$${weatherType.type}", key ?: "", it.value))
                            }
                        }
                        else -> {
                            // Only the first checked enum item is used.
                            val child = data.enumData?.find {
                                it.checked
                            }
                            // Sun and sun-timer conditions use the plain equality expression only
                            // when sunTimer is 16. Otherwise they are saved as a timer
                            // condition with entityType 16 and a map expression. Every other enum
                            // type always takes the equality branch.
                            if ((data.entitySubId != WeatherType.WEATHER_TYPE_SUN.type
                                        && data.entitySubId != WeatherType.WEATHER_TYPE_SUN_TIMER.type)
                                || viewModel.sunTimer == 16
                            ) {
                                child?.let {
                                    // Sun and sun-timer data are both saved as the sun sub-type.
                                    // For other types, the data's own entitySubId is kept.
                                    val type = if ((data.entitySubId == WeatherType.WEATHER_TYPE_SUN.type) || (data
                                            .entitySubId == WeatherType.WEATHER_TYPE_SUN_TIMER.type)
                                    ) {
                                        WeatherType.WEATHER_TYPE_SUN.type
                                    } else {
                                        data.entitySubId
                                    }
                                    val subTypeCondition = if ((weatherType == WeatherType.WEATHER_TYPE_SUN)
                                        || (weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER)
                                    ) {
                                        WeatherType.WEATHER_TYPE_SUN.type
                                    } else {
                                        weatherType.type
                                    }
                                    condition.exprDisplay = "${data.entityName}:${child.text}"
                                    condition.entitySubIds = type
                                    condition.expr = listOf(listOf("$${subTypeCondition}", "==", child.value))
                                }
                            } else {
                                // Timer form: the condition becomes entityType 16 with sub-id
                                // "sunsetriseTimer". Its single map expression holds the city id,
                                // the selected sub-type mapped to the view model's minutes value,
                                // and "type" repeating that sub-type. If nothing is checked, none
                                // of this is applied.
                                child?.let {
                                    condition.entityType = 16
                                    condition.entitySubIds = "sunsetriseTimer"
                                    condition.exprDisplay = "${getString(R.string.scene_sunsetrise)}:${child.sunTimer}"
                                    val selected = child.weatherSubType
                                    condition.expr = listOf(
                                        mapOf(
                                            "cityId" to viewModel.locationCity.value?.cityId,
                                            selected to viewModel.valueToMinute(),
                                            "type" to selected
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Saving happens before RESULT_OK and finish, so a result launcher from
                    // launchWeatherDetail sees OK only after the save call.
                    viewModel.saveWeatherCondition(condition, index, data)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            )
        )
        // Prefers the scene map provider; an empty or null city from it is passed as "" to
        // locateCity. Without the provider, foreign accounts with Google Maps get the location map
        // (handled in onActivityResult); everyone else gets the city picker.
        binding.cellLocateCity.setOnClickListener {
            val sceneMap = SceneExtProviderManager.getInstance().getSceneMapProvider()
            sceneMap?.openMapActivity(this) {
                    lng: Double, lat: Double, city: String?, cityCode: String?, ->
                locateCity(
                    lng.toString(),
                    lat.toString(),
                    if (city.isNullOrEmpty()) {
                        ""
                    } else {
                        city
                    }
                )
            } ?: run {
                if(ConfigUtil.isForeignAccount && MapUtil.hasGoogleMap) {
                    RouterManager.launchLocationMap(this, EXTERNAL_LOCATION_MAP_REQ_CODE)
                }else{
                    ChooseCityActivity.launchChooseCity(locateForResult, this)
                }
            }
        }
        // Value types host WeatherValueFragment, which also serves as the touch bridge. Enum types
        // get a fragment built for the weather type and no bridge.
        val fragment: Fragment
        if (WeatherType.valueTypeArray.contains(weatherType)) {
            val valueFragment = WeatherValueFragment()
            fragment = valueFragment
            valueFragmentBridge = valueFragment
        } else {
            valueFragmentBridge = null
            fragment = WeatherEnumFragment.newInstance(weatherType)
        }

        // Reordering is allowed so the fragment transaction can be optimised with others pending
        // in the same manager.
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                add(R.id.fcv_weather_detail, fragment)
            }.commit()

        // The initial location runs before loading data, and both only read index and weatherType,
        // which are already set.
        showFamilyLocationSetting()
        viewModel.loadWeatherData(weatherType, index)
        locateForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The picker returns a LocationCity under this key. Missing data yields null,
                    // which is still forwarded to updateLocationCity.
                    val locationCity = result.data?.getSerializableExtra("extra_location_result")
                            as LocationCity?
                    viewModel.updateLocationCity(locationCity)
                }
            }
        // Emissions with no city name leave the cell's text unchanged.
        lifecycleScope.launchWhenCreated {
            viewModel.locationCity.collect {
                if (it?.city != null) {
                    binding.cellLocateCity.setInfoText(it.city ?: "")
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            // Keeps the cached copy used by the next action in step with the view model and titles
            // the toolbar with the entity name.
            viewModel.weatherData.collect {
                weatherData = it
                it?.let { data ->
                    binding.toolbar.setTitle(data.entityName)
                }
            }
        }

    }
}
