/*
 * Supplies LogoutAnalyticsHelper by resolving its single IAnalytics dependency from a provider at
 * the moment get is called.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogoutAnalyticsHelper_Factory implements Factory<LogoutAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public LogoutAnalyticsHelper_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Returns a new helper on every call, and the factory holds no state besides the provider.
   */
  @Override
  public LogoutAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new LogoutAnalyticsHelper(analytics);
  }
}
