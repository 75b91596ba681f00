/*
 * Hands Dagger a LogRepository that the module builds from an ISceneService and a SceneDataBase,
 * the same pair the condition repository factory takes. Both come from providers stored at
 * construction and are resolved on each get(), which then routes through the static
 * provideLogRepository so the null check runs on that path too.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.LogRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideLogRepositoryFactory implements Factory<LogRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideLogRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public LogRepository get() {
    // Arguments are evaluated left to right: the service provider is asked before the database
    // provider, and if the first throws, the second is never called.
    return provideLogRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideLogRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideLogRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static LogRepository provideLogRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogRepository(sceneService, sceneDb));
  }
}
