/*
 * Dagger factory that builds DataManagerCalls from the Context its provider supplies; it caches
 * nothing, so each get call asks the provider again and constructs a new instance.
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
public final class DataManagerCalls_Factory implements Factory<DataManagerCalls> {
  public final Provider<Context> contextProvider;

  public DataManagerCalls_Factory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final DataManagerCalls get() {
    return new DataManagerCalls(contextProvider.get());
  }
}
