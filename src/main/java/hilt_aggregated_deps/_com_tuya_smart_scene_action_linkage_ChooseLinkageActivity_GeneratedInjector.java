/*
 * Empty marker whose @AggregatedDeps entry registers the ChooseLinkageActivity injector as an
 * entry point of Hilt's ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector"}
)
public class _com_tuya_smart_scene_action_linkage_ChooseLinkageActivity_GeneratedInjector {
}
