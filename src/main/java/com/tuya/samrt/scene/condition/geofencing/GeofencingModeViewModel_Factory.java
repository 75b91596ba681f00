/*
 * Dagger factory that builds GeofencingModeViewModel from two use-case providers. The providers
 * are given once, through the constructor or create. Each get() then asks both providers for an
 * instance and passes them to newInstance. newInstance calls the view model constructor with the
 * update use case first and the load use case second.
 */
package com.tuya.samrt.scene.condition.geofencing;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GeofencingModeViewModel_Factory implements Factory<GeofencingModeViewModel> {
  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  /**
   * Supplies LoadEditSceneUseCase under this field name, and feeds the constructor's second
   * argument.
   */
  private final Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider;

  public GeofencingModeViewModel_Factory(
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider) {
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.loadEditConditionUseCaseProvider = loadEditConditionUseCaseProvider;
  }

  @Override
  public GeofencingModeViewModel get() {
    // Both providers are asked again on every call. Whether view models share use-case instances
    // therefore depends on how those types are bound.
    return newInstance(updateEditConditionUseCaseProvider.get(), loadEditConditionUseCaseProvider.get());
  }

  public static GeofencingModeViewModel_Factory create(
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditConditionUseCaseProvider) {
    return new GeofencingModeViewModel_Factory(updateEditConditionUseCaseProvider, loadEditConditionUseCaseProvider);
  }

  /**
   * Builds the view model directly from ready instances, without providers.
   */
  public static GeofencingModeViewModel newInstance(UpdateEditConditionUseCase updateEditConditionUseCase,
      LoadEditSceneUseCase loadEditConditionUseCase) {
    return new GeofencingModeViewModel(updateEditConditionUseCase, loadEditConditionUseCase);
  }
}
