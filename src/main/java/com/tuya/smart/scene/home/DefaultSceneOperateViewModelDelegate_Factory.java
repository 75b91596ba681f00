/*
 * Builds DefaultSceneOperateViewModelDelegate objects for the injection graph from five providers:
 * the scene detail loader, manual execution, simple scene loader, automation switch use cases and
 * the application coroutine scope. The providers are kept at construction and read only when get
 * is called, so each dependency is resolved late, at the moment a delegate is built. The static
 * create and newInstance methods let other factories build this factory, or a delegate directly,
 * without going through get.
 */
package com.tuya.smart.scene.home;

import com.tuya.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.tuya.smart.scene.core.domain.home.SwitchAutomationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultSceneOperateViewModelDelegate_Factory implements Factory<DefaultSceneOperateViewModelDelegate> {
  // Each provider field is final and fixed at construction; the factory only reads them inside
  // get.
  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider;

  private final Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public DefaultSceneOperateViewModelDelegate_Factory(
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.loadSimpleSceneUseCaseProvider = loadSimpleSceneUseCaseProvider;
    this.switchAutomationUseCaseProvider = switchAutomationUseCaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  // Calls each provider once per call, in constructor order, and then builds a new delegate, so
  // this class itself keeps no instance between calls; whether a dependency is shared depends on
  // its provider's scope.
  @Override
  public DefaultSceneOperateViewModelDelegate get() {
    return newInstance(loadSceneDetailUseCaseProvider.get(), executeManualUseCaseProvider.get(), loadSimpleSceneUseCaseProvider.get(), switchAutomationUseCaseProvider.get(), applicationScopeProvider.get());
  }

  // A static counterpart of the constructor, used when wiring this factory into the graph.
  public static DefaultSceneOperateViewModelDelegate_Factory create(
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<LoadSimpleSceneUseCase> loadSimpleSceneUseCaseProvider,
      Provider<SwitchAutomationUseCase> switchAutomationUseCaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new DefaultSceneOperateViewModelDelegate_Factory(loadSceneDetailUseCaseProvider, executeManualUseCaseProvider, loadSimpleSceneUseCaseProvider, switchAutomationUseCaseProvider, applicationScopeProvider);
  }

  // Creates a delegate from dependencies already resolved; the arguments go to the constructor in
  // the same order, so changing the delegate's constructor signature means changing this call and
  // get together.
  public static DefaultSceneOperateViewModelDelegate newInstance(
      LoadSceneDetailUseCase loadSceneDetailUseCase, ExecuteManualUseCase executeManualUseCase,
      LoadSimpleSceneUseCase loadSimpleSceneUseCase,
      SwitchAutomationUseCase switchAutomationUseCase, CoroutineScope applicationScope) {
    return new DefaultSceneOperateViewModelDelegate(loadSceneDetailUseCase, executeManualUseCase, loadSimpleSceneUseCase, switchAutomationUseCase, applicationScope);
  }
}
