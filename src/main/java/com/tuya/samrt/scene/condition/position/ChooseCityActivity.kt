/*
 * Lets the user pick a city, either from the current location or from a searchable list, and
 * returns the choice to the caller as an activity result. onCreate registers the permission
 * launcher, starts a location attempt, and sets up an adapter whose item clicks end the screen
 * with the chosen place id. Three coroutines collect the view model's located city, full city list
 * and filtered list. The filtered list reaches the adapter only while isSearchMode is true, and
 * the text watcher and the cancel and clear listeners switch that flag.
 */
package com.tuya.samrt.scene.condition.position

import android.Manifest
import com.tuya.smart.scene.business.SceneBaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.tuya.smart.scene.business.util.MapUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.ChooseCityActivityBinding
import com.tuya.smart.scene.ext.api.SceneExtProviderManager

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(SceneBaseActivity::class)
class ChooseCityActivity : Hilt_ChooseCityActivity(), TextWatcher {

    private val viewModel by viewModels<ChooseCityViewModel>()

    private var chooseCityAdapter: ChooseCityAdapter? = null

    lateinit var binding: ChooseCityActivityBinding

    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Decides whether filterList emissions are shown. It is set before searchCityListByWords is
     * called, so a filtered result for a non-blank query is not dropped.
     */
    var isSearchMode = false

    /**
     * Asks the view model to turn placeId into a location, returns it under
     * "extra_location_result" with RESULT_OK, and closes the screen. The location cell calls this
     * with no argument, which leaves resolution to getLocateCity.
     */
    private fun finishResult(placeId: String = "") {
        val location = viewModel.getLocateCity(placeId)
        val intent = Intent()
        intent.putExtra("extra_location_result", location)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {

        /**
         * The result comes back through the caller's launcher callback, which reads the location
         * extra.
         */
        fun launchChooseCity(resultLauncher: ActivityResultLauncher<Intent>, context: Context) {
            resultLauncher.launch(Intent(context, ChooseCityActivity::class.java))
        }
    }


    fun locateCity(lon: String, lat: String) {
        viewModel.locateCity(lon, lat)
    }

    /**
     * Uses the scene location provider when one is registered. Otherwise it asks for coarse
     * location permission, and the callback registered in onCreate then reads coordinates through
     * MapUtil. Longitude is passed before latitude in both paths.
     */
    private fun locatePosition() {
        val locationProvider = SceneExtProviderManager.getInstance().sceneLocationProvider
        if (locationProvider != null) {
            val ll = locationProvider.location
            // Skips a reading only when both coordinates are exactly 0.0. A point at latitude 0.0
            // and longitude 30.5 is still located.
            if (ll.latitude != 0.0 || ll.longitude != 0.0)
                locateCity(ll.longitude.toString(), ll.latitude.toString())
        } else {
            requestPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }


    override fun initSystemBarColor() {
        UIUtil.initSystemBarColorForDialogActivity(this, ContextCompat.getColor(this, R.color.ty_theme_color_b2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ChooseCityActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must be registered in onCreate before locatePosition runs, because locatePosition
        // may launch it straight away. Activity result launchers cannot be registered once the
        // activity is started.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                MapUtil.getLocation { lon: String, lat: String ->
                    locateCity(lon, lat)
                }
            } else {
                UIUtil.showToast(this@ChooseCityActivity, getString(R.string.location_permission))
            }
        }
        locatePosition()

        viewModel.cityList

        chooseCityAdapter = ChooseCityAdapter({ placeId ->
            finishResult(placeId)
        })
        binding.rvLocationCity.adapter = chooseCityAdapter

        binding.toolbar.setTitle(R.string.ty_smart_positioning_selectcity)
            .addBackAction {
                finish()
            }.hideTitleBarLine()

        //城市定位cell显示重新定位的text
        val locationCity = binding.cellLocateCity
        locationCity.setInfoType(0)
        locationCity.getInfoTextView()?.setTextColor(ContextCompat.getColor(this, R.color.ty_theme_color_m1))
        locationCity.setInfoText(getString(R.string.scene_relocate))
        // Tapping the info text only locates again, while tapping the rest of the cell returns the
        // located city.
        locationCity.getInfoTextView()?.setOnClickListener {
            locatePosition()
        }
        locationCity.setOnClickListener {
            finishResult()
        }

        binding.tvCommonSv.addEditTextChangedListener(this)
        // Cancel and clear restore the same state: they leave search mode, show the location cells
        // again and resubmit the current full list.
        binding.tvCommonSv.setCancelClickListener {
            isSearchMode = false
            // 开启定位cell
            binding.tvLocationHint.visibility = View.VISIBLE
            binding.cellLocateCity.visibility = View.VISIBLE
            binding.tvCityHint.visibility = View.VISIBLE
            chooseCityAdapter?.submitList(viewModel.cityList.value)
        }
        binding.tvCommonSv.commonClearEditText?.setClearClickListener {
            isSearchMode = false
            // 开启定位cell
            binding.tvLocationHint.visibility = View.VISIBLE
            binding.cellLocateCity.visibility = View.VISIBLE
            binding.tvCityHint.visibility = View.VISIBLE
            chooseCityAdapter?.submitList(viewModel.cityList.value)
        }
        binding.tvCommonSv.commonClearEditText?.setEditHint(getString(R.string.ty_smart_city))
        binding.tvCommonSv.setSearchIcon(ContextCompat.getDrawable(this, R.drawable.scene_ic_place_search))

        // The isFinishing checks stop view updates once finish has been called, for example after
        // a city was picked.
        lifecycleScope.launchWhenCreated {
            viewModel.locationCity.collect {
                if (!isFinishing) {
                    it?.run {
                        this.city?.let { cityName ->
                            binding.cellLocateCity.setTitle(cityName)
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.cityList.collect {
                if (!isFinishing) {
                    chooseCityAdapter?.submitList(it)
                }
            }
        }

        lifecycleScope.launchWhenStarted {
            // Because of the isSearchMode gate, the emission caused by a blank query in
            // afterTextChanged is ignored. That branch submits the full list directly instead.
            viewModel.filterList.collect {
                if (!isFinishing && isSearchMode) {
                    chooseCityAdapter?.submitList(it)
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Reads the query from the search view rather than from s. A blank query still goes to
     * searchCityListByWords, so the view model's filter stays in step with the box.
     */
    override fun afterTextChanged(s: Editable?) {
        var cityName = binding.tvCommonSv.getInputText()
        if (cityName.isNotBlank()) {
            isSearchMode = true
            //隐藏定位cell
            binding.tvLocationHint.visibility = View.GONE
            binding.cellLocateCity.visibility = View.GONE
            binding.tvCityHint.visibility = View.GONE
            viewModel.searchCityListByWords(cityName)
        } else {
            isSearchMode = false
            viewModel.searchCityListByWords(cityName)
            // 开启定位cell
            binding.tvLocationHint.visibility = View.VISIBLE
            binding.cellLocateCity.visibility = View.VISIBLE
            binding.tvCityHint.visibility = View.VISIBLE
            chooseCityAdapter?.submitList(viewModel.cityList.value)
        }
    }
}
