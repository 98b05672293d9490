/*
 * Produces EmergencyPortalAnalyticsHelper on request by pulling an IAnalytics from the stored
 * provider and handing it to the helper's constructor.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

/**
 * Dagger factory for EmergencyPortalAnalyticsHelper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmergencyPortalAnalyticsHelper_Factory implements Factory<EmergencyPortalAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public EmergencyPortalAnalyticsHelper_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No instance is cached here: every call makes a new provider lookup and yields a new helper.
   */
  @Override
  public EmergencyPortalAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new EmergencyPortalAnalyticsHelper(analytics);
  }
}
