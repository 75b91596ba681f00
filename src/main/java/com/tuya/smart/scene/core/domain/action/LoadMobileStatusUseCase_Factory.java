/*
 * Dagger factory for LoadMobileStatusUseCase, which takes an ActionRepository and a
 * CoroutineDispatcher. Each get pulls fresh values from both providers and calls newInstance, so
 * the factory never reuses a built use case. create only stores the providers, and newInstance
 * builds from ready values for callers outside the graph.
 */
package com.tuya.smart.scene.core.domain.action;

import com.tuya.smart.scene.repository.api.ActionRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoadMobileStatusUseCase_Factory implements Factory<LoadMobileStatusUseCase> {
  // Supplies the ActionRepository. It is consulted on every get, never in the constructor.
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadMobileStatusUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadMobileStatusUseCase get() {
    // Both providers are read on every call, repository first, so any reuse of the values depends
    // on how those providers are scoped.
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadMobileStatusUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadMobileStatusUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadMobileStatusUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadMobileStatusUseCase(actionRepository, dispatcher);
  }
}
