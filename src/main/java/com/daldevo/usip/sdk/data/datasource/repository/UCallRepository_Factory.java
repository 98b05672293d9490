/*
 * Dagger factory that assembles a UCallRepository from nine dependencies: the account repository,
 * the active and the inactive call storage transactions, the SIP config storage, the call event
 * handler, the audio conference storage transaction, a SIP URI validator, a time factory and a
 * logger. On each get(), eight of the nine providers are called immediately. The call event
 * handler provider is instead wrapped in a DoubleCheck lazy holder, so the handler is created the
 * first time the repository uses it and then reused.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage;
import com.daldevo.usip.sdk.data.datasource.storage.CallStorage;
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage;
import com.daldevo.usip.sdk.domain.datetime.TimeFactory;
import com.daldevo.usip.sdk.domain.events.call.CallEventHandler;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import com.daldevo.usip.sdk.utils.network.SipUriValidator;
import com.daldevo.usip.sdk.utils.transactions.Transaction;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UCallRepository_Factory implements Factory<UCallRepository> {
  /**
   * Injected as the AccountRepository interface, so whichever implementation the graph binds is
   * passed in.
   */
  public final Provider<AccountRepository> accountRepositoryProvider;

  /**
   * The active and inactive storage transactions share one type, and the factory tells them apart
   * only by position. Swapping them would still compile and would exchange the two call sets.
   */
  public final Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider;

  public final Provider<Transaction<CallStorage>> inactiveCallsStorageTransactionProvider;

  public final Provider<SipConfigStorage> sipConfigStorageProvider;

  public final Provider<CallEventHandler> callEventHandlerProvider;

  public final Provider<Transaction<AudioConferenceStorage>> audioConferenceStorageTransactionProvider;

  public final Provider<SipUriValidator> sipUriValidatorProvider;

  public final Provider<TimeFactory> timeFactoryProvider;

  public final Provider<SipLogger> loggerProvider;

  public UCallRepository_Factory(dagger.internal.Provider<AccountRepository> accountRepositoryProvider,
      dagger.internal.Provider<Transaction<CallStorage>> activeCallsStorageTransactionProvider,
      dagger.internal.Provider<Transaction<CallStorage>> inactiveCallsStorageTransactionProvider,
      dagger.internal.Provider<SipConfigStorage> sipConfigStorageProvider,
      dagger.internal.Provider<CallEventHandler> callEventHandlerProvider,
      dagger.internal.Provider<Transaction<AudioConferenceStorage>> audioConferenceStorageTransactionProvider,
      dagger.internal.Provider<SipUriValidator> sipUriValidatorProvider,
      dagger.internal.Provider<TimeFactory> timeFactoryProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.activeCallsStorageTransactionProvider = activeCallsStorageTransactionProvider;
    this.inactiveCallsStorageTransactionProvider = inactiveCallsStorageTransactionProvider;
    this.sipConfigStorageProvider = sipConfigStorageProvider;
    this.callEventHandlerProvider = callEventHandlerProvider;
    this.audioConferenceStorageTransactionProvider = audioConferenceStorageTransactionProvider;
    this.sipUriValidatorProvider = sipUriValidatorProvider;
    this.timeFactoryProvider = timeFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UCallRepository get() {
    // Each get() creates a new Lazy, so the caching is per repository. Whether two repositories
    // end up with the same handler depends on the handler's own binding.
    return new UCallRepository(accountRepositoryProvider.get(), activeCallsStorageTransactionProvider.get(), inactiveCallsStorageTransactionProvider.get(), sipConfigStorageProvider.get(), DoubleCheck.lazy(callEventHandlerProvider), audioConferenceStorageTransactionProvider.get(), sipUriValidatorProvider.get(), timeFactoryProvider.get(), loggerProvider.get());
  }
}
