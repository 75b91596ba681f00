/*
 * Supplies DeviceChooseViewModel objects to Dagger from six providers: four device-list loading
 * use cases, an edit-scene loading use case and an Android Context. The constructor and create
 * only keep the providers. get resolves all six in the order of the constructor parameters and
 * passes them to newInstance, which calls the view model constructor. No instance is cached, so
 * each get returns a new view model.
 */
package com.tuya.smart.scene.device.choose;

import android.content.Context;

import com.tuya.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.tuya.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.tuya.smart.scene.core.domain.edit.LoadEditSceneUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceChooseViewModel_Factory implements Factory<DeviceChooseViewModel> {
  private final Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider;

  private final Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider;

  private final Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider;

  private final Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider;

  private final Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider;

  private final Provider<Context> contextProvider;

  /**
   * All six provider types are distinct, so a misordered call to this constructor or to create
   * fails to compile rather than wiring the wrong use case into a slot.
   */
  public DeviceChooseViewModel_Factory(
      Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider,
      Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider,
      Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider,
      Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<Context> contextProvider) {
    this.loadConditionDeviceListUseCaseProvider = loadConditionDeviceListUseCaseProvider;
    this.loadLockDeviceListUseCaseProvider = loadLockDeviceListUseCaseProvider;
    this.loadFaceDeviceListUseCaseProvider = loadFaceDeviceListUseCaseProvider;
    this.loadActionDeviceListUseCaseProvider = loadActionDeviceListUseCaseProvider;
    this.loadEditSceneUseCaseProvider = loadEditSceneUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceChooseViewModel get() {
    // Each provider is called once per get, left to right: the condition, lock, face and action
    // device loaders, then the edit-scene loader, then the Context. An exception from any provider
    // aborts the call before the view model is constructed.
    return newInstance(loadConditionDeviceListUseCaseProvider.get(), loadLockDeviceListUseCaseProvider.get(), loadFaceDeviceListUseCaseProvider.get(), loadActionDeviceListUseCaseProvider.get(), loadEditSceneUseCaseProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, keeping the six providers unresolved until
   * get.
   */
  public static DeviceChooseViewModel_Factory create(
      Provider<LoadConditionDeviceListUseCase> loadConditionDeviceListUseCaseProvider,
      Provider<LoadLockDeviceListUseCase> loadLockDeviceListUseCaseProvider,
      Provider<LoadFaceDeviceListUseCase> loadFaceDeviceListUseCaseProvider,
      Provider<LoadActionDeviceListUseCase> loadActionDeviceListUseCaseProvider,
      Provider<LoadEditSceneUseCase> loadEditSceneUseCaseProvider,
      Provider<Context> contextProvider) {
    return new DeviceChooseViewModel_Factory(loadConditionDeviceListUseCaseProvider, loadLockDeviceListUseCaseProvider, loadFaceDeviceListUseCaseProvider, loadActionDeviceListUseCaseProvider, loadEditSceneUseCaseProvider, contextProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies, bypassing providers; get delegates
   * here so both paths share one constructor call.
   */
  public static DeviceChooseViewModel newInstance(
      LoadConditionDeviceListUseCase loadConditionDeviceListUseCase,
      LoadLockDeviceListUseCase loadLockDeviceListUseCase,
      LoadFaceDeviceListUseCase loadFaceDeviceListUseCase,
      LoadActionDeviceListUseCase loadActionDeviceListUseCase,
      LoadEditSceneUseCase loadEditSceneUseCase, Context context) {
    return new DeviceChooseViewModel(loadConditionDeviceListUseCase, loadLockDeviceListUseCase, loadFaceDeviceListUseCase, loadActionDeviceListUseCase, loadEditSceneUseCase, context);
  }
}
