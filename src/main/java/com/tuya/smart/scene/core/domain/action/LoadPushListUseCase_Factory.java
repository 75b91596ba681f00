/*
 * Dagger factory for LoadPushListUseCase. get draws an ActionRepository and a CoroutineDispatcher
 * from their providers and passes them to newInstance, producing a new use case each time. create
 * stores the providers without reading them, and newInstance builds the use case straight from
 * supplied values.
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
public final class LoadPushListUseCase_Factory implements Factory<LoadPushListUseCase> {
  // Supplies the ActionRepository. It is read only when get runs, once per call.
  private final Provider<ActionRepository> actionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadPushListUseCase_Factory(Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.actionRepositoryProvider = actionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadPushListUseCase get() {
    // The repository is fetched before the dispatcher, and neither value is kept after the use
    // case is built.
    return newInstance(actionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadPushListUseCase_Factory create(
      Provider<ActionRepository> actionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadPushListUseCase_Factory(actionRepositoryProvider, dispatcherProvider);
  }

  public static LoadPushListUseCase newInstance(ActionRepository actionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadPushListUseCase(actionRepository, dispatcher);
  }
}
