/*
 * Carries no code; the annotation lists ChooseCityViewModel_HiltModules.BindsModule for Hilt to
 * install into ViewModelComponent when assembling components.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ViewModelComponent",
modules = {"com.tuya.samrt.scene.condition.position.ChooseCityViewModel_HiltModules.BindsModule"}
)
public class _com_tuya_samrt_scene_condition_position_ChooseCityViewModel_HiltModules_BindsModule {
}
