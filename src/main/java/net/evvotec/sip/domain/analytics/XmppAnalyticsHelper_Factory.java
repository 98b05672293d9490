/*
 * Supplies XmppAnalyticsHelper by fetching an IAnalytics from the stored provider each time get
 * runs and wrapping it in a new helper.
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
public final class XmppAnalyticsHelper_Factory implements Factory<XmppAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  /**
   * Stores the dagger.internal.Provider in a javax.inject.Provider field, which is valid because
   * the former extends the latter.
   */
  public XmppAnalyticsHelper_Factory(dagger.internal.Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public XmppAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new XmppAnalyticsHelper(analytics);
  }
}
