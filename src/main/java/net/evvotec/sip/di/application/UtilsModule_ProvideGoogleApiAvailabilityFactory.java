/*
 * Hands out the shared GoogleApiAvailability object. It takes no inputs and checks the result for
 * null before returning it.
 */
package net.evvotec.sip.di.application;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideGoogleApiAvailabilityFactory implements Factory<GoogleApiAvailability> {
  public final UtilsModule module;

  public UtilsModule_ProvideGoogleApiAvailabilityFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiAvailability get() {
    // getInstance returns one shared object, so each get yields the same GoogleApiAvailability
    // rather than a new one.
    GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
    // A null result throws a NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(apiAvailability);
    return apiAvailability;
  }
}
