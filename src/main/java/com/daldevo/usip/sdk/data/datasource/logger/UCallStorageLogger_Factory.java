/*
 * Dagger factory that creates a UCallStorageLogger from two call storage transaction providers and
 * a SipLogger provider, calling each provider anew on every get().
 */
package com.daldevo.usip.sdk.data.datasource.logger;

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
public final class UCallStorageLogger_Factory implements Factory<UCallStorageLogger> {
  /**
   * Both transaction providers have the same type, so only their position tells them apart. The
   * first becomes the active-calls transaction and the second the one logged as transfer calls.
   */
  public final Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider;

  public final Provider<Transaction<CallStorage>> inactiveCallsStorageTransactionProvider;

  public final Provider<SipLogger> loggerProvider;

  public UCallStorageLogger_Factory(dagger.internal.Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider,
      dagger.internal.Provider<Transaction<CallStorage>> inactiveCallsStorageTransactionProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.activeCallsStorageTransactionProvider = activeCallsStorageTransactionProvider;
    this.inactiveCallsStorageTransactionProvider = inactiveCallsStorageTransactionProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCallStorageLogger get() {
    // Swapping the first two arguments would still compile, but it would swap the two listings in
    // the log.
    return new UCallStorageLogger(activeCallsStorageTransactionProvider.get(), inactiveCallsStorageTransactionProvider.get(), loggerProvider.get());
  }
}
