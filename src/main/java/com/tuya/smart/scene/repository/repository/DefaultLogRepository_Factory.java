/*
 * Builds DefaultLogRepository objects from an ISceneService provider and a SceneDataBase provider.
 * create() stores both in a new factory; each get() reads one value from each, service first, and
 * hands them to newInstance() in constructor order.
 */
package com.tuya.smart.scene.repository.repository;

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
public final class DefaultLogRepository_Factory implements Factory<DefaultLogRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  // Supplies the same SceneDataBase type the other repository factories use; here it is passed as
  // the repository's log database.
  private final Provider<SceneDataBase> logDbProvider;

  public DefaultLogRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.logDbProvider = logDbProvider;
  }

  @Override
  public DefaultLogRepository get() {
    // Both providers are read on every call, so each repository gets whatever instances the
    // providers return at that moment.
    return newInstance(sceneServiceProvider.get(), logDbProvider.get());
  }

  public static DefaultLogRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    return new DefaultLogRepository_Factory(sceneServiceProvider, logDbProvider);
  }

  public static DefaultLogRepository newInstance(ISceneService sceneService, SceneDataBase logDb) {
    return new DefaultLogRepository(sceneService, logDb);
  }
}
