/*
 * Produces LocateCityByCoordinateUseCase instances by combining a ConditionRepository provider and
 * a CoroutineDispatcher provider. A factory made by create or the constructor only stores the
 * providers; get resolves them in order and hands both values to newInstance. Because nothing is
 * cached, each get returns a new use case.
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
public final class LocateCityByCoordinateUseCase_Factory implements Factory<LocateCityByCoordinateUseCase> {
  // This provider is kept unresolved, so building the factory never triggers creation of the
  // repository.
  private final Provider<ConditionRepository> conditionRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public LocateCityByCoordinateUseCase_Factory(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.conditionRepositoryProvider = conditionRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LocateCityByCoordinateUseCase get() {
    // Both dependencies are pulled fresh each time, so the use case receives whatever the
    // providers currently supply.
    return newInstance(conditionRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static LocateCityByCoordinateUseCase_Factory create(
      Provider<ConditionRepository> conditionRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LocateCityByCoordinateUseCase_Factory(conditionRepositoryProvider, dispatcherProvider);
  }

  // This builds the use case directly from a repository and a dispatcher the caller already has,
  // bypassing the providers.
  public static LocateCityByCoordinateUseCase newInstance(ConditionRepository conditionRepository,
      CoroutineDispatcher dispatcher) {
    return new LocateCityByCoordinateUseCase(conditionRepository, dispatcher);
  }
}
