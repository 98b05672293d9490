/*
 * Dagger Factory for CallSoundAnalyticsHelper. It declares no constructor and keeps no providers,
 * and its scope and qualifier annotations carry no values.
 */
package net.evvotec.sip.domain.analytics.call;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallSoundAnalyticsHelper_Factory implements Factory<CallSoundAnalyticsHelper> {
  @Override
  public CallSoundAnalyticsHelper get() {
    throw null;
  }
}
