/*
 * Declares nothing itself; its annotation points Hilt at
 * LinkageTypeViewModel_HiltModules.KeyModule, to be installed into ActivityRetainedComponent
 * during aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityRetainedComponent",
modules = {"com.tuya.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules.KeyModule"}
)
public class _com_tuya_smart_scene_action_linkage_LinkageTypeViewModel_HiltModules_KeyModule {
}
