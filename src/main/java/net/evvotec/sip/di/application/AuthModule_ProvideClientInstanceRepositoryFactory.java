/*
 * Dagger factory that builds the client instance repository and exposes it as
 * IClientInstanceRepository. Its inputs are a client instance storage, the control panel API and
 * the client instance API. Every call to get() reads all three providers and returns a new
 * ClientInstanceRepository.
 */
package net.evvotec.sip.di.application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ClientInstanceApi;
import net.evvotec.sip.data.datasource.rest.apis.api.rx1.ControlPanelApi;
import net.evvotec.sip.data.datasource.storages.IClientInstanceStorage;
import net.evvotec.sip.data.repository.clientinstance.ClientInstanceRepository;
import net.evvotec.sip.domain.repository.client_instance.IClientInstanceRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AuthModule_ProvideClientInstanceRepositoryFactory implements Factory<IClientInstanceRepository> {
  public final AuthModule module;

  public final Provider<IClientInstanceStorage> storageProvider;

  public final Provider<ControlPanelApi> controlPanelApiProvider;

  public final Provider<ClientInstanceApi> clientInstanceApiProvider;

  /**
   * The storage and the client instance API arrive as dagger.internal.Provider, while the control
   * panel API arrives as javax.inject.Provider; all three are held in javax.inject.Provider
   * fields.
   */
  public AuthModule_ProvideClientInstanceRepositoryFactory(AuthModule module,
      dagger.internal.Provider<IClientInstanceStorage> storageProvider,
      Provider<ControlPanelApi> controlPanelApiProvider,
      dagger.internal.Provider<ClientInstanceApi> clientInstanceApiProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.controlPanelApiProvider = controlPanelApiProvider;
    this.clientInstanceApiProvider = clientInstanceApiProvider;
  }

  @Override
  public IClientInstanceRepository get() {
    IClientInstanceStorage storage = storageProvider.get();
    ControlPanelApi controlPanelApi = controlPanelApiProvider.get();
    ClientInstanceApi clientInstanceApi = clientInstanceApiProvider.get();
    // The arguments follow the order in which the providers were read, storage first.
    return new ClientInstanceRepository(storage, controlPanelApi, clientInstanceApi);
  }
}
