/*
 * Fills SceneHomeViewModel's loadGuideBannerSceneUseCase field after the object already exists.
 * injectMembers() asks the held provider for a use case and passes it to the static
 * injectLoadGuideBannerSceneUseCase, which SceneHomeViewModel_Factory also calls directly once it
 * has built the view model.
 */
package com.tuya.smart.scene.home.tab;

import com.tuya.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class SceneHomeViewModel_MembersInjector implements MembersInjector<SceneHomeViewModel> {
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  public SceneHomeViewModel_MembersInjector(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  public static MembersInjector<SceneHomeViewModel> create(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_MembersInjector(loadGuideBannerSceneUseCaseProvider);
  }

  @Override
  public void injectMembers(SceneHomeViewModel instance) {
    // A fresh provider lookup happens on each call, so calling injectMembers twice on one instance
    // replaces the field with whatever the provider yields the second time.
    injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so loadGuideBannerSceneUseCase in SceneHomeViewModel must not be
   * private; the annotation records which field this method targets.
   */
  @InjectedFieldSignature("com.tuya.smart.scene.home.tab.SceneHomeViewModel.loadGuideBannerSceneUseCase")
  public static void injectLoadGuideBannerSceneUseCase(SceneHomeViewModel instance,
      LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase) {
    instance.loadGuideBannerSceneUseCase = loadGuideBannerSceneUseCase;
  }
}
