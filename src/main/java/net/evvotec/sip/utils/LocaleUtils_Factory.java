/*
 * create() hands out one shared factory, built the first time InstanceHolder is touched. Class
 * initialization makes that lazy and thread-safe, so the factory needs neither constructor
 * arguments nor locking.
 */
package net.evvotec.sip.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/** LocaleUtils is a single object, so every get() gives that object. */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LocaleUtils_Factory implements Factory<LocaleUtils> {
  @Override
  public LocaleUtils get() {
    return LocaleUtils.INSTANCE;
  }

  public static LocaleUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final LocaleUtils_Factory INSTANCE = new LocaleUtils_Factory();
  }
}
