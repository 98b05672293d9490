/*
 * Dagger factory for UOptimisedCallStatisticsStorage: each get() calls the no-argument constructor
 * and returns a new object. create() always yields the same factory, built once when the JVM
 * initializes the nested InstanceHolder class.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UOptimisedCallStatisticsStorage_Factory implements Factory<UOptimisedCallStatisticsStorage> {
  @Override
  public UOptimisedCallStatisticsStorage get() {
    return new UOptimisedCallStatisticsStorage();
  }

  public static UOptimisedCallStatisticsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UOptimisedCallStatisticsStorage_Factory INSTANCE = new UOptimisedCallStatisticsStorage_Factory();
  }
}
