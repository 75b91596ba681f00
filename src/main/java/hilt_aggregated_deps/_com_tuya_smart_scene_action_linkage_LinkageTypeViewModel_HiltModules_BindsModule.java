/*
 * Carries no code; the annotation lists LinkageTypeViewModel_HiltModules.BindsModule for Hilt to
 * install into ViewModelComponent when assembling components.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ViewModelComponent",
modules = {"com.tuya.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules.BindsModule"}
)
public class _com_tuya_smart_scene_action_linkage_LinkageTypeViewModel_HiltModules_BindsModule {
}
