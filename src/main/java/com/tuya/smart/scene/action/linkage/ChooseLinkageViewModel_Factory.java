/*
 * Supplies ChooseLinkageViewModel to Dagger from four providers: manual list loader, automation
 * list loader, edit-action updater and edit-scene loader. create and the constructor only store
 * them; get resolves all four and forwards the values to newInstance, the single point that calls
 * the view model's constructor. The four keep the same order across the constructor, create, get
 * and newInstance, so a new dependency must be inserted at the same position in each.
 */
package com.tuya.smart.scene.action.linkage;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListFromNetUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListFromNetUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ChooseLinkageViewModel_Factory implements Factory<ChooseLinkageViewModel> {
  /**
   * Field names drop the FromNet part of the use-case type names; the declared types decide which
   * provider is which.
   */
  private final Provider<LoadNormalManualListFromNetUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalAutomationListFromNetUseCase> loadNormalAutomationListUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  public ChooseLinkageViewModel_Factory(
      Provider<LoadNormalManualListFromNetUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListFromNetUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
  }

  @Override
  public ChooseLinkageViewModel get() {
    // Providers are resolved left to right in constructor order; if one throws, construction stops
    // and later providers are not asked.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalAutomationListUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), loadEditSceneUseCaseProvider.get());
  }

  public static ChooseLinkageViewModel_Factory create(
      Provider<LoadNormalManualListFromNetUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListFromNetUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider) {
    return new ChooseLinkageViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalAutomationListUseCaseProvider, updateEditActionUseCaseProvider, loadEditSceneUseCaseProvider);
  }

  public static ChooseLinkageViewModel newInstance(
      LoadNormalManualListFromNetUseCase loadNormalManualListUseCase,
      LoadNormalAutomationListFromNetUseCase loadNormalAutomationListUseCase,
      UpdateEditActionUseCase updateEditActionUseCase, LoadEditSceneUseCase loadEditSceneUseCase) {
    // Each of the four parameters has its own type, so a misordered argument here fails to compile
    // instead of passing the wrong use case.
    return new ChooseLinkageViewModel(loadNormalManualListUseCase, loadNormalAutomationListUseCase, updateEditActionUseCase, loadEditSceneUseCase);
  }
}
