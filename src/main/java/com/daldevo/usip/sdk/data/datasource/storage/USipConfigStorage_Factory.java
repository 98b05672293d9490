/*
 * Each get() builds a new USipConfigStorage with no arguments. create() returns the shared factory
 * from InstanceHolder, created lazily when the JVM first initializes that holder.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class USipConfigStorage_Factory implements Factory<USipConfigStorage> {
  @Override
  public USipConfigStorage get() {
    return new USipConfigStorage();
  }

  public static USipConfigStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final USipConfigStorage_Factory INSTANCE = new USipConfigStorage_Factory();
  }
}
