/*
 * Hands Dagger a RecommendRepository by feeding an ISceneService from its provider into the
 * module's provideRecommendRepository. create builds the factory object for a component to keep,
 * while the static provideRecommendRepository lets the module method be invoked with a service
 * resolved elsewhere.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.RecommendRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideRecommendRepositoryFactory implements Factory<RecommendRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideRecommendRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public RecommendRepository get() {
    // No instance is retained, so repeated get() calls produce repeated module calls.
    return provideRecommendRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideRecommendRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideRecommendRepositoryFactory(module, sceneServiceProvider);
  }

  public static RecommendRepository provideRecommendRepository(RepositoryModule instance,
      ISceneService sceneService) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecommendRepository(sceneService));
  }
}
