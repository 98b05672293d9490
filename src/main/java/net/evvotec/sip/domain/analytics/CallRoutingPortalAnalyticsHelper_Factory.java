/*
 * Each get call asks the stored IAnalytics provider for an instance and wraps it in a new
 * CallRoutingPortalAnalyticsHelper, so the dependency is resolved when a helper is requested
 * rather than when the factory is built.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.analytics.IAnalytics;

/**
 * Dagger factory for CallRoutingPortalAnalyticsHelper.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRoutingPortalAnalyticsHelper_Factory implements Factory<CallRoutingPortalAnalyticsHelper> {
  public final Provider<IAnalytics> analyticsProvider;

  public CallRoutingPortalAnalyticsHelper_Factory(Provider<IAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The provider is queried again on every call, and whether the same IAnalytics comes back
   * depends on how that binding is scoped.
   */
  @Override
  public CallRoutingPortalAnalyticsHelper get() {
    IAnalytics analytics = analyticsProvider.get();
    return new CallRoutingPortalAnalyticsHelper(analytics);
  }
}
