/*
 * Produces LoadEditWeatherDetailUseCase instances for Dagger. It keeps a ConditionRepository
 * provider and a CoroutineDispatcher provider, and get resolves both and calls newInstance with
 * them. Because no result is stored, repeated get calls construct separate use cases, and any
 * sharing of the repository or dispatcher comes from the providers' own scope.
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
public final class LoadEditWeatherDetailUseCase_Factory implements Factory<LoadEditWeatherDetailUseCase> {
  // Set once in the constructor and final, so a factory always draws from the same repository
  // source.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadEditWeatherDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadEditWeatherDetailUseCase get() {
    // Resolution order is repository first, then dispatcher; both values must be available before
    // the use case can be constructed.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  // This is the static entry point used to obtain a factory; it only records the two providers.
  public static LoadEditWeatherDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadEditWeatherDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadEditWeatherDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadEditWeatherDetailUseCase(conditionRepository, dispatcher);
  }
}
