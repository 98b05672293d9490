/*
 * Dagger factory that builds a UAccountRepository from the account and SIP config storages, two
 * event handlers and a logger. Each get() resolves the storages and the logger at once. It wraps
 * the two handler providers in lazy holders instead, so the handlers are not created while the
 * repository is being built.
 */
package com.daldevo.usip.sdk.data.datasource.repository;

import com.daldevo.usip.sdk.data.datasource.storage.AccountStorage;
import com.daldevo.usip.sdk.data.datasource.storage.SipConfigStorage;
import com.daldevo.usip.sdk.domain.events.account.AccountEventHandler;
import com.daldevo.usip.sdk.domain.events.call.CallEventHandler;
import com.daldevo.usip.sdk.utils.log.SipLogger;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAccountRepository_Factory implements Factory<UAccountRepository> {
  public final Provider<AccountStorage> accountStorageProvider;

  public final Provider<SipConfigStorage> sipConfigStorageProvider;

  /**
   * These two providers are never called directly by this factory; they only feed the lazy
   * wrappers in get().
   */
  public final Provider<AccountEventHandler> accountEventHandlerProvider;

  public final Provider<CallEventHandler> callEventHandlerProvider;

  public final Provider<SipLogger> loggerProvider;

  public UAccountRepository_Factory(dagger.internal.Provider<AccountStorage> accountStorageProvider,
      dagger.internal.Provider<SipConfigStorage> sipConfigStorageProvider,
      dagger.internal.Provider<AccountEventHandler> accountEventHandlerProvider,
      dagger.internal.Provider<CallEventHandler> callEventHandlerProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.accountStorageProvider = accountStorageProvider;
    this.sipConfigStorageProvider = sipConfigStorageProvider;
    this.accountEventHandlerProvider = accountEventHandlerProvider;
    this.callEventHandlerProvider = callEventHandlerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public UAccountRepository get() {
    // DoubleCheck.lazy makes a Lazy that calls the provider on its first get() and caches that
    // value. Each get() here makes fresh Lazy wrappers, so each cache belongs to one repository
    // instance.
    return new UAccountRepository(accountStorageProvider.get(), sipConfigStorageProvider.get(), DoubleCheck.lazy(accountEventHandlerProvider), DoubleCheck.lazy(callEventHandlerProvider), loggerProvider.get());
  }
}
