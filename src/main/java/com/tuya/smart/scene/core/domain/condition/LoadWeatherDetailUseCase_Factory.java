/*
 * Supplies LoadWeatherDetailUseCase instances from two providers, one for the ConditionRepository
 * and one for the CoroutineDispatcher. The constructor or create stores the providers, and get
 * resolves each one and builds the use case through newInstance. No instance is cached, so every
 * get call yields a distinct use case.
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
public final class LoadWeatherDetailUseCase_Factory implements Factory<LoadWeatherDetailUseCase> {
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  // This supplies the coroutine dispatcher the use case receives; the factory passes it on without
  // checking or replacing it.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadWeatherDetailUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadWeatherDetailUseCase get() {
    // The repository is requested first and the dispatcher second, and both are fetched anew on
    // each call.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  // Returns a new factory that holds the given providers and calls neither of them.
  public static LoadWeatherDetailUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadWeatherDetailUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadWeatherDetailUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadWeatherDetailUseCase(conditionRepository, dispatcher);
  }
}
