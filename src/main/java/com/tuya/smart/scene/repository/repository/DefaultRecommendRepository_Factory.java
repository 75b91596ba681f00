/*
 * Builds DefaultRecommendRepository objects from an ISceneService provider. create() wraps the
 * provider in a new factory, and each get() reads a service from it and forwards it to
 * newInstance().
 */
package com.tuya.smart.scene.repository.repository;

import com.tuya.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultRecommendRepository_Factory implements Factory<DefaultRecommendRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultRecommendRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultRecommendRepository get() {
    // A new repository per call; the service is shared between them only if the provider returns a
    // shared instance.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultRecommendRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultRecommendRepository_Factory(sceneServiceProvider);
  }

  public static DefaultRecommendRepository newInstance(ISceneService sceneService) {
    return new DefaultRecommendRepository(sceneService);
  }
}
