/*
 * Dagger factory for LoadSmsPushUseCase. On each get it reads an ActionRepository and a
 * CoroutineDispatcher from their providers and hands them to newInstance, so every call builds a
 * new use case. create only stores the providers, and newInstance lets callers build the use case
 * from values they already hold.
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
public final class LoadSmsPushUseCase_Factory implements Factory<LoadSmsPushUseCase> {
  // Supplies the ActionRepository. It is read on every get, never at construction.
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadSmsPushUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadSmsPushUseCase get() {
    // The repository provider runs before the dispatcher provider on every call, and no result is
    // cached.
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadSmsPushUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadSmsPushUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadSmsPushUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadSmsPushUseCase(actionRepository, dispatcher);
  }
}
