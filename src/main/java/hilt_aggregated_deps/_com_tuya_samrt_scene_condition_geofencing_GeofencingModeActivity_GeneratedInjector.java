/*
 * Empty marker whose @AggregatedDeps entry tells Hilt to add the GeofencingModeActivity injector
 * as an entry point of ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.samrt.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector"}
)
public class _com_tuya_samrt_scene_condition_geofencing_GeofencingModeActivity_GeneratedInjector {
}
