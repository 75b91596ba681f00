/*
 * Declares nothing itself; its annotation points Hilt at
 * MessagePushViewModel_HiltModules.KeyModule, to be installed into ActivityRetainedComponent
 * during aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityRetainedComponent",
modules = {"com.tuya.smart.scene.action.push.MessagePushViewModel_HiltModules.KeyModule"}
)
public class _com_tuya_smart_scene_action_push_MessagePushViewModel_HiltModules_KeyModule {
}
