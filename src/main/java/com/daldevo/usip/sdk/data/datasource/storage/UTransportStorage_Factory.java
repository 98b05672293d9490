/*
 * Dagger factory that constructs a new UTransportStorage on each get(). A single factory is shared
 * through create(), created on first access by InstanceHolder's static field initializer.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UTransportStorage_Factory implements Factory<UTransportStorage> {
  @Override
  public UTransportStorage get() {
    return new UTransportStorage();
  }

  public static UTransportStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UTransportStorage_Factory INSTANCE = new UTransportStorage_Factory();
  }
}
