/*
 * Builds DefaultExtRepository objects from an ISceneService provider. create() wraps the provider
 * in a new factory, and each get() reads a service and passes it to newInstance().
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
public final class DefaultExtRepository_Factory implements Factory<DefaultExtRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultExtRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultExtRepository get() {
    // The provider is consulted per call, so two repositories get the same service only if that
    // provider returns a shared one.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultExtRepository_Factory create(Provider<ISceneService> sceneServiceProvider) {
    return new DefaultExtRepository_Factory(sceneServiceProvider);
  }

  public static DefaultExtRepository newInstance(ISceneService sceneService) {
    return new DefaultExtRepository(sceneService);
  }
}
