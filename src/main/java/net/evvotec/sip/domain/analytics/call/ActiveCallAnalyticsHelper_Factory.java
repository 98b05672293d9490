/*
 * Dagger Factory for ActiveCallAnalyticsHelper. It holds no providers and takes no constructor
 * arguments, and its scope and qualifier annotations carry no values.
 */
package net.evvotec.sip.domain.analytics.call;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActiveCallAnalyticsHelper_Factory implements Factory<ActiveCallAnalyticsHelper> {
  @Override
  public ActiveCallAnalyticsHelper get() {
    throw null;
  }
}
