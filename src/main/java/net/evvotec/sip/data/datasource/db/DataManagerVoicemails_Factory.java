/*
 * Dagger factory that creates a new DataManagerVoicemails from the provided Context on each get
 * call; any reuse of one instance, such as for the user scope, must come from outside this
 * factory.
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
public final class DataManagerVoicemails_Factory implements Factory<DataManagerVoicemails> {
  public final Provider<Context> contextProvider;

  public DataManagerVoicemails_Factory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final DataManagerVoicemails get() {
    return new DataManagerVoicemails(contextProvider.get());
  }
}
