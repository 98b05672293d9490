/*
 * Dagger factory for AnalyticsParametersStorage, which takes no dependencies. get builds a new
 * instance on every call, and create returns one shared factory.
 */
package net.evvotec.sip.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsParametersStorage_Factory implements Factory<AnalyticsParametersStorage> {
  @Override
  public AnalyticsParametersStorage get() {
    return newInstance();
  }

  public static AnalyticsParametersStorage_Factory create() {
    // The holder class makes the single factory the first time create is called.
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsParametersStorage newInstance() {
    return new AnalyticsParametersStorage();
  }

  private static final class InstanceHolder {
    private static final AnalyticsParametersStorage_Factory INSTANCE = new AnalyticsParametersStorage_Factory();
  }
}
