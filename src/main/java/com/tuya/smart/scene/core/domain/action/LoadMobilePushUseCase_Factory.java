/*
 * Dagger factory for LoadMobilePushUseCase. get reads an ActionRepository and a
 * CoroutineDispatcher from their providers and passes them to newInstance, so every request yields
 * a new use case. Nothing is cached here. create stores the providers, and newInstance builds
 * directly from given values.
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
public final class LoadMobilePushUseCase_Factory implements Factory<LoadMobilePushUseCase> {
  // Supplies the ActionRepository. It is read once per get call, never when the factory is built.
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadMobilePushUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadMobilePushUseCase get() {
    // The dispatcher is drawn after the repository, so the repository provider always runs first.
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadMobilePushUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadMobilePushUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadMobilePushUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadMobilePushUseCase(actionRepository, dispatcher);
  }
}
