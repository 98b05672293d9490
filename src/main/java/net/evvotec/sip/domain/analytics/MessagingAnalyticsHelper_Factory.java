/*
 * Creates MessagingAnalyticsHelper instances by fetching an IAnalytics from the stored provider
 * and passing it to the helper's constructor.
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
public final class MessagingAnalyticsHelper_Factory implements Factory<MessagingAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public MessagingAnalyticsHelper_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolution happens on each call, so every returned helper is a separate object built around
   * the provider's current result.
   */
  @Override
  public MessagingAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new MessagingAnalyticsHelper(analytics);
  }
}
