/*
 * Supplies DefaultEditSceneRepository objects with no dependencies: create() returns one shared
 * factory, and each get() makes a new repository through newInstance().
 */
package com.tuya.smart.scene.repository.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultEditSceneRepository_Factory implements Factory<DefaultEditSceneRepository> {
  @Override
  public DefaultEditSceneRepository get() {
    return newInstance();
  }

  public static DefaultEditSceneRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultEditSceneRepository newInstance() {
    return new DefaultEditSceneRepository();
  }

  // Holder class defers building INSTANCE until create() first touches it, and class
  // initialization makes that happen once.
  private static final class InstanceHolder {
    private static final DefaultEditSceneRepository_Factory INSTANCE = new DefaultEditSceneRepository_Factory();
  }
}
