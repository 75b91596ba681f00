/*
 * Empty marker whose @AggregatedDeps entry registers the WeatherEnumFragment injector as an entry
 * point of Hilt's FragmentComponent, not an activity-level component.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.FragmentComponent",
entryPoints = {"com.tuya.samrt.scene.condition.weather.detail.WeatherEnumFragment_GeneratedInjector"}
)
public class _com_tuya_samrt_scene_condition_weather_detail_WeatherEnumFragment_GeneratedInjector {
}
