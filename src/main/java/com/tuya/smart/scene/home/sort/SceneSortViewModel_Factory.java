/*
 * Builds SceneSortViewModel objects for Dagger from four use cases: loading the normal manual
 * list, loading the normal automation list, sorting the scene list and deleting a scene. The
 * constructor or create() stores one provider per use case; get() asks each provider for a value
 * and passes all four to newInstance, which calls the view model constructor. No state besides the
 * providers is kept, so one factory can serve any number of get() calls.
 */
package com.tuya.smart.scene.home.sort;

import com.tuya.smart.scene.core.domain.DeleteSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.SortSceneListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SceneSortViewModel_Factory implements Factory<SceneSortViewModel> {
  /**
   * The four providers are held in the same order as SceneSortViewModel's constructor parameters,
   * which is the order get() reads them in.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider;

  private final Provider<SortSceneListUseCase> sortSceneListUseCaseProvider;

  private final Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider;

  public SceneSortViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<SortSceneListUseCase> sortSceneListUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalAutomationListUseCaseProvider = loadNormalAutomationListUseCaseProvider;
    this.sortSceneListUseCaseProvider = sortSceneListUseCaseProvider;
    this.deleteSceneUseCaseProvider = deleteSceneUseCaseProvider;
  }

  @Override
  public SceneSortViewModel get() {
    // Each provider is called once per get(), left to right, so a new view model gets whatever
    // each binding yields at that moment, fresh or shared according to its scope.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalAutomationListUseCaseProvider.get(), sortSceneListUseCaseProvider.get(), deleteSceneUseCaseProvider.get());
  }

  /**
   * Static entry point used when wiring the graph; it only wraps the providers and does not call
   * any of them yet.
   */
  public static SceneSortViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalAutomationListUseCase> loadNormalAutomationListUseCaseProvider,
      Provider<SortSceneListUseCase> sortSceneListUseCaseProvider,
      Provider<DeleteSceneUseCase> deleteSceneUseCaseProvider) {
    return new SceneSortViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalAutomationListUseCaseProvider, sortSceneListUseCaseProvider, deleteSceneUseCaseProvider);
  }

  /**
   * Builds the view model straight from resolved use cases, with no provider lookup; callers must
   * pass them in constructor order.
   */
  public static SceneSortViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalAutomationListUseCase loadNormalAutomationListUseCase,
      SortSceneListUseCase sortSceneListUseCase, DeleteSceneUseCase deleteSceneUseCase) {
    return new SceneSortViewModel(loadNormalManualListUseCase, loadNormalAutomationListUseCase, sortSceneListUseCase, deleteSceneUseCase);
  }
}
