/*
 * Hilt entry point, installed in ActivityComponent, whose one method fills a LockMemberActivity's
 * injected members from that component's bindings.
 */
package com.tuya.samrt.scene.condition.member;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LockMemberActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LockMemberActivity_GeneratedInjector {
  void injectLockMemberActivity(LockMemberActivity lockMemberActivity);
}
