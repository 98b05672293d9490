package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for CallThroughAnalyticsHelper. It holds no providers or fields.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallThroughAnalyticsHelper_Factory implements Factory<CallThroughAnalyticsHelper> {
  @Override
  public CallThroughAnalyticsHelper get() {
    throw null;
  }
}
