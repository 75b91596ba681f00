/*
 * Hands Dagger a SceneRepository that the module builds from three inputs: an ISceneService, a
 * SceneDataBase and an Android Context, each from its own provider. It takes the most inputs of
 * the repository factories here, and its database input can be served by the SceneDb factory.
 * get() resolves all three and routes through the static provideSceneRepository, so a null from
 * the module is caught on either path.
 */
package com.tuya.smart.scene.repository.di;

import android.content.Context;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.api.SceneRepository;
import com.tuya.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideSceneRepositoryFactory implements Factory<SceneRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideSceneRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SceneRepository get() {
    // Providers are queried left to right, service then database then context, once each per
    // get(), and no result is kept afterward.
    return provideSceneRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideSceneRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSceneRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  public static SceneRepository provideSceneRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSceneRepository(sceneService, sceneDb, context));
  }
}
