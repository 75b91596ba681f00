/*
 * Declares nothing itself; its annotation points Hilt at
 * ChooseCityViewModel_HiltModules.KeyModule, to be installed into ActivityRetainedComponent when
 * components are assembled.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityRetainedComponent",
modules = {"com.tuya.samrt.scene.condition.position.ChooseCityViewModel_HiltModules.KeyModule"}
)
public class _com_tuya_samrt_scene_condition_position_ChooseCityViewModel_HiltModules_KeyModule {
}
