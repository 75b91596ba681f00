/*
 * Supplies SharedPreferenceStorage objects: create() returns one shared factory, and each get()
 * call builds a new storage object through newInstance().
 */
package com.tuya.smart.scene.repository.prefs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPreferenceStorage_Factory implements Factory<SharedPreferenceStorage> {
  @Override
  public SharedPreferenceStorage get() {
    return newInstance();
  }

  public static SharedPreferenceStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SharedPreferenceStorage newInstance() {
    return new SharedPreferenceStorage();
  }

  // The JVM initializes INSTANCE on first access from create(), so the shared factory is built
  // once without explicit locking.
  private static final class InstanceHolder {
    private static final SharedPreferenceStorage_Factory INSTANCE = new SharedPreferenceStorage_Factory();
  }
}
