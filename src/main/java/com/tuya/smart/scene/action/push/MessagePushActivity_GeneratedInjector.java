/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * MessagePushActivity receives its injected members via injectMessagePushActivity.
 */
package com.tuya.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MessagePushActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MessagePushActivity_GeneratedInjector {
  void injectMessagePushActivity(MessagePushActivity messagePushActivity);
}
