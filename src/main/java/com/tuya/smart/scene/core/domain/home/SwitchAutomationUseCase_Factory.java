/*
 * Makes SwitchAutomationUseCase instances for Dagger. The constructor saves one Provider for the
 * scene repository and one for the coroutine dispatcher. get() reads each provider once and hands
 * the pair to newInstance, which calls the use case constructor.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class SwitchAutomationUseCase_Factory implements Factory<SwitchAutomationUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SwitchAutomationUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SwitchAutomationUseCase get() {
    // Nothing is cached here, so if one use case should be reused across calls, that reuse has to
    // come from outside this class.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SwitchAutomationUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SwitchAutomationUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Skips the providers for callers that already hold both dependencies.
   */
  public static SwitchAutomationUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new SwitchAutomationUseCase(sceneRepository, dispatcher);
  }
}
