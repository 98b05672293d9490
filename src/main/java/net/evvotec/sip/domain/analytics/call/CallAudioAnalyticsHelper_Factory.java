/*
 * Dagger Factory that builds CallAudioAnalyticsHelper from one IAnalytics dependency. The
 * constructor stores that provider, and each get() asks it for an IAnalytics and passes it to a
 * new helper.
 */
package net.evvotec.sip.domain.analytics.call;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallAudioAnalyticsHelper_Factory implements Factory<CallAudioAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public CallAudioAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public CallAudioAnalyticsHelper get() {
    // Each call creates a new helper. Whether two helpers share one IAnalytics depends on how the
    // provider scopes it.
    return new CallAudioAnalyticsHelper(analyticsProvider.get());
  }
}
