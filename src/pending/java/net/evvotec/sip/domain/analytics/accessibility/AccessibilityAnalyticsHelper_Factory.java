/*
 * Dagger Factory for AccessibilityAnalyticsHelper. It declares no constructor and keeps no
 * providers, and its scope and qualifier annotations carry no values.
 */
package net.evvotec.sip.domain.analytics.accessibility;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessibilityAnalyticsHelper_Factory implements Factory<AccessibilityAnalyticsHelper> {
  @Override
  public AccessibilityAnalyticsHelper get() {
    throw null;
  }
}
