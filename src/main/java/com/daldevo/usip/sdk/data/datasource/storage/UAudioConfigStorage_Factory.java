/*
 * Builds a fresh UAudioConfigStorage on every get(). The factory needs no inputs, so create()
 * shares one instance of it, created when the nested InstanceHolder class is first initialized.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAudioConfigStorage_Factory implements Factory<UAudioConfigStorage> {
  @Override
  public UAudioConfigStorage get() {
    return new UAudioConfigStorage();
  }

  public static UAudioConfigStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UAudioConfigStorage_Factory INSTANCE = new UAudioConfigStorage_Factory();
  }
}
