/*
 * Supplies LoadNormalAutomationListFromNetUseCase instances. The factory holds a SceneRepository
 * provider and a CoroutineDispatcher provider unresolved. On every get it resolves the repository
 * first and then the dispatcher, and hands both to newInstance. newInstance builds a new use case,
 * so callers never receive a shared instance from this factory.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class LoadNormalAutomationListFromNetUseCase_Factory implements Factory<LoadNormalAutomationListFromNetUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadNormalAutomationListFromNetUseCase_Factory(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadNormalAutomationListFromNetUseCase get() {
    // If either provider throws, the exception propagates and no use case is created.
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadNormalAutomationListFromNetUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadNormalAutomationListFromNetUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Static construction path; the argument order, repository then dispatcher, must match the use
   * case constructor.
   */
  public static LoadNormalAutomationListFromNetUseCase newInstance(
      SceneRepository sceneRepository, CoroutineDispatcher dispatcher) {
    return new LoadNormalAutomationListFromNetUseCase(sceneRepository, dispatcher);
  }
}
