/*
 * Creates URequestsManager objects for Dagger from a coroutine dispatcher, an AccountRepository, a
 * Long value and a SipLogger, each supplied by its own provider. The providers are kept as given
 * and read only inside get(), which builds a fresh manager on every call.
 */
package com.daldevo.usip.sdk.domain.manager;

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository;
import com.daldevo.usip.sdk.utils.log.SipLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class URequestsManager_Factory implements Factory<URequestsManager> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<AccountRepository> repositoryProvider;

  /**
   * Supplies the boxed Long argument. The value itself comes from whatever binding feeds this
   * provider.
   */
  public final Provider<Long> longValueProvider;

  public final Provider<SipLogger> loggerProvider;

  public URequestsManager_Factory(dagger.internal.Provider<CoroutineDispatcher> dispatcherProvider,
      dagger.internal.Provider<AccountRepository> repositoryProvider,
      dagger.internal.Provider<Long> longValueProvider,
      dagger.internal.Provider<SipLogger> loggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
    this.longValueProvider = longValueProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final URequestsManager get() {
    // Each call resolves all four providers anew, so a per-call binding would give each manager
    // its own dispatcher or logger.
    return new URequestsManager(dispatcherProvider.get(), repositoryProvider.get(), longValueProvider.get(), loggerProvider.get());
  }
}
