/*
 * Creates CallThroughAnalyticsHelper instances on demand: the constructor only stores an
 * IAnalytics provider, and the analytics object is fetched only when get runs.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

/**
 * Dagger factory for CallThroughAnalyticsHelper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallThroughAnalyticsHelper_Factory implements Factory<CallThroughAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public CallThroughAnalyticsHelper_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * A new helper is built per call, each wrapping whatever the provider returns at that moment.
   */
  @Override
  public CallThroughAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new CallThroughAnalyticsHelper(analytics);
  }
}
