/*
 * Builds DefaultSceneRepository objects from three providers: ISceneService, SceneDataBase and an
 * Android Context. create() stores them in a new factory. Each get() reads one value from each
 * provider, left to right in that order, and passes them to newInstance(), whose parameter order
 * matches the repository constructor.
 */
package com.tuya.smart.scene.repository.repository;

import android.content.Context;

import com.tuya.smart.scene.api.ISceneService;
import com.tuya.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultSceneRepository_Factory implements Factory<DefaultSceneRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  // The Context comes from whatever binding the component holds for it; this factory does not pick
  // between application and other contexts.
  private final Provider<Context> contextProvider;

  public DefaultSceneRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultSceneRepository get() {
    // Every call reads all three providers afresh, so instance sharing depends entirely on
    // provider scoping.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static DefaultSceneRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new DefaultSceneRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  // Usable directly when the three values are already at hand, bypassing the providers.
  public static DefaultSceneRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context) {
    return new DefaultSceneRepository(sceneService, sceneDb, context);
  }
}
