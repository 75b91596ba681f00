/*
 * Dagger factory that builds ChooseCityViewModel from providers for two use cases and a Context.
 * The providers are stored once, through the constructor or create. Each get() pulls one value
 * from every provider and passes them to newInstance. The order is coordinate-based city locator,
 * city-list loader, then Context, which matches the view model constructor.
 */
package com.tuya.samrt.scene.condition.position;

import android.content.Context;

import com.tuya.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.tuya.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ChooseCityViewModel_Factory implements Factory<ChooseCityViewModel> {
  private final Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider;

  private final Provider<LoadCityListUseCase> loadCityListUseCaseProvider;

  /**
   * Supplies the Context given to the view model as its third argument. Which Context it yields is
   * decided by the binding, not here.
   */
  private final Provider<Context> contextProvider;

  public ChooseCityViewModel_Factory(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<Context> contextProvider) {
    this.locateCityByCoordinateUseCaseProvider = locateCityByCoordinateUseCaseProvider;
    this.loadCityListUseCaseProvider = loadCityListUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChooseCityViewModel get() {
    // All three providers are asked on every call, so repeated calls can yield view models with
    // shared or separate dependencies, depending on binding scope.
    return newInstance(locateCityByCoordinateUseCaseProvider.get(), loadCityListUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the providers; nothing is fetched until get() is called.
   */
  public static ChooseCityViewModel_Factory create(
      Provider<LocateCityByCoordinateUseCase> locateCityByCoordinateUseCaseProvider,
      Provider<LoadCityListUseCase> loadCityListUseCaseProvider,
      Provider<Context> contextProvider) {
    return new ChooseCityViewModel_Factory(locateCityByCoordinateUseCaseProvider, loadCityListUseCaseProvider, contextProvider);
  }

  public static ChooseCityViewModel newInstance(
      LocateCityByCoordinateUseCase locateCityByCoordinateUseCase,
      LoadCityListUseCase loadCityListUseCase, Context context) {
    return new ChooseCityViewModel(locateCityByCoordinateUseCase, loadCityListUseCase, context);
  }
}
