/*
 * Builds EffectivePeriodViewModel instances for Dagger. The factory keeps one provider per
 * constructor dependency, and each get() call resolves both providers and passes the results to
 * newInstance. create() is the static way to build the factory from providers. newInstance()
 * constructs the view model directly from use cases the caller already holds.
 */
package com.tuya.smart.scene.construct.extension;

import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.tuya.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class EffectivePeriodViewModel_Factory implements Factory<EffectivePeriodViewModel> {
  private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

  private final Provider<LocateCityByCityIdUseCase> locateCityByCityIdUseCaseProvider;

  public EffectivePeriodViewModel_Factory(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LocateCityByCityIdUseCase> locateCityByCityIdUseCaseProvider) {
    this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
    this.locateCityByCityIdUseCaseProvider = locateCityByCityIdUseCaseProvider;
  }

  @Override
  public EffectivePeriodViewModel get() {
    // Both providers are resolved on every call, in constructor argument order. Whether a call
    // returns a shared or a fresh use case depends on how that use case is bound, not on this
    // factory.
    return newInstance(locateCityByCoordinateUseCaseProvider.get(), locateCityByCityIdUseCaseProvider.get());
  }

  public static EffectivePeriodViewModel_Factory create(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LocateCityByCityIdUseCase> locateCityByCityIdUseCaseProvider) {
    return new EffectivePeriodViewModel_Factory(locateCityByCoordinateUseCaseProvider, locateCityByCityIdUseCaseProvider);
  }

  public static EffectivePeriodViewModel newInstance(LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
      LocateCityByCityIdUseCase locateCityByCityIdUseCase) {
    return new EffectivePeriodViewModel(locateCityByCoordinateUseCase, locateCityByCityIdUseCase);
  }
}
