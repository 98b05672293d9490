/*
 * Dagger factory whose get() builds a new UActiveCallsStorage with no dependencies on every call.
 * create() returns the single factory held by InstanceHolder, which is built when the JVM first
 * initializes that nested class.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UActiveCallsStorage_Factory implements Factory<UActiveCallsStorage> {
  @Override
  public UActiveCallsStorage get() {
    return new UActiveCallsStorage();
  }

  public static UActiveCallsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UActiveCallsStorage_Factory INSTANCE = new UActiveCallsStorage_Factory();
  }
}
