/*
 * Empty marker whose @AggregatedDeps entry registers the ShoppingServiceFragment injector as an
 * entry point of Hilt's FragmentComponent instead.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.FragmentComponent",
entryPoints = {"com.tuya.smart.scene.action.push.ShoppingServiceFragment_GeneratedInjector"}
)
public class _com_tuya_smart_scene_action_push_ShoppingServiceFragment_GeneratedInjector {
}
