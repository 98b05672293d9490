/*
 * get() creates a new UCallMosStatisticsStorage each time it is called, with no dependencies. The
 * factory itself is shared: create() returns the InstanceHolder constant, which the JVM builds the
 * first time that holder is accessed.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallMosStatisticsStorage_Factory implements Factory<UCallMosStatisticsStorage> {
  @Override
  public UCallMosStatisticsStorage get() {
    return new UCallMosStatisticsStorage();
  }

  public static UCallMosStatisticsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UCallMosStatisticsStorage_Factory INSTANCE = new UCallMosStatisticsStorage_Factory();
  }
}
