/*
 * Builds DefaultConditionRepository objects from two providers, one for ISceneService and one for
 * SceneDataBase. create() stores both in a new factory; each get() reads one value from each
 * provider and hands them to newInstance() in constructor order, service first, then database.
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
public final class DefaultConditionRepository_Factory implements Factory<DefaultConditionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public DefaultConditionRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultConditionRepository get() {
    // Java evaluates arguments left to right, so the service provider is always read before the
    // database provider on each call.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static DefaultConditionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultConditionRepository_Factory(sceneServiceProvider, sceneDbProvider);
  }

  // Lets callers build the repository straight from ready values without going through providers.
  public static DefaultConditionRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb) {
    return new DefaultConditionRepository(sceneService, sceneDb);
  }
}
