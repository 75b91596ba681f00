/*
 * Provides SwitchDbAutomationUseCase objects to Dagger, each built from a scene repository and a
 * coroutine dispatcher pulled from providers.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SwitchDbAutomationUseCase_Factory implements Factory<SwitchDbAutomationUseCase> {
  /**
   * Whatever this provider returns is forwarded unchanged to the use case; the factory adds no
   * logic around the repository.
   */
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SwitchDbAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SwitchDbAutomationUseCase get() {
    // Resolves both dependencies at call time, in argument order, and returns a new instance on
    // each call.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  /**
   * Equivalent to the public constructor; either one may be used to build the factory.
   */
  public static SwitchDbAutomationUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SwitchDbAutomationUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  public static SwitchDbAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SwitchDbAutomationUseCase(sceneRepository, dispatcher);
  }
}
