/*
 * Dagger factory for UTimeFactory; it has no dependencies, so a single shared factory instance is
 * enough.
 */
package com.daldevo.usip.sdk.domain.datetime;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UTimeFactory_Factory implements Factory<UTimeFactory> {
  @Override
  public final UTimeFactory get() {
    return new UTimeFactory();
  }

  public static UTimeFactory_Factory create() {
    // Returns the one shared factory, whose get() still creates a new UTimeFactory on every call.
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UTimeFactory_Factory INSTANCE = new UTimeFactory_Factory();
  }
}
