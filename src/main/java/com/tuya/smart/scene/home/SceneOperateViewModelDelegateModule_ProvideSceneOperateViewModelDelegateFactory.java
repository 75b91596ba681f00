/*
 * Supplies the SceneOperateViewModelDelegate binding by calling the module's
 * provideSceneOperateViewModelDelegate method, so the module decides which implementation is
 * returned. The factory keeps the module instance and five providers. On each get it resolves the
 * four use cases and the application scope and passes them to that method. The result goes through
 * a null check, so a module method that returns null fails here at once.
 */
package com.tuya.smart.scene.home;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory implements Factory<SceneOperateViewModelDelegate> {
  // The module whose method actually chooses and builds the delegate; this factory only gathers
  // the arguments for it.
  private final SceneOperateViewModelDelegateModule module;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  // Provider of the application-wide coroutine scope that is handed to the delegate.
  private final Provider<CoroutineScope> applicationScopeProvider;

  public SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory(
      SceneOperateViewModelDelegateModule module,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.module = module;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  // Resolves every provider on each call and asks the module again, so whether the same delegate
  // comes back each time depends on the module method and the binding's scope, not on this class.
  @Override
  public SceneOperateViewModelDelegate get() {
    return provideSceneOperateViewModelDelegate(module, loadSceneDetailUseCaseProvider.get(), executeManualUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), applicationScopeProvider.get());
  }

  // Static counterpart of the constructor; the module must be passed in along with the five
  // providers.
  public static SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory create(
      SceneOperateViewModelDelegateModule module,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory(module, loadSceneDetailUseCaseProvider, executeManualUseCaseProvider, loadSimpleSceneUseCaseProvider, switchAutomationUseCaseProvider, applicationScopeProvider);
  }

  // Also callable with already resolved dependencies, bypassing the providers; the null check
  // still applies on this path.
  public static SceneOperateViewModelDelegate provideSceneOperateViewModelDelegate(
      SceneOperateViewModelDelegateModule instance, LoadSceneDetailUseCase loadSceneDetailUseCase,
      ExecuteManualUseCase executeManualUseCase, LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      SwitchAutomationUseCase switchAutomationUseCase, CoroutineScope applicationScope) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so a missing delegate is reported here and not at some later use of it.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, applicationScope));
  }
}
