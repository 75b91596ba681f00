/*
 * Supplies LoadInvalidAutomationListUseCase instances from a SceneRepository provider and a
 * CoroutineDispatcher provider. Building the factory resolves nothing. Each get queries both
 * providers, repository first, and newInstance passes the results to the use case constructor. The
 * result is a new object on every call.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadInvalidAutomationListUseCase_Factory implements Factory<LoadInvalidAutomationListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadInvalidAutomationListUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadInvalidAutomationListUseCase get() {
    // Because the providers are asked on every call, any scoping or sharing of the repository is
    // decided by their bindings, not here.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadInvalidAutomationListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadInvalidAutomationListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static construction path taking already resolved dependencies, in the same order as the use
   * case constructor.
   */
  public static LoadInvalidAutomationListUseCase newInstance(
      SceneRepository sceneRepository, CoroutineDispatcher dispatcher) {
    return new LoadInvalidAutomationListUseCase(sceneRepository, dispatcher);
  }
}
