/*
 * Dagger factory that returns a newly constructed UCallStatisticsStorage from every get().
 * create() returns one shared factory, stored in InstanceHolder and created only when that nested
 * class is first initialized.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallStatisticsStorage_Factory implements Factory<UCallStatisticsStorage> {
  @Override
  public UCallStatisticsStorage get() {
    return new UCallStatisticsStorage();
  }

  public static UCallStatisticsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UCallStatisticsStorage_Factory INSTANCE = new UCallStatisticsStorage_Factory();
  }
}
