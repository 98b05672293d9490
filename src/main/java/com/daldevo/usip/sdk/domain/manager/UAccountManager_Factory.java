/*
 * Builds UAccountManager instances for Dagger from four injected providers: an AccountRepository,
 * an AccountEventHandler, a TransportStorage and an AudioConfigStorage. The constructor only
 * stores the providers and resolves nothing. Each get() asks every provider again and constructs a
 * new manager.
 */
package com.daldevo.usip.sdk.domain.manager;

import com.daldevo.usip.sdk.data.datasource.repository.AccountRepository;
import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage;
import com.daldevo.usip.sdk.data.datasource.storage.TransportStorage;
import com.daldevo.usip.sdk.domain.events.account.AccountEventHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UAccountManager_Factory implements Factory<UAccountManager> {
  public final Provider<AccountRepository> repositoryProvider;

  public final Provider<AccountEventHandler> eventHandlerProvider;

  public final Provider<TransportStorage> transportStorageProvider;

  public final Provider<AudioConfigStorage> audioConfigStorageProvider;

  /**
   * Stores the providers unchanged. Whether two managers share a repository or event handler
   * depends on how those providers are bound, not on this class.
   */
  public UAccountManager_Factory(dagger.internal.Provider<AccountRepository> repositoryProvider,
      dagger.internal.Provider<AccountEventHandler> eventHandlerProvider,
      dagger.internal.Provider<TransportStorage> transportStorageProvider,
      dagger.internal.Provider<AudioConfigStorage> audioConfigStorageProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventHandlerProvider = eventHandlerProvider;
    this.transportStorageProvider = transportStorageProvider;
    this.audioConfigStorageProvider = audioConfigStorageProvider;
  }

  @Override
  public final UAccountManager get() {
    // Calls the providers left to right, in the constructor's parameter order. A provider that
    // throws stops construction before the manager exists.
    return new UAccountManager(repositoryProvider.get(), eventHandlerProvider.get(), transportStorageProvider.get(), audioConfigStorageProvider.get());
  }
}
