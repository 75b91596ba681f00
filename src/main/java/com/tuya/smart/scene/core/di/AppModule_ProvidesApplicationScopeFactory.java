/*
 * Dagger factory that supplies the application CoroutineScope from AppModule. Both get and the
 * static providesApplicationScope call the module method each time. Whether one scope is reused
 * therefore depends on the module or the component's scoping.
 */
package com.tuya.smart.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesApplicationScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ProvidesApplicationScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return providesApplicationScope(module);
  }

  public static AppModule_ProvidesApplicationScopeFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationScopeFactory(module);
  }

  public static CoroutineScope providesApplicationScope(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // is never injected.
    return Preconditions.checkNotNullFromProvides(instance.providesApplicationScope());
  }
}
