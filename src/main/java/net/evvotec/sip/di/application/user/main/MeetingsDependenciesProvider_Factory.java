/*
 * Dagger factory registered for MeetingsDependenciesProvider. It holds no fields or dependency
 * providers, so get() receives nothing to build the provider from.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingsDependenciesProvider_Factory implements Factory<MeetingsDependenciesProvider> {
  // Always throws a NullPointerException
  @Override
  public final MeetingsDependenciesProvider get() {
    throw null;
  }
}
