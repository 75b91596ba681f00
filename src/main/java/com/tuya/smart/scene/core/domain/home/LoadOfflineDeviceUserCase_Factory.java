/*
 * Supplies Dagger with LoadOfflineDeviceUserCase instances wired to a scene repository, an ext
 * repository and a coroutine dispatcher. The constructor sets the three Provider fields once.
 * get() then asks each provider for a value and passes the values to newInstance in constructor
 * order.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.ExtRepository;
import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadOfflineDeviceUserCase_Factory implements Factory<LoadOfflineDeviceUserCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<ExtRepository> extRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadOfflineDeviceUserCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.extRepositoryProvider = extRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadOfflineDeviceUserCase get() {
    // Java evaluates the arguments left to right, so the scene repository provider is queried
    // first, then the ext repository, then the dispatcher; each call makes a fresh use case.
    return newInstance(sceneRepositoryProvider.get(), extRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static entry that does the same as the constructor and keeps the same argument order.
   */
  public static LoadOfflineDeviceUserCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<ExtRepository> extRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadOfflineDeviceUserCase_Factory(sceneRepositoryProvider, extRepositoryProvider, dispatcherProvider);
  }

  public static LoadOfflineDeviceUserCase newInstance(SceneRepository sceneRepository,
      ExtRepository extRepository, CoroutineDispatcher dispatcher) {
    return new LoadOfflineDeviceUserCase(sceneRepository, extRepository, dispatcher);
  }
}
