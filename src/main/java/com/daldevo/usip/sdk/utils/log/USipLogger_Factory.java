/*
 * Dependency-free Dagger factory that constructs a new USipLogger on each get().
 */
package com.daldevo.usip.sdk.utils.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class USipLogger_Factory implements Factory<USipLogger> {
  /**
   * Hands out the lazily created InstanceHolder singleton. Only the factory is shared, not the
   * loggers it creates.
   */
  public static USipLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final USipLogger get() {
    return new USipLogger();
  }

  public static final class InstanceHolder {
    public static final USipLogger_Factory INSTANCE = new USipLogger_Factory();
  }
}
