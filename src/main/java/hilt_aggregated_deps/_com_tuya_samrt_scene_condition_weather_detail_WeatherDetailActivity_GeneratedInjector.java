/*
 * Empty marker whose @AggregatedDeps entry registers the WeatherDetailActivity injector as an
 * entry point of Hilt's ActivityComponent for that screen.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.samrt.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector"}
)
public class _com_tuya_samrt_scene_condition_weather_detail_WeatherDetailActivity_GeneratedInjector {
}
