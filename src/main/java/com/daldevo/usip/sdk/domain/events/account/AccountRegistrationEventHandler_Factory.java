/*
 * Builds AccountRegistrationEventHandler instances for Dagger from an account repository, a
 * listener holder and a logger. The repository arrives as a DelegateFactory, Dagger's placeholder
 * for a dependency whose real provider is wired in after this factory is created.
 */
package com.daldevo.usip.sdk.domain.events.account;

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository;
import com.daldevo.usip.sdk.domain.events.SipEventListenerSafeHolder;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountRegistrationEventHandler_Factory implements Factory<AccountRegistrationEventHandler> {
  public final Provider<AccountRepository> repositoryProvider;

  public final Provider<SipEventListenerSafeHolder> holderProvider;

  public final Provider<SipLogger> loggerProvider;

  /**
   * A DelegateFactory must have its delegate set before its get() is used, or it throws
   * IllegalStateException; this constructor only stores it and never calls it.
   */
  public AccountRegistrationEventHandler_Factory(
      DelegateFactory<AccountRepository> repositoryProvider,
      dagger.internal.Provider<SipEventListenerSafeHolder> holderProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final AccountRegistrationEventHandler get() {
    // Arguments resolve left to right, repository first, then holder, then logger, and a new
    // handler is made on each call.
    return new AccountRegistrationEventHandler(repositoryProvider.get(), holderProvider.get(), loggerProvider.get());
  }
}
