/*
 * Shows the enumerated options for one weather type and routes the user's taps. The type comes
 * from the arguments that newInstance writes. The options come from the WeatherDetailViewModel
 * that this fragment shares with its activity. Each time weatherData emits a non-null value, its
 * enumData list goes to a WeatherEnumAdapter. A tap on a sun type opens SunTimerDialogFragment in
 * the child fragment manager. Any other type sends the tapped value straight to
 * viewModel.updateEnumWeatherData.
 */
package com.tuya.samrt.scene.condition.weather.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.tuya.smart.scene.condition.databinding.WeatherEnumFragmentBinding
import com.tuya.smart.scene.model.constant.WeatherType
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint(Fragment::class)
class WeatherEnumFragment : Hilt_WeatherEnumFragment() {
    /**
     * Scoped to the host activity, so every fragment of that activity using activityViewModels
     * gets this same instance.
     */
    private val viewModel: WeatherDetailViewModel by activityViewModels()
    /**
     * Set in onCreateView; reading it before the view is created throws.
     */
    private lateinit var binding: WeatherEnumFragmentBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeatherEnumFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the argument is missing or getByType finds no match, the result is null and the type
        // falls back to humidity.
        val weatherType = WeatherType.getByType(
            arguments?.getString(EXTRA_WEATHER_TYPE)
        ) ?: run {
            WeatherType.WEATHER_TYPE_HUMIDITY
        }

        // For a sun type, the tapped value is handed to a timer dialog instead of being written to
        // the view model here.
        val enumAdapter = WeatherEnumAdapter {
            if (weatherType == WeatherType.WEATHER_TYPE_SUN || weatherType == WeatherType.WEATHER_TYPE_SUN_TIMER) {
                SunTimerDialogFragment.newInstance(it)
                    .show(childFragmentManager, SunTimerDialogFragment::class.java.name)
            } else {
                viewModel.updateEnumWeatherData(it)
            }
        }
        binding.tvHumidityTip.visibility = if (weatherType == WeatherType.WEATHER_TYPE_HUMIDITY) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.rvWeatherEnum.apply {
            adapter = enumAdapter
            // With no item animator, a resubmitted list that only flips a check state redraws
            // without change animations.
            itemAnimator = null
        }

        // Collection pauses below STARTED and resumes when the fragment starts again; null
        // emissions are skipped, so the list already shown stays.
        lifecycleScope.launchWhenStarted {
            viewModel.weatherData.collect { data ->
                data?.let { value -> enumAdapter.submitList(value.enumData) }
            }
        }
    }


    companion object {
        private const val EXTRA_WEATHER_TYPE = "extra_weather_type"


        @JvmStatic
        fun newInstance(weatherType: WeatherType): WeatherEnumFragment {
            val fragment = WeatherEnumFragment()
            val bundle = Bundle()
            // Stores the enum's type string, which getByType maps back to a WeatherType in
            // onViewCreated.
            bundle.putString(EXTRA_WEATHER_TYPE, weatherType.type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
