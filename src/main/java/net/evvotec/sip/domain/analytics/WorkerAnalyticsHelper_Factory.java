/*
 * Declares a Dagger Factory for WorkerAnalyticsHelper that holds no providers and has only the
 * implicit no-argument constructor.
 */
package net.evvotec.sip.domain.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WorkerAnalyticsHelper_Factory implements Factory<WorkerAnalyticsHelper> {
  @Override
  public WorkerAnalyticsHelper get() {
    throw null;
  }
}
