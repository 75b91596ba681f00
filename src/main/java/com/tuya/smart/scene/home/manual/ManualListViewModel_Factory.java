/*
 * Dagger factory that builds ManualListViewModel from seven providers. They cover loading normal
 * and invalid manual scenes, the shared scene-operate delegate, running a manual scene, loading
 * scenes by type, and loading recommended and collected lists. The constructor and create only
 * capture the providers. Then get resolves every provider once and forwards the values to
 * newInstance, which alone calls the view model constructor. All four signatures list the seven
 * dependencies in one fixed order, and that order must stay the same across them.
 */
package com.tuya.smart.scene.home.manual;

import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSceneListByTypeUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.tuya.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ManualListViewModel_Factory implements Factory<ManualListViewModel> {
  /**
   * Each field holds a provider rather than a value, so every view model built by get asks for its
   * dependencies afresh.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider;

  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider;

  /**
   * Assigns the seven providers to their matching fields and calls none of them, so building the
   * factory has no side effects on the use cases.
   */
  public ManualListViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSceneListByTypeUseCaseProvider = loadSceneListByTypeUseCaseProvider;
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.loadCollectListUseCaseProvider = loadCollectListUseCaseProvider;
  }

  @Override
  public ManualListViewModel get() {
    // Resolves the providers strictly in parameter order, normal list first and collect list last,
    // because Java evaluates arguments left to right, then wraps them in a new
    // ManualListViewModel. Whether two view models share a use case or delegate is decided by each
    // provider's binding, not here.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadInvalidManualListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), executeManualUseCaseProvider.get(), loadSceneListByTypeUseCaseProvider.get(), loadRecommendListUseCaseProvider.get(), loadCollectListUseCaseProvider.get());
  }

  /**
   * Static shortcut that returns a new factory around the given providers, for code that needs a
   * Factory rather than a built view model.
   */
  public static ManualListViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSceneListByTypeUseCase> loadSceneListByTypeUseCaseProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadCollectListUseCase> loadCollectListUseCaseProvider) {
    return new ManualListViewModel_Factory(loadNormalManualListUseCaseProvider, loadInvalidManualListUseCaseProvider, sceneOperateViewModelDelegateProvider, executeManualUseCaseProvider, loadSceneListByTypeUseCaseProvider, loadRecommendListUseCaseProvider, loadCollectListUseCaseProvider);
  }

  /**
   * Takes already-built dependencies and calls the view model constructor directly. The seven
   * parameters follow the same order as the fields, so a caller passing positional arguments must
   * keep that order.
   */
  public static ManualListViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadInvalidManualListUseCase loadInvalidManualListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      ExecuteManualUseCase executeManualUseCase,
      LoadSceneListByTypeUseCase loadSceneListByTypeUseCase,
      LoadRecommendListUseCase loadRecommendListUseCase,
      LoadCollectListUseCase loadCollectListUseCase) {
    return new ManualListViewModel(loadNormalManualListUseCase, loadInvalidManualListUseCase, sceneOperateViewModelDelegate, executeManualUseCase, loadSceneListByTypeUseCase, loadRecommendListUseCase, loadCollectListUseCase);
  }
}
