/*
 * Dependency-free Dagger factory that returns a new ULogWriterFactory from every get() call.
 */
package com.daldevo.usip.sdk.utils.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ULogWriterFactory_Factory implements Factory<ULogWriterFactory> {
  /**
   * Returns the one shared factory from InstanceHolder instead of allocating. The factory holds no
   * fields, so one object serves every caller.
   */
  public static ULogWriterFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final ULogWriterFactory get() {
    return new ULogWriterFactory();
  }

  public static final class InstanceHolder {
    public static final ULogWriterFactory_Factory INSTANCE = new ULogWriterFactory_Factory();
  }
}
