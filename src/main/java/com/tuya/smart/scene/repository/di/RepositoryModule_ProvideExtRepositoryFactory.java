/*
 * Hands Dagger an ExtRepository by resolving an ISceneService from its provider and passing it to
 * the module's provideExtRepository. get() and the static provideExtRepository share one path, so
 * the null check applies whether the component uses this factory object or calls the static method
 * directly.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ExtRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideExtRepositoryFactory implements Factory<ExtRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideExtRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ExtRepository get() {
    // The service is fetched only here, so building the factory never touches the provider.
    return provideExtRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideExtRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideExtRepositoryFactory(module, sceneServiceProvider);
  }

  public static ExtRepository provideExtRepository(RepositoryModule instance,
      ISceneService sceneService) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtRepository(sceneService));
  }
}
