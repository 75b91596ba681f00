/*
 * Builds DefaultActionRepository objects from an ISceneService provider. create() wraps the
 * provider in a new factory, and each get() pulls a service from it and passes it to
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
public final class DefaultActionRepository_Factory implements Factory<DefaultActionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultActionRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultActionRepository get() {
    // The provider is read on every get(), so whether repositories share one ISceneService depends
    // on that provider's scoping, not on this factory.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultActionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultActionRepository_Factory(sceneServiceProvider);
  }

  public static DefaultActionRepository newInstance(ISceneService sceneService) {
    return new DefaultActionRepository(sceneService);
  }
}
