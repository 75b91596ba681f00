/*
 * Builds LoadCityListUseCase objects for Dagger's javax.inject Provider graph. The create method
 * stores a repository provider and a dispatcher provider, and every get pulls one value from each
 * and passes both to newInstance. Nothing is cached here, so each get yields a fresh use case.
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
public final class LoadCityListUseCase_Factory implements Factory<LoadCityListUseCase> {
  // This provider is held but not called until get runs, so it is the provider's own scoping that
  // decides whether use cases share one repository.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LoadCityListUseCase_Factory(Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LoadCityListUseCase get() {
    // The repository is resolved before the dispatcher, and then both values go straight to the
    // use case constructor through newInstance.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LoadCityListUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LoadCityListUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  public static LoadCityListUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LoadCityListUseCase(conditionRepository, dispatcher);
  }
}
