/*
 * Dagger factory whose get() builds a new UAccountStorage with no arguments each time. create()
 * hands out one shared factory, made the first time InstanceHolder is touched, because the JVM
 * initializes that nested class lazily.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAccountStorage_Factory implements Factory<UAccountStorage> {
  @Override
  public UAccountStorage get() {
    return new UAccountStorage();
  }

  public static UAccountStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UAccountStorage_Factory INSTANCE = new UAccountStorage_Factory();
  }
}
