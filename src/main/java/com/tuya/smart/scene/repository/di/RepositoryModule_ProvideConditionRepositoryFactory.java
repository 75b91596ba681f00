/*
 * Hands Dagger a ConditionRepository that the module builds from an ISceneService and a
 * SceneDataBase, each pulled from its own provider. get() resolves both and routes through the
 * static provideConditionRepository, which a component can also call with instances it already
 * holds. This class caches nothing, so each get() asks the module again.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.ConditionRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideConditionRepositoryFactory implements Factory<ConditionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideConditionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public ConditionRepository get() {
    // Java evaluates arguments left to right, so on each call the service provider is queried
    // before the database provider.
    return provideConditionRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideConditionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideConditionRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static ConditionRepository provideConditionRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb) {
    // A null from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionRepository(sceneService, sceneDb));
  }
}
