/*
 * Shows a full-page list of weather types for a scene condition and forwards a tapped type to the
 * weather detail screen. Rows come from WeatherListViewModel's StateFlow, which is collected into
 * a WeatherListAdapter. A full-page loading view is shown before collection starts and is hidden
 * each time a list arrives. If the detail screen finishes with RESULT_OK, this list closes as
 * well, so the user returns past it.
 */
package com.tuya.samrt.scene.condition.weather

import android.content.Context
import com.tuya.smart.scene.business.SceneBaseActivity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.samrt.scene.condition.weather.detail.WeatherDetailActivity
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.condition.R
import com.tuya.smart.scene.condition.databinding.WeatherListActivityBinding
import com.tuya.smart.scene.core.getWeatherType
import com.tuya.smart.uispecs.component.ProgressUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(SceneBaseActivity::class)
class WeatherListActivity: Hilt_WeatherListActivity() {

    private val viewModel: WeatherListViewModel by viewModels()

    private lateinit var binding: WeatherListActivityBinding

    companion object {
        fun launchWeatherList(context: Context) {
            context.startActivity(Intent(context, WeatherListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WeatherListActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launcher must be registered in onCreate, before the activity is started, so it is
        // created here and handed to every row click. Any result other than RESULT_OK, such as
        // back navigation, leaves the list open.
        val getWeather = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }

        binding.toolbar.setTitle(R.string.scene_weather_change).addBackAction {
            finish()
        }

        // The adapter passes each row's entitySubId string. It is sent to analytics under the
        // "position" key after conversion by getWeatherType, then opened in detail.
        val weatherListAdapter = WeatherListAdapter {
            AnalysisUtil.eventMap(
                "ty_rj6nv24u0nz0nmgxcsd5uoo97t44y2cu",
                "position",
                it.getWeatherType())
            // A null index is passed to the detail screen here.
            WeatherDetailActivity.launchWeatherDetail(this, it, index = null, getWeather)
        }
        binding.rvWeatherList.adapter = weatherListAdapter

        ProgressUtils.showLoadingViewFullPage(this)
        lifecycleScope.launchWhenCreated {
            // As a StateFlow, this delivers the current value first, which is the view model's
            // initial empty list until the use case emits.
            viewModel.weatherList.collect {
                weatherListAdapter.submitList(it)
                ProgressUtils.hideLoadingViewFullPage()
            }
        }
    }

}
