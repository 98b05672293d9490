/*
 * Hands out the Dynamic Links entry point from FirebaseDynamicLinks.getInstance; it needs no
 * inputs from other providers.
 */
package net.evvotec.sip.di.application;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UtilsModule_ProvideFirebaseDynamicLinksFactory implements Factory<FirebaseDynamicLinks> {
  public final UtilsModule module;

  public UtilsModule_ProvideFirebaseDynamicLinksFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDynamicLinks get() {
    // getInstance works on the default Firebase app, which must already be initialised, and
    // returns its shared instance rather than a new one.
    FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
    // A null result throws a NullPointerException here instead of reaching callers.
    Preconditions.checkNotNullFromProvides(dynamicLinks);
    return dynamicLinks;
  }
}
