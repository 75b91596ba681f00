/*
 * Widget receivers get their fields set lazily: onReceive runs inject(context) before handing the
 * intent to AppWidgetProvider.onReceive. inject uses double-checked locking on a volatile flag, so
 * concurrent broadcasts trigger injection once.
 */
package com.tuya.smart.scene.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for {@link SceneAppWidget} that injects its members through
 * {@link BroadcastReceiverComponentManager#generatedComponent} on the first received broadcast.
 */
public abstract class Hilt_SceneAppWidget extends AppWidgetProvider {
  /**
   * Volatile so a thread reading true also sees the field writes made before the flag was set.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        // Rechecked under the lock so a thread that waited behind the injecting thread does not
        // inject a second time.
        if (!injected) {
          ((SceneAppWidget_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectSceneAppWidget(UnsafeCasts.<SceneAppWidget>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Must come first because super.onReceive dispatches to callbacks such as onUpdate, which then
    // see the injected fields.
    inject(context);
    super.onReceive(context, intent);
  }
}
