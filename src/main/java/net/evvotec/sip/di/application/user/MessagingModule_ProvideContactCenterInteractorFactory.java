/*
 * Builds the contact-center interactor from a contact-center repository and a features repository.
 * Each get resolves both providers, writes a debug line through the module's logger, and
 * constructs a new ContactCenterInteractor. No instance is cached between calls.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository;
import net.evvotec.sip.domain.interactors.teleagent.ContactCenterInteractor;
import net.evvotec.sip.domain.interactors.teleagent.IContactCenterInteractor;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideContactCenterInteractorFactory implements Factory<IContactCenterInteractor> {
  public final MessagingModule module;

  /**
   * Unlike its sibling, this is taken as a javax.inject.Provider, and its repository type comes
   * from the data layer rather than the domain layer.
   */
  public final Provider<IContactCenterRepository> contactCenterRepositoryProvider;

  public final Provider<IFeaturesRepository> featuresRepositoryProvider;

  public MessagingModule_ProvideContactCenterInteractorFactory(MessagingModule module,
      Provider<IContactCenterRepository> contactCenterRepositoryProvider,
      dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider) {
    this.module = module;
    this.contactCenterRepositoryProvider = contactCenterRepositoryProvider;
    this.featuresRepositoryProvider = featuresRepositoryProvider;
  }

  @Override
  public IContactCenterInteractor get() {
    // Resolution happens in argument order, so the contact-center repository is always requested
    // before the features repository.
    IContactCenterRepository contactCenterRepository = contactCenterRepositoryProvider.get();
    IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
    module.logger.debug("[MessagingModule.provideContactCenterInteractor]", null);
    return new ContactCenterInteractor(contactCenterRepository, featuresRepository);
  }
}
