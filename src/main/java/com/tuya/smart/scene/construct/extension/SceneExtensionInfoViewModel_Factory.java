/*
 * Builds SceneExtensionInfoViewModel instances for Dagger from four use-case providers. These
 * cover loading the scene being edited, updating its extension condition, and loading and
 * generating icon styles. get() resolves every provider and passes the results to newInstance.
 * create() builds the factory, and newInstance() builds the view model from ready instances.
 * Argument order matters throughout, because the four parameters have distinct types that must
 * line up with the view model constructor.
 */
package com.tuya.smart.scene.construct.extension;

import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SceneExtensionInfoViewModel_Factory implements Factory<SceneExtensionInfoViewModel> {
  /**
   * Each field holds a provider rather than an instance, so resolving the dependency is deferred
   * until get() runs.
   */
  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider;

  private final Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider;

  private final Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider;

  public SceneExtensionInfoViewModel_Factory(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider) {
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateSceneExtConditionUseCaseProvider = updateSceneExtConditionUseCaseProvider;
    this.generateIconStyleUseCaseProvider = generateIconStyleUseCaseProvider;
    this.loadIconStyleUseCaseProvider = loadIconStyleUseCaseProvider;
  }

  @Override
  public SceneExtensionInfoViewModel get() {
    // The providers are resolved in constructor order: load scene, update extension condition,
    // generate icon style, load icon style. The generate use case is passed before the load use
    // case here, which is the reverse of the order IconStyleViewModel takes.
    return newInstance(loadEditSceneUseCaseProvider.get(), updateSceneExtConditionUseCaseProvider.get(), generateIconStyleUseCaseProvider.get(), loadIconStyleUseCaseProvider.get());
  }

  /**
   * This is the static factory-creation path. It forwards the four providers unchanged to the
   * constructor in the same order.
   */
  public static SceneExtensionInfoViewModel_Factory create(
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateSceneExtConditionUseCase> updateSceneExtConditionUseCaseProvider,
      Provider<GenerateIconStyleUseCase> generateIconStyleUseCaseProvider,
      Provider<LoadIconStyleUseCase> loadIconStyleUseCaseProvider) {
    return new SceneExtensionInfoViewModel_Factory(loadEditSceneUseCaseProvider, updateSceneExtConditionUseCaseProvider, generateIconStyleUseCaseProvider, loadIconStyleUseCaseProvider);
  }

  /**
   * This builds the view model without Dagger, for callers that already hold all four use cases.
   * Nothing is resolved lazily on this path.
   */
  public static SceneExtensionInfoViewModel newInstance(LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase,
      GenerateIconStyleUseCase generateIconStyleUseCase, LoadIconStyleUseCase loadIconStyleUseCase) {
    return new SceneExtensionInfoViewModel(loadEditSceneUseCase, updateSceneExtConditionUseCase, generateIconStyleUseCase, loadIconStyleUseCase);
  }
}
