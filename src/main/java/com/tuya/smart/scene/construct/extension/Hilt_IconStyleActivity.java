/*
 * Base class for IconStyleActivity that makes the activity injectable by Hilt. Each constructor
 * registers a listener that injects the activity once its context becomes available. The component
 * manager is created lazily on first use, and its generated component is cast to the activity's
 * entry point to run the injection. The default ViewModel factory is wrapped so that Hilt can
 * supply view models.
 */
package com.tuya.smart.scene.construct.extension;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IconStyleActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Stays null until componentManager() first runs. It is volatile so the double-checked read
   * below sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  Hilt_IconStyleActivity() {
    _initHiltInternal();
  }

  Hilt_IconStyleActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection waits for the context-available callback, which fires while the activity is being
   * created. Injected fields are therefore not usable inside the constructors.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // This is double-checked locking: a second null test runs under the lock, so two threads
    // racing on first access still create only one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The flag is set before the injection call, so a repeated or re-entrant inject() does nothing.
   */
  private boolean injected = false;

  protected void inject() {
    if (!injected) {
      injected = true;
      ((IconStyleActivity_GeneratedInjector) generatedComponent()).injectIconStyleActivity(UnsafeCasts.<IconStyleActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as a fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
