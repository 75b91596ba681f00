/*
 * Hands Dagger an EditSceneRepository from the module's no-argument provideEditSceneRepository, so
 * the module instance is the only state held and no provider feeds it. Each get() calls the module
 * again, with no caching here.
 */
package com.tuya.smart.scene.repository.di;

import com.tuya.smart.scene.repository.api.EditSceneRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryModule_ProvideEditSceneRepositoryFactory implements Factory<EditSceneRepository> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideEditSceneRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public EditSceneRepository get() {
    return provideEditSceneRepository(module);
  }

  public static RepositoryModule_ProvideEditSceneRepositoryFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideEditSceneRepositoryFactory(module);
  }

  public static EditSceneRepository provideEditSceneRepository(RepositoryModule instance) {
    // A null return becomes a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideEditSceneRepository());
  }
}
