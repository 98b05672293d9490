package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for CallRoutingPortalAnalyticsHelper. It holds no providers or fields.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallRoutingPortalAnalyticsHelper_Factory implements Factory<CallRoutingPortalAnalyticsHelper> {
  @Override
  public CallRoutingPortalAnalyticsHelper get() {
    throw null;
  }
}
