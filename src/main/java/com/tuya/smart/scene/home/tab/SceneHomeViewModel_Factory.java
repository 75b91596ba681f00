/*
 * Builds SceneHomeViewModel objects for Dagger from ten providers, but only nine of them go to the
 * constructor. get() first pulls nine use cases (list refreshes for normal, recommended and
 * collected scenes, automation switching, scene deletion, scene detail and tab loading, and the
 * guide-shown config read and write) and calls newInstance. It then pulls
 * LoadGuideBannerSceneUseCase and assigns it to a field of the finished instance through
 * SceneHomeViewModel_MembersInjector. Because of that order, the banner use case is not yet set
 * while the view model's constructor runs, and only instances built through get() receive it.
 */
package com.tuya.smart.scene.home.tab;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.tuya.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.tuya.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.tuya.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.tuya.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.tuya.smart.scene.core.domain.recommend.RefreshCollectListUseCase;
import com.tuya.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SceneHomeViewModel_Factory implements Factory<SceneHomeViewModel> {
  /**
   * Providers for the constructor arguments, kept in the same order as the SceneHomeViewModel
   * constructor parameters.
   */
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider;

  private final Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider;

  private final Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider;

  private final Provider<LoadGuideShownConfig> loadGuideShownConfigProvider;

  private final Provider<WriteGuideShownConfig> writeGuideShownConfigProvider;

  /**
   * Unlike the other nine, this provider feeds field injection after construction rather than a
   * constructor parameter.
   */
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  public SceneHomeViewModel_Factory(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.refreshRecommendListUseCaseProvider = refreshRecommendListUseCaseProvider;
    this.refreshCollectListUseCaseProvider = refreshCollectListUseCaseProvider;
    this.switchDbAutomationUseCaseProvider = switchDbAutomationUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.loadSceneTabUseCaseProvider = loadSceneTabUseCaseProvider;
    this.loadGuideShownConfigProvider = loadGuideShownConfigProvider;
    this.writeGuideShownConfigProvider = writeGuideShownConfigProvider;
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public SceneHomeViewModel get() {
    // Nine providers are read left to right here; the tenth is read only after the object exists.
    SceneHomeViewModel instance = newInstance(refreshNormalListUseCaseProvider.get(), refreshRecommendListUseCaseProvider.get(), refreshCollectListUseCaseProvider.get(), switchDbAutomationUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), loadSceneTabUseCaseProvider.get(), loadGuideShownConfigProvider.get(), writeGuideShownConfigProvider.get());
    // Sets loadGuideBannerSceneUseCase on the new instance; removing this step leaves that field
    // unassigned by this factory.
    SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
    return instance;
  }

  /**
   * Takes all ten providers, including the banner one, even though newInstance uses only nine of
   * them.
   */
  public static SceneHomeViewModel_Factory create(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshRecommendListUseCase> refreshRecommendListUseCaseProvider,
      Provider<RefreshCollectListUseCase> refreshCollectListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_Factory(refreshNormalListUseCaseProvider, refreshRecommendListUseCaseProvider, refreshCollectListUseCaseProvider, switchDbAutomationUseCaseProvider, deleteDbSceneUseCaseProvider, loadSceneDetailUseCaseProvider, loadSceneTabUseCaseProvider, loadGuideShownConfigProvider, writeGuideShownConfigProvider, loadGuideBannerSceneUseCaseProvider);
  }

  /**
   * Calls only the constructor, so an instance built here has no loadGuideBannerSceneUseCase
   * assigned; a caller must inject it afterwards, for example with
   * SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase.
   */
  public static SceneHomeViewModel newInstance(
      RefreshNormalListUseCase refreshNormalListUseCase,
      RefreshRecommendListUseCase refreshRecommendListUseCase,
      RefreshCollectListUseCase refreshCollectListUseCase,
      SwitchDbAutomationUseCase switchDbAutomationUseCase,
      DeleteDbSceneUseCase deleteDbSceneUseCase, LoadSceneDetailUseCase loadSceneDetailUseCase,
      LoadSceneTabUseCase loadSceneTabUseCase, LoadGuideShownConfig loadGuideShownConfig,
      WriteGuideShownConfig writeGuideShownConfig) {
    return new SceneHomeViewModel(refreshNormalListUseCase, refreshRecommendListUseCase, refreshCollectListUseCase, switchDbAutomationUseCase, deleteDbSceneUseCase, loadSceneDetailUseCase, loadSceneTabUseCase, loadGuideShownConfig, writeGuideShownConfig);
  }
}
