/*
 * Dagger Factory for RecentActivitiesFactory, which takes no dependencies. create() returns a
 * shared factory singleton, while get() builds a new product every time.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentActivitiesFactory_Factory implements Factory<RecentActivitiesFactory> {
  @Override
  public RecentActivitiesFactory get() {
    return new RecentActivitiesFactory();
  }

  public static RecentActivitiesFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class creates INSTANCE lazily on the first create(), once per class loader.
   */
  public static final class InstanceHolder {
    public static final RecentActivitiesFactory_Factory INSTANCE = new RecentActivitiesFactory_Factory();
  }
}
