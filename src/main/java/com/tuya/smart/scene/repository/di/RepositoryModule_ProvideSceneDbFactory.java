/*
 * Hands Dagger a SceneDataBase that the module builds from an Android Context supplied by a
 * provider. The condition, log and scene repository factories each take a Provider of
 * SceneDataBase, which a component can back with this factory.
 */
package com.tuya.smart.scene.repository.di;

import android.content.Context;

import com.tuya.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class RepositoryModule_ProvideSceneDbFactory implements Factory<SceneDataBase> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideSceneDbFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SceneDataBase get() {
    // The Context is resolved on each call and no database is kept here, so each get() calls the
    // module again.
    return provideSceneDb(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideSceneDbFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideSceneDbFactory(module, contextProvider);
  }

  public static SceneDataBase provideSceneDb(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSceneDb(context));
  }
}
