/*
 * Supplies LoadNormalAutomationListUseCase instances from a SceneRepository provider and a
 * CoroutineDispatcher provider. The constructor and create store the providers without calling
 * them. get resolves the repository, then the dispatcher, and passes both to newInstance.
 * newInstance constructs a new use case each time.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadNormalAutomationListUseCase_Factory implements Factory<LoadNormalAutomationListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadNormalAutomationListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListUseCase get() {
    // Resolution happens per call, so whether two use cases share a repository or dispatcher
    // depends on the provider bindings.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static, allowing direct construction from already resolved dependencies.
   */
  public static LoadNormalAutomationListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationListUseCase(sceneRepository, dispatcher);
  }
}
