/*
 * Empty marker whose @AggregatedDeps entry registers the MessagePushActivity injector as an entry
 * point of ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.smart.scene.action.push.MessagePushActivity_GeneratedInjector"}
)
public class _com_tuya_smart_scene_action_push_MessagePushActivity_GeneratedInjector {
}
