/*
 * Builds SearchOverChannelsAnalyticsHelper lazily: the IAnalytics dependency is held as a provider
 * and resolved only when get is invoked.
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
public final class SearchOverChannelsAnalyticsHelper_Factory implements Factory<SearchOverChannelsAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public SearchOverChannelsAnalyticsHelper_Factory(
      dagger.internal.Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Every call fetches analytics and constructs a separate helper, since nothing is memoized in
   * this factory.
   */
  @Override
  public SearchOverChannelsAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new SearchOverChannelsAnalyticsHelper(analytics);
  }
}
