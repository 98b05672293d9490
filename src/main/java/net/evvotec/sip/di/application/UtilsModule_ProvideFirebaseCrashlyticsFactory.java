/*
 * Hands out the Crashlytics instance from FirebaseCrashlytics.getInstance; it needs no inputs from
 * other providers.
 */
package net.evvotec.sip.di.application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  public final UtilsModule module;

  public UtilsModule_ProvideFirebaseCrashlyticsFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseCrashlytics get() {
    // getInstance returns the instance tied to the default Firebase app, so repeated calls give
    // back the same object. Firebase must already be initialised when this runs.
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // A null result throws a NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(crashlytics);
    return crashlytics;
  }
}
