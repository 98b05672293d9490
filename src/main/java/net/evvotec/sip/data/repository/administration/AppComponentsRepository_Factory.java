/*
 * Dagger-generated factory that builds an AppComponentsRepository from a Context supplied by the
 * injected provider.
 */
package net.evvotec.sip.data.repository.administration;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AppComponentsRepository_Factory implements Factory<AppComponentsRepository> {
  public final Provider<Context> contextProvider;

  /**
   * The provider is only stored here; no Context is requested until get() runs.
   */
  public AppComponentsRepository_Factory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Creates a new repository on every call and asks the provider for the Context each time;
   * nothing is cached here.
   */
  @Override
  public AppComponentsRepository get() {
    return new AppComponentsRepository(contextProvider.get());
  }
}
