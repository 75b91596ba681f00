/*
 * Creates LoadWeatherListUseCase objects for Dagger's dependency graph. It keeps a
 * ConditionRepository provider and a CoroutineDispatcher provider, resolves both on each get, and
 * passes them to newInstance. With no stored instance, scoping and sharing of the use case's
 * dependencies depend entirely on the providers supplied to create.
 */
package com.tuya.smart.scene.core.domain.condition;

import com.tuya.smart.scene.repository.api.ConditionRepository;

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
public final class LoadWeatherListUseCase_Factory implements Factory<LoadWeatherListUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  // This holds the dispatcher source; it is resolved only inside get, never at construction.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadWeatherListUseCase_Factory(Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadWeatherListUseCase get() {
    // Each call yields a separate use case, even when the providers return the same repository and
    // dispatcher objects.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadWeatherListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadWeatherListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // This is the one place the use case constructor is invoked, and get delegates to it.
  public static LoadWeatherListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherListUseCase(conditionRepository, dispatcher);
  }
}
