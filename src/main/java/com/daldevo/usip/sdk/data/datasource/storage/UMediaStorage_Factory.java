/*
 * get() makes a new UMediaStorage with no arguments on every call. create() returns a single
 * stateless factory, which InstanceHolder creates on first access.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UMediaStorage_Factory implements Factory<UMediaStorage> {
  @Override
  public UMediaStorage get() {
    return new UMediaStorage();
  }

  public static UMediaStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UMediaStorage_Factory INSTANCE = new UMediaStorage_Factory();
  }
}
