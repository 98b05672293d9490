package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for EmergencyPortalAnalyticsHelper. It holds no providers or fields.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EmergencyPortalAnalyticsHelper_Factory implements Factory<EmergencyPortalAnalyticsHelper> {
  @Override
  public EmergencyPortalAnalyticsHelper get() {
    throw null;
  }
}
