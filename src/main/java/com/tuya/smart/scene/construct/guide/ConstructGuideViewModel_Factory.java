/*
 * Builds ConstructGuideViewModel instances for Dagger from eight providers. Seven supply use cases
 * for recommendations, condition items, the full condition list, the scene-creation limit, and
 * loading, updating and clearing the scene being edited. The eighth supplies an Android Context.
 * Each get() call resolves all eight providers and passes the results to newInstance, which calls
 * the view model constructor. create() is the static way to build the factory. The constructor,
 * create(), get() and newInstance() all take the dependencies in one fixed order, and that order
 * must match the view model constructor exactly.
 */
package com.tuya.smart.scene.construct.guide;

import android.content.Context;

import com.tuya.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.tuya.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.tuya.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.tuya.smart.scene.core.domain.recommend.LoadRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ConstructGuideViewModel_Factory implements Factory<ConstructGuideViewModel> {
  /**
   * One provider is kept per dependency. Nothing is resolved at construction time, only when get()
   * is called.
   */
  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  private final Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider;

  private final Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider;

  private final Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  private final Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider;

  /**
   * The Context arrives through a provider like the use cases do. Which Context is supplied, and
   * how long it lives, is decided by its binding rather than by this factory.
   */
  private final Provider<Context> contextProvider;

  public ConstructGuideViewModel_Factory(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<Context> contextProvider) {
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.loadConditionItemUseCaseProvider = loadConditionItemUseCaseProvider;
    this.loadConditionAllUseCaseProvider = loadConditionAllUseCaseProvider;
    this.loadSceneCreateLimitUseCaseProvider = loadSceneCreateLimitUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
    this.clearEditSceneUseCaseProvider = clearEditSceneUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConstructGuideViewModel get() {
    // All eight providers are resolved on every call, in declaration order, ending with the
    // Context. Two get() calls yield two view models, each receiving whatever its providers return
    // at that moment.
    return newInstance(loadRecommendListUseCaseProvider.get(), loadConditionItemUseCaseProvider.get(), loadConditionAllUseCaseProvider.get(), loadSceneCreateLimitUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get(), clearEditSceneUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * This forwards the eight providers unchanged to the constructor. Swapping two providers of the
   * same type would not be caught by the types, but every parameter here has a distinct type.
   */
  public static ConstructGuideViewModel_Factory create(
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<LoadConditionItemUseCase> loadConditionItemUseCaseProvider,
      Provider<LoadConditionAllUseCase> loadConditionAllUseCaseProvider,
      Provider<LoadSceneCreateLimitUseCase> loadSceneCreateLimitUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider,
      Provider<ClearEditSceneUseCase> clearEditSceneUseCaseProvider,
      Provider<Context> contextProvider) {
    return new ConstructGuideViewModel_Factory(loadRecommendListUseCaseProvider, loadConditionItemUseCaseProvider, loadConditionAllUseCaseProvider, loadSceneCreateLimitUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider, clearEditSceneUseCaseProvider, contextProvider);
  }

  /**
   * This constructs the view model directly when the caller already holds all eight dependencies,
   * bypassing the providers entirely.
   */
  public static ConstructGuideViewModel newInstance(
      LoadRecommendListUseCase loadRecommendListUseCase,
      LoadConditionItemUseCase loadConditionItemUseCase,
      LoadConditionAllUseCase loadConditionAllUseCase,
      LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase,
      ClearEditSceneUseCase clearEditSceneUseCase, Context context) {
    return new ConstructGuideViewModel(loadRecommendListUseCase, loadConditionItemUseCase, loadConditionAllUseCase, loadSceneCreateLimitUseCase, loadEditSceneUseCase, updateEditConditionUseCase, clearEditSceneUseCase, context);
  }
}
