/*
 * Dagger factory producing a new UCallStatisticsConfigStorage from its no-argument constructor on
 * each get(). Because it holds no state, one factory serves all callers through create(), lazily
 * created by InstanceHolder's static initializer on first access.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallStatisticsConfigStorage_Factory implements Factory<UCallStatisticsConfigStorage> {
  @Override
  public UCallStatisticsConfigStorage get() {
    return new UCallStatisticsConfigStorage();
  }

  public static UCallStatisticsConfigStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UCallStatisticsConfigStorage_Factory INSTANCE = new UCallStatisticsConfigStorage_Factory();
  }
}
