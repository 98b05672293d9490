/*
 * Dagger factory for DefaultPjSipErrorMapper, which takes no dependencies, so get() calls the
 * no-argument constructor each time.
 */
package com.daldevo.usip.sdk.utils.errors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultPjSipErrorMapper_Factory implements Factory<DefaultPjSipErrorMapper> {
  @Override
  public final DefaultPjSipErrorMapper get() {
    return new DefaultPjSipErrorMapper();
  }

  /**
   * Holder idiom: the shared INSTANCE is created when this nested class is first initialized,
   * which the JVM does once and thread-safely.
   */
  public static final class InstanceHolder {
    public static final DefaultPjSipErrorMapper_Factory INSTANCE = new DefaultPjSipErrorMapper_Factory();
  }
}
