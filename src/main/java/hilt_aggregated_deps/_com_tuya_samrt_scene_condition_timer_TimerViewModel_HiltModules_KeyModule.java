/*
 * Declares nothing itself; its annotation points Hilt at TimerViewModel_HiltModules.KeyModule, to
 * be installed into ActivityRetainedComponent during aggregation.
 */
package hilt_aggregated_deps;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
components = "dagger.hilt.android.components.ActivityRetainedComponent",
modules = {"com.tuya.samrt.scene.condition.timer.TimerViewModel_HiltModules.KeyModule"}
)
public class _com_tuya_samrt_scene_condition_timer_TimerViewModel_HiltModules_KeyModule {
}
