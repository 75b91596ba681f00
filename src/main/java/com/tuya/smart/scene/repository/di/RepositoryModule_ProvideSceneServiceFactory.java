/*
 * Hands Dagger the ISceneService type that the action, condition, device, ext, log, recommend and
 * scene repository factories each take through a Provider. It calls the module's no-argument
 * provideSceneService on every get() and caches nothing.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryModule_ProvideSceneServiceFactory implements Factory<ISceneService> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideSceneServiceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ISceneService get() {
    return provideSceneService(module);
  }

  public static RepositoryModule_ProvideSceneServiceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideSceneServiceFactory(module);
  }

  public static ISceneService provideSceneService(RepositoryModule instance) {
    // A null service throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneService());
  }
}
