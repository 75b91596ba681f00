/*
 * Creates MessagePushViewModel for Dagger from seven providers: the push list loader, edit-action
 * updater, mobile and SMS push loaders, edit-scene loader, and mobile and SMS status loaders.
 * create and the constructor only store the providers; get resolves each one and hands the results
 * to newInstance, which alone calls the view model's constructor. The seven parameters keep one
 * fixed order across the constructor, create, get and newInstance, so adding a dependency means
 * inserting it at the same position in all four.
 */
package com.tuya.smart.scene.action.push;

import com.tuya.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.tuya.smart.scene.core.domain.action.LoadPushListUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.tuya.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditActionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MessagePushViewModel_Factory implements Factory<MessagePushViewModel> {
  /**
   * Fields follow the view model's constructor order rather than grouping by kind, which is why
   * the two status providers sit after the edit-scene loader.
   */
  private final Provider<LoadPushListUseCase> loadPushListUseCaseProvider;

  private final Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider;

  private final Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider;

  private final Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider;

  private final Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider;

  public MessagePushViewModel_Factory(
      Provider<LoadPushListUseCase> loadPushListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider,
      Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider,
      Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider) {
    this.loadPushListUseCaseProvider = loadPushListUseCaseProvider;
    this.updateEditActionUseCaseProvider = updateEditActionUseCaseProvider;
    this.loadMobilePushUseCaseProvider = loadMobilePushUseCaseProvider;
    this.loadSmsPushUseCaseProvider = loadSmsPushUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.loadMobileStatusUseCaseProvider = loadMobileStatusUseCaseProvider;
    this.loadSmsStatusUseCaseProvider = loadSmsStatusUseCaseProvider;
  }

  @Override
  public MessagePushViewModel get() {
    // All seven providers are asked on every call, in parameter order, so each view model gets
    // whatever instances the providers return at that moment; a provider that throws stops
    // construction before later ones run.
    return newInstance(loadPushListUseCaseProvider.get(), updateEditActionUseCaseProvider.get(), loadMobilePushUseCaseProvider.get(), loadSmsPushUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), loadMobileStatusUseCaseProvider.get(), loadSmsStatusUseCaseProvider.get());
  }

  public static MessagePushViewModel_Factory create(
      Provider<LoadPushListUseCase> loadPushListUseCaseProvider,
      Provider<UpdateEditActionUseCase> updateEditActionUseCaseProvider,
      Provider<LoadMobilePushUseCase> loadMobilePushUseCaseProvider,
      Provider<LoadSmsPushUseCase> loadSmsPushUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<LoadMobileStatusUseCase> loadMobileStatusUseCaseProvider,
      Provider<LoadSmsStatusUseCase> loadSmsStatusUseCaseProvider) {
    // A static alternative to the public constructor with identical parameters in identical order,
    // so either can be used to wire the factory.
    return new MessagePushViewModel_Factory(loadPushListUseCaseProvider, updateEditActionUseCaseProvider, loadMobilePushUseCaseProvider, loadSmsPushUseCaseProvider, loadEditSceneUseCaseProvider, loadMobileStatusUseCaseProvider, loadSmsStatusUseCaseProvider);
  }

  public static MessagePushViewModel newInstance(LoadPushListUseCase loadPushListUseCase,
      UpdateEditActionUseCase updateEditActionUseCase,
      LoadMobilePushUseCase loadMobilePushUseCase, LoadSmsPushUseCase loadSmsPushUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase, LoadMobileStatusUseCase loadMobileStatusUseCase,
      LoadSmsStatusUseCase loadSmsStatusUseCase) {
    // Every parameter has a distinct type, so a misordered argument here fails to compile instead
    // of silently passing the wrong use case.
    return new MessagePushViewModel(loadPushListUseCase, updateEditActionUseCase, loadMobilePushUseCase, loadSmsPushUseCase, loadEditSceneUseCase, loadMobileStatusUseCase, loadSmsStatusUseCase);
  }
}
