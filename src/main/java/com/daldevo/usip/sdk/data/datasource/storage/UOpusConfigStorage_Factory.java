/*
 * Dagger factory whose get() returns a fresh UOpusConfigStorage, built without dependencies. The
 * one factory handed out by create() lives in InstanceHolder and is created when that class is
 * first used.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UOpusConfigStorage_Factory implements Factory<UOpusConfigStorage> {
  @Override
  public UOpusConfigStorage get() {
    return new UOpusConfigStorage();
  }

  public static UOpusConfigStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UOpusConfigStorage_Factory INSTANCE = new UOpusConfigStorage_Factory();
  }
}
