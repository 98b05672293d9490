/*
 * Dagger factory for UCodecsProvider; it has no dependencies and so keeps no state, which lets one
 * instance be shared.
 */
package com.daldevo.usip.sdk.domain.codec;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCodecsProvider_Factory implements Factory<UCodecsProvider> {
  @Override
  public final UCodecsProvider get() {
    return new UCodecsProvider();
  }

  public static UCodecsProvider_Factory create() {
    // Always hands back the same factory instance, held in InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  /**
   * The JVM initialises this nested class on first access, so INSTANCE is created lazily and
   * exactly once.
   */
  public static final class InstanceHolder {
    public static final UCodecsProvider_Factory INSTANCE = new UCodecsProvider_Factory();
  }
}
