/*
 * Builds the personal contact edit interactor from the contact repository, the configuration
 * repository and an UpdatePPNUseCase, and returns it as IPersonalContactEditInteractor. The get
 * method resolves the three providers in that order and passes them to
 * PersonalContactEditInteractor. Every call creates a new interactor, and the use case instance is
 * whatever its provider returns at that moment.
 */
package net.evvotec.sip.di.application.user.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.contactedit.IPersonalContactEditInteractor;
import net.evvotec.sip.domain.interactors.contactedit.PersonalContactEditInteractor;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactModule_ProvidePersonalContactEditInteractorFactory implements Factory<IPersonalContactEditInteractor> {
  public final ContactModule module;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public final Provider<IConfigurationRepository> configurationRepositoryProvider;

  // The use case is obtained through a provider, like the repositories, so it is resolved on each
  // call. Whether instances are shared depends on that provider's binding.
  public final Provider<UpdatePPNUseCase> updatePPNUseCaseProvider;

  public ContactModule_ProvidePersonalContactEditInteractorFactory(ContactModule module,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
      dagger.internal.Provider<UpdatePPNUseCase> updatePPNUseCaseProvider) {
    this.module = module;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.updatePPNUseCaseProvider = updatePPNUseCaseProvider;
  }

  @Override
  public IPersonalContactEditInteractor get() {
    IContactRepository contactRepository = contactRepositoryProvider.get();
    IConfigurationRepository configurationRepository = configurationRepositoryProvider.get();
    UpdatePPNUseCase updatePPNUseCase = updatePPNUseCaseProvider.get();
    return new PersonalContactEditInteractor(contactRepository, configurationRepository, updatePPNUseCase);
  }
}
