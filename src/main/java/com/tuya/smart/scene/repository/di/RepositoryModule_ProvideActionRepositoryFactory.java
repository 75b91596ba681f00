/*
 * Hands Dagger an ActionRepository by passing an ISceneService from its provider into the module's
 * provideActionRepository. get() routes through the static provideActionRepository, which a
 * component can also call with a service it already holds. Nothing is cached, so each get()
 * fetches the service and calls the module again.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideActionRepositoryFactory implements Factory<ActionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideActionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ActionRepository get() {
    return provideActionRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideActionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideActionRepositoryFactory(module, sceneServiceProvider);
  }

  public static ActionRepository provideActionRepository(RepositoryModule instance,
      ISceneService sceneService) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here
    // rather than letting null be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideActionRepository(sceneService));
  }
}
