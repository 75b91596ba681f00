/*
 * Fills the three use-case fields of a SceneAppWidget from providers. create() wraps the providers
 * in a new injector; injectMembers reads each provider once and assigns the value through a static
 * setter. Each setter writes the widget field directly, so those fields cannot be private, and any
 * one setter can be called alone to set a single field.
 */
package com.tuya.smart.scene.widget;

import com.tuya.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.tuya.smart.scene.core.domain.home.CheckHomeBeanUseCase;
import com.tuya.smart.scene.core.domain.home.LoadNormalManualListUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SceneAppWidget_MembersInjector implements MembersInjector<SceneAppWidget> {
  // Providers are kept rather than values, so each injectMembers call obtains whatever the
  // provider returns then; repeated injection gets fresh instances unless the provider is scoped.
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<ExecuteManualUseCase> executeManualUseCaseProvider;

  private final Provider<CheckHomeBeanUseCase> checkHomeBeanUseCaseProvider;

  public SceneAppWidget_MembersInjector(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<CheckHomeBeanUseCase> checkHomeBeanUseCaseProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.executeManualUseCaseProvider = executeManualUseCaseProvider;
    this.checkHomeBeanUseCaseProvider = checkHomeBeanUseCaseProvider;
  }

  public static MembersInjector<SceneAppWidget> create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<ExecuteManualUseCase> executeManualUseCaseProvider,
      Provider<CheckHomeBeanUseCase> checkHomeBeanUseCaseProvider) {
    return new SceneAppWidget_MembersInjector(loadNormalManualListUseCaseProvider, executeManualUseCaseProvider, checkHomeBeanUseCaseProvider);
  }

  @Override
  public void injectMembers(SceneAppWidget instance) {
    // Each provider is read just before its own assignment, in field order, so if a later provider
    // throws, the earlier fields are already set and the remaining ones keep their old values.
    injectLoadNormalManualListUseCase(instance, loadNormalManualListUseCaseProvider.get());
    injectExecuteManualUseCase(instance, executeManualUseCaseProvider.get());
    injectCheckHomeBeanUseCase(instance, checkHomeBeanUseCaseProvider.get());
  }

  // The annotation records the fully qualified field this setter writes.
  @InjectedFieldSignature("com.tuya.smart.scene.widget.SceneAppWidget.loadNormalManualListUseCase")
  public static void injectLoadNormalManualListUseCase(SceneAppWidget instance,
      LoadNormalManualListUseCase loadNormalManualListUseCase) {
    // Assigns with no check, so the passed value, null included, replaces the current field.
    instance.loadNormalManualListUseCase = loadNormalManualListUseCase;
  }

  @InjectedFieldSignature("com.tuya.smart.scene.widget.SceneAppWidget.executeManualUseCase")
  public static void injectExecuteManualUseCase(SceneAppWidget instance,
      ExecuteManualUseCase executeManualUseCase) {
    // Same direct write as the other setters; calling it again overwrites the earlier use case.
    instance.executeManualUseCase = executeManualUseCase;
  }

  @InjectedFieldSignature("com.tuya.smart.scene.widget.SceneAppWidget.checkHomeBeanUseCase")
  public static void injectCheckHomeBeanUseCase(SceneAppWidget instance,
      CheckHomeBeanUseCase checkHomeBeanUseCase) {
    // Last field set by injectMembers; once this returns, all three fields hold provider values.
    instance.checkHomeBeanUseCase = checkHomeBeanUseCase;
  }
}
