/*
 * Dagger factory that builds a UCallConferenceRepository from the active call storage transaction,
 * the audio conference storage transaction and a logger, fetching all three from their providers
 * on each get().
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import com.daldevo.usip.sdk.utils.transactions.Transaction;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallConferenceRepository_Factory implements Factory<UCallConferenceRepository> {
  /**
   * Only the active-call storage transaction is a dependency here; the inactive one that the call
   * repository factory injects is not.
   */
  public final Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider;

  public final Provider<Transaction<AudioConferenceStorage>> audioConferenceStorageTransactionProvider;

  public final Provider<SipLogger> loggerProvider;

  public UCallConferenceRepository_Factory(dagger.internal.Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider,
      dagger.internal.Provider<Transaction<AudioConferenceStorage>> audioConferenceStorageTransactionProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.activeCallsStorageTransactionProvider = activeCallsStorageTransactionProvider;
    this.audioConferenceStorageTransactionProvider = audioConferenceStorageTransactionProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCallConferenceRepository get() {
    // Each call yields a new repository, and any sharing of the two storages comes from how their
    // transaction providers are bound.
    return new UCallConferenceRepository(activeCallsStorageTransactionProvider.get(), audioConferenceStorageTransactionProvider.get(), loggerProvider.get());
  }
}
