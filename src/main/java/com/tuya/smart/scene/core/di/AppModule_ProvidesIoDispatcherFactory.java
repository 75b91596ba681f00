/*
 * Dagger factory that supplies the IO CoroutineDispatcher from AppModule. Both get and the static
 * providesIoDispatcher call the module method on every request, so the factory itself caches
 * nothing.
 */
package com.tuya.smart.scene.core.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final AppModule module;

  public AppModule_ProvidesIoDispatcherFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher(module);
  }

  public static AppModule_ProvidesIoDispatcherFactory create(AppModule module) {
    return new AppModule_ProvidesIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesIoDispatcher(AppModule instance) {
    // If the module returns null, this throws a NullPointerException instead of passing null on to
    // the injected classes.
    return Preconditions.checkNotNullFromProvides(instance.providesIoDispatcher());
  }
}
