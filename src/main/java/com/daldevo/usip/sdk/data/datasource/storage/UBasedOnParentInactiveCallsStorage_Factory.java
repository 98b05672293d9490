/*
 * Dagger factory for UBasedOnParentInactiveCallsStorage, which takes no constructor arguments;
 * get() returns a new one per call. create() always returns the same factory, built once when the
 * JVM first initializes InstanceHolder, with class initialization guarding that creation.
 */
package com.daldevo.usip.sdk.data.datasource.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UBasedOnParentInactiveCallsStorage_Factory implements Factory<UBasedOnParentInactiveCallsStorage> {
  @Override
  public UBasedOnParentInactiveCallsStorage get() {
    return new UBasedOnParentInactiveCallsStorage();
  }

  public static UBasedOnParentInactiveCallsStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final UBasedOnParentInactiveCallsStorage_Factory INSTANCE = new UBasedOnParentInactiveCallsStorage_Factory();
  }
}
