/*
 * Dagger factory for LoadSmsStatusUseCase, built from an ActionRepository and a
 * CoroutineDispatcher. Each get asks both providers for a value and passes them to newInstance, so
 * every call returns a new use case. The dependencies are shared only as far as their providers
 * share them. create stores the providers, and newInstance accepts ready values.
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
public final class LoadSmsStatusUseCase_Factory implements Factory<LoadSmsStatusUseCase> {
  // Supplies the ActionRepository. It is read once per get call, not when the factory is created.
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSmsStatusUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSmsStatusUseCase get() {
    // The repository is obtained first, then the dispatcher, and the factory keeps neither.
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSmsStatusUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSmsStatusUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadSmsStatusUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSmsStatusUseCase(actionRepository, dispatcher);
  }
}
