/*
 * Produces SipAnalyticsHelper from an IAnalytics and an IAnalyticsParametersStorage, holding each
 * as a provider until get resolves them.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.analytics.IAnalyticsParametersStorage;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SipAnalyticsHelper_Factory implements Factory<SipAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public final Provider<IAnalyticsParametersStorage> storageProvider;

  /**
   * Both providers are stored as given, in the same order in which the helper's constructor takes
   * its arguments.
   */
  public SipAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider,
      dagger.internal.Provider<IAnalyticsParametersStorage> storageProvider) {
    this.analyticsProvider = analyticsProvider;
    this.storageProvider = storageProvider;
  }

  /**
   * Analytics is resolved before storage, and each call returns a new helper built from the two
   * freshly fetched values.
   */
  @Override
  public SipAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    IAnalyticsParametersStorage storage = storageProvider.get();
    return new SipAnalyticsHelper(analytics, storage);
  }
}
