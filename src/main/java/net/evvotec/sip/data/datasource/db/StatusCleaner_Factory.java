/*
 * Dagger factory that builds a new StatusCleaner from the Context its provider supplies each time
 * get is called; it keeps no instance, so every call constructs again.
 */
package net.evvotec.sip.data.datasource.db;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StatusCleaner_Factory implements Factory<StatusCleaner> {
  public final Provider<Context> contextProvider;

  public StatusCleaner_Factory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final StatusCleaner get() {
    return new StatusCleaner(contextProvider.get());
  }
}
