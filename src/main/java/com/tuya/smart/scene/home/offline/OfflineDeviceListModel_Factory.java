/*
 * Builds OfflineDeviceListModel objects for Dagger: the factory keeps a provider of
 * LoadOfflineDeviceUserCase, and each get() call pulls a use case from it and hands it to
 * newInstance, which runs the model's constructor. create() wraps a provider in a new factory, and
 * newInstance() lets callers pass an already obtained use case.
 */
package com.tuya.smart.scene.home.offline;

import com.tuya.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OfflineDeviceListModel_Factory implements Factory<OfflineDeviceListModel> {
  private final Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider;

  public OfflineDeviceListModel_Factory(
      Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider) {
    this.offlineDeviceUserCaseProvider = offlineDeviceUserCaseProvider;
  }

  @Override
  public OfflineDeviceListModel get() {
    // The provider is asked again on every get(), so whether two models share one use case depends
    // on how that binding is scoped, not on this factory.
    return newInstance(offlineDeviceUserCaseProvider.get());
  }

  public static OfflineDeviceListModel_Factory create(
      Provider<LoadOfflineDeviceUserCase> offlineDeviceUserCaseProvider) {
    return new OfflineDeviceListModel_Factory(offlineDeviceUserCaseProvider);
  }

  public static OfflineDeviceListModel newInstance(LoadOfflineDeviceUserCase offlineDeviceUserCase) {
    return new OfflineDeviceListModel(offlineDeviceUserCase);
  }
}
