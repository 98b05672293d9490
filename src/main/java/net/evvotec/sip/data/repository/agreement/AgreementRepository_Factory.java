/*
 * Dagger-generated factory that builds an AgreementRepository from an AgreementStorage supplied by
 * the injected provider.
 */
package net.evvotec.sip.data.repository.agreement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.AgreementStorage;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AgreementRepository_Factory implements Factory<AgreementRepository> {
  public final Provider<AgreementStorage> storageProvider;

  /**
   * The provider is only stored, so the storage is not created while the component is wired.
   */
  public AgreementRepository_Factory(Provider<AgreementStorage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  /**
   * Creates a new repository on every call and asks the provider for the storage each time; no
   * instance is cached here.
   */
  @Override
  public AgreementRepository get() {
    return new AgreementRepository(storageProvider.get());
  }
}
