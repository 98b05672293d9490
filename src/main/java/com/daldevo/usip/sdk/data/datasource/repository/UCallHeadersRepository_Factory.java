/*
 * Dagger factory for UCallHeadersRepository, which needs only the call storage transaction and a
 * logger. Each get() resolves both providers and builds a new repository.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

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
public final class UCallHeadersRepository_Factory implements Factory<UCallHeadersRepository> {
  public final Provider<Transaction<CallStorage>> callsStorageTransactionProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * The constructor only stores the providers, and neither is called until get().
   */
  public UCallHeadersRepository_Factory(dagger.internal.Provider<Transaction<CallStorage>> callsStorageTransactionProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.callsStorageTransactionProvider = callsStorageTransactionProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCallHeadersRepository get() {
    // The transaction is resolved before the logger, because Java evaluates constructor arguments
    // left to right.
    return new UCallHeadersRepository(callsStorageTransactionProvider.get(), loggerProvider.get());
  }
}
