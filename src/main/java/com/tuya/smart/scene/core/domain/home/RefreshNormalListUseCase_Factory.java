/*
 * Supplies RefreshNormalListUseCase instances to Dagger, each built from a scene repository and a
 * coroutine dispatcher that the stored providers return at get() time.
 */
package com.tuya.smart.scene.core.domain.home;

import com.tuya.smart.scene.repository.api.SceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
public final class RefreshNormalListUseCase_Factory implements Factory<RefreshNormalListUseCase> {
  private final Provider<SceneRepository> sceneRepositoryProvider;

  /**
   * The dispatcher is passed to the use case as it is; this factory does not choose which
   * dispatcher is used.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RefreshNormalListUseCase_Factory(Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sceneRepositoryProvider = sceneRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RefreshNormalListUseCase get() {
    return newInstance(sceneRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static RefreshNormalListUseCase_Factory create(
      Provider<SceneRepository> sceneRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RefreshNormalListUseCase_Factory(sceneRepositoryProvider, dispatcherProvider);
  }

  /**
   * Direct construction path that get() also uses, so a change to the use case constructor means
   * updating this signature and the get() call together.
   */
  public static RefreshNormalListUseCase newInstance(SceneRepository sceneRepository,
      CoroutineDispatcher dispatcher) {
    return new RefreshNormalListUseCase(sceneRepository, dispatcher);
  }
}
