/*
 * Empty marker whose @AggregatedDeps entry registers the WeatherListActivity injector as an entry
 * point of Hilt's ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.samrt.scene.condition.weather.WeatherListActivity_GeneratedInjector"}
)
public class _com_tuya_samrt_scene_condition_weather_WeatherListActivity_GeneratedInjector {
}
