package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory with no dependencies; unlike the other storage factories, get() never returns an
 * instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClientInstanceStorage_Factory implements Factory<ClientInstanceStorage> {
  @Override
  public ClientInstanceStorage get() {
    // Never supplies an instance; always throws a NullPointerException
    throw null;
  }
}
