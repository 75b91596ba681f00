/*
 * Dagger factory that builds LockMemberViewModel from three use-case providers. The providers are
 * captured once, through the constructor or the static create. Each get() asks all three providers
 * for fresh instances and hands them to newInstance. The order is member-list loader, edit-scene
 * loader, then condition updater, which matches the view model constructor.
 */
package com.tuya.samrt.scene.condition.member;

import com.tuya.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.tuya.smart.scene.core.domain.edit.UpdateEditConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LockMemberViewModel_Factory implements Factory<LockMemberViewModel> {
  /**
   * Provides the use case that loads the lock device's member list. It is the first constructor
   * argument.
   */
  private final Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider;

  public LockMemberViewModel_Factory(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    this.loadLockDeviceMemberListUseCaseProvider = loadLockDeviceMemberListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.updateEditConditionUseCaseProvider = updateEditConditionUseCaseProvider;
  }

  @Override
  public LockMemberViewModel get() {
    // Each call asks every provider again. Whether two view models share use-case objects
    // therefore depends on the scoping of those bindings, not on this factory.
    return newInstance(loadLockDeviceMemberListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), updateEditConditionUseCaseProvider.get());
  }

  /**
   * Wraps the providers without asking them for anything, so no use case is created until get()
   * runs.
   */
  public static LockMemberViewModel_Factory create(
      Provider<LoadLockDeviceMemberListUseCase> loadLockDeviceMemberListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<UpdateEditConditionUseCase> updateEditConditionUseCaseProvider) {
    return new LockMemberViewModel_Factory(loadLockDeviceMemberListUseCaseProvider, loadEditSceneUseCaseProvider, updateEditConditionUseCaseProvider);
  }

  /**
   * Constructs the view model directly from already obtained instances, in the same argument order
   * that get() uses.
   */
  public static LockMemberViewModel newInstance(
      LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase,
      UpdateEditConditionUseCase updateEditConditionUseCase) {
    return new LockMemberViewModel(loadLockDeviceMemberListUseCase, loadEditSceneUseCase, updateEditConditionUseCase);
  }
}
