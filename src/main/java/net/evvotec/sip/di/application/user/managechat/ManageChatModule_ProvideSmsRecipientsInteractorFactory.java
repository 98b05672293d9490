/*
 * Builds the SMS recipients interactor. The constructor stores the module and nine collaborator
 * providers, and each get() calls every provider once, inline, in argument order, passing the
 * results to a new SmsRecipientsInteractor returned as ISmsRecipientsInteractor. No instance is
 * kept, so each get() yields a new interactor.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor;
import net.evvotec.sip.domain.interactors.messaging.SmsRecipientsInteractor;
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory;
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase;

/**
 * The metadata annotations carry no values, so no scope and no qualifiers are recorded for this
 * binding, and this factory never caches what it builds.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ManageChatModule_ProvideSmsRecipientsInteractorFactory implements Factory<ISmsRecipientsInteractor> {
  public final ManageChatModule module;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public final Provider<ContactsFilterFactory> contactsFilterFactoryProvider;

  public final Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider;

  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<IMessagingRepository> messagingRepositoryProvider;

  public final Provider<IManageChatRepository> manageChatRepositoryProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<IConfigurationRepository> configurationRepositoryProvider;

  public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

  /**
   * Nine providers follow the module, in the same order as the SmsRecipientsInteractor arguments.
   * All except the manage-chat one are typed as dagger.internal.Provider, and every one is stored
   * in a javax.inject.Provider field.
   */
  public ManageChatModule_ProvideSmsRecipientsInteractorFactory(ManageChatModule module,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<ContactsFilterFactory> contactsFilterFactoryProvider,
      dagger.internal.Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider,
      dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
      Provider<IManageChatRepository> manageChatRepositoryProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      dagger.internal.Provider<IConfigurationRepository> configurationRepositoryProvider,
      dagger.internal.Provider<ICountryCodeRepository> countryCodeRepositoryProvider) {
    // These are assignments only; nothing is resolved until get(), so a failing binding surfaces
    // there rather than when the factory is built.
    this.module = module;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.contactsFilterFactoryProvider = contactsFilterFactoryProvider;
    this.createSmsJidUseCaseProvider = createSmsJidUseCaseProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
    this.manageChatRepositoryProvider = manageChatRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
  }

  @Override
  public ISmsRecipientsInteractor get() {
    // Providers are called left to right as Java evaluates arguments, so an exception from one
    // stops the remaining ones from being called and no interactor is built. All nine argument
    // types differ, so a reordered SmsRecipientsInteractor constructor fails to compile here
    // instead of receiving swapped collaborators.
    return new SmsRecipientsInteractor(contactRepositoryProvider.get(), contactsFilterFactoryProvider.get(), createSmsJidUseCaseProvider.get(), chatRepositoryProvider.get(), messagingRepositoryProvider.get(), manageChatRepositoryProvider.get(), appConfigRepositoryProvider.get(), configurationRepositoryProvider.get(), countryCodeRepositoryProvider.get());
  }
}
