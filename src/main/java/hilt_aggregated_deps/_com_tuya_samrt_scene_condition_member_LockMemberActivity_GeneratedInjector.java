/*
 * Empty marker whose @AggregatedDeps entry registers the LockMemberActivity injector as an entry
 * point of Hilt's ActivityComponent.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityComponent",
entryPoints = {"com.tuya.samrt.scene.condition.member.LockMemberActivity_GeneratedInjector"}
)
public class _com_tuya_samrt_scene_condition_member_LockMemberActivity_GeneratedInjector {
}
