/*
 * Builds the chat-management interactor for the dependency graph. The constructor stores the
 * module instance and one provider per collaborator. Each call to get() then pulls one value from
 * every provider, writes a debug line through the module's logger, and passes all twenty-one
 * values to a new ManageChatInteractor, which it returns as IManageChatInteractor. The factory
 * keeps no built instance, so every get() yields a new interactor; whether the collaborators
 * inside it are shared depends on what their providers return. The constructor must run first,
 * because get() reads only the fields it fills.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.IConnectionStateService;
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor;
import net.evvotec.sip.domain.interactors.messaging.ManageChatInteractor;
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory;
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.device.INetworkRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.usecase.AddContactsAndRestrictionsToChatUseCase;
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase;
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase;
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase;
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupRemovedUseCase;
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase;
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase;
import net.evvotec.sip.domain.usecase.RequestAndSaveChannelUseCase;
import net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupUseCase;
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase;

/**
 * Both metadata annotations carry no values, so no scope and no qualifiers are recorded for this
 * binding. Together with get() constructing anew on each call, this means the interactor is not
 * cached by this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ManageChatModule_ProvideManageChatInteractorFactory implements Factory<IManageChatInteractor> {
  /**
   * The module is held for its logger, which get() uses on every call. Nothing here checks it for
   * null, so a null module would surface as a NullPointerException on the first get() after all
   * providers have already been called.
   */
  public final ManageChatModule module;

  /**
   * Each provider field is final and set once by the constructor. get() calls each one exactly
   * once per invocation, so a provider that creates on demand produces a fresh collaborator for
   * every interactor.
   */
  public final Provider<IMessagingRepository> messagingRepositoryProvider;

  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<IManageChatRepository> manageChatRepositoryProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

  public final Provider<ContactsFilterFactory> contactsFilterFactoryProvider;

  public final Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider;

  public final Provider<AddContactsAndRestrictionsToChatUseCase> addContactsAndRestrictionsToChatUseCaseProvider;

  public final Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider;

  public final Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider;

  public final Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider;

  public final Provider<RequestAndSaveCompanySmsGroupUseCase> requestAndSaveCompanySmsGroupUseCaseProvider;

  public final Provider<RequestAndSaveChannelUseCase> requestAndSaveChannelUseCaseProvider;

  public final Provider<ObserveCompanySmsGroupRemovedUseCase> observeCompanySmsGroupRemovedUseCaseProvider;

  public final Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider;

  public final Provider<ICountryCodeRepository> countryCodeRepositoryProvider;

  public final Provider<ObserveCompanySmsGroupUpdatedUseCase> observeCompanySmsGroupUpdatedUseCaseProvider;

  public final Provider<INetworkRepository> networkRepositoryProvider;

  public final Provider<IConnectionStateService> connectionStateServiceProvider;

  public final Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider;

  /**
   * Parameters arrive in the same order as the fields and as the ManageChatInteractor constructor
   * arguments. Each is stored in a javax.inject.Provider field, so get() relies only on the
   * standard get() contract.
   */
  public ManageChatModule_ProvideManageChatInteractorFactory(ManageChatModule module,
      dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
      dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<IManageChatRepository> manageChatRepositoryProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      dagger.internal.Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider,
      dagger.internal.Provider<ContactsFilterFactory> contactsFilterFactoryProvider,
      dagger.internal.Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider,
      dagger.internal.Provider<AddContactsAndRestrictionsToChatUseCase> addContactsAndRestrictionsToChatUseCaseProvider,
      dagger.internal.Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider,
      dagger.internal.Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider,
      dagger.internal.Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider,
      dagger.internal.Provider<RequestAndSaveCompanySmsGroupUseCase> requestAndSaveCompanySmsGroupUseCaseProvider,
      dagger.internal.Provider<RequestAndSaveChannelUseCase> requestAndSaveChannelUseCaseProvider,
      dagger.internal.Provider<ObserveCompanySmsGroupRemovedUseCase> observeCompanySmsGroupRemovedUseCaseProvider,
      dagger.internal.Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider,
      dagger.internal.Provider<ICountryCodeRepository> countryCodeRepositoryProvider,
      dagger.internal.Provider<ObserveCompanySmsGroupUpdatedUseCase> observeCompanySmsGroupUpdatedUseCaseProvider,
      dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
      dagger.internal.Provider<IConnectionStateService> connectionStateServiceProvider,
      dagger.internal.Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider) {
    // These are plain assignments with no null checks and no eager get() calls, so building the
    // factory resolves nothing; a missing or failing binding shows up only when get() runs.
    this.module = module;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.manageChatRepositoryProvider = manageChatRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
    this.contactsFilterFactoryProvider = contactsFilterFactoryProvider;
    this.getOrCreateChatUseCaseProvider = getOrCreateChatUseCaseProvider;
    this.addContactsAndRestrictionsToChatUseCaseProvider = addContactsAndRestrictionsToChatUseCaseProvider;
    this.chatPinStatusRepositoryProvider = chatPinStatusRepositoryProvider;
    this.isSmsEnabledUseCaseProvider = isSmsEnabledUseCaseProvider;
    this.getSingleContactByJidUseCaseProvider = getSingleContactByJidUseCaseProvider;
    this.requestAndSaveCompanySmsGroupUseCaseProvider = requestAndSaveCompanySmsGroupUseCaseProvider;
    this.requestAndSaveChannelUseCaseProvider = requestAndSaveChannelUseCaseProvider;
    this.observeCompanySmsGroupRemovedUseCaseProvider = observeCompanySmsGroupRemovedUseCaseProvider;
    this.setMuteChatUseCaseProvider = setMuteChatUseCaseProvider;
    this.countryCodeRepositoryProvider = countryCodeRepositoryProvider;
    this.observeCompanySmsGroupUpdatedUseCaseProvider = observeCompanySmsGroupUpdatedUseCaseProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.connectionStateServiceProvider = connectionStateServiceProvider;
    this.processChatDeletedEventUseCaseProvider = processChatDeletedEventUseCaseProvider;
  }

  /**
   * Every dependency is resolved into a local before construction, in constructor-parameter order.
   * If any provider throws, the exception propagates, no log line is written and no interactor is
   * created.
   */
  @Override
  public IManageChatInteractor get() {
    // Each local keeps the value from a single get() call, so the interactor receives exactly what
    // was resolved here, even if a provider would return something different on a later call.
    IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
    IChatRepository chatRepository = chatRepositoryProvider.get();
    IManageChatRepository manageChatRepository = manageChatRepositoryProvider.get();
    IContactRepository contactsRepository = contactRepositoryProvider.get();
    IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
    IChatMuteStatusRepository chatMuteStatusRepository = chatMuteStatusRepositoryProvider.get();
    ContactsFilterFactory contactsFilterFactory = contactsFilterFactoryProvider.get();
    GetOrCreateChatUseCase getOrCreateChatUseCase = getOrCreateChatUseCaseProvider.get();
    AddContactsAndRestrictionsToChatUseCase addContactsAndRestrictionsToChatUseCase = addContactsAndRestrictionsToChatUseCaseProvider.get();
    IChatPinStatusRepository chatPinStatusRepository = chatPinStatusRepositoryProvider.get();
    IsSmsEnabledUseCase isSmsEnabledUseCase = isSmsEnabledUseCaseProvider.get();
    GetSingleContactByJidUseCase getSingleContactByJidUseCase = getSingleContactByJidUseCaseProvider.get();
    RequestAndSaveCompanySmsGroupUseCase requestAndSaveCompanySmsGroupUseCase = requestAndSaveCompanySmsGroupUseCaseProvider.get();
    RequestAndSaveChannelUseCase requestAndSaveChannelUseCase = requestAndSaveChannelUseCaseProvider.get();
    ObserveCompanySmsGroupRemovedUseCase observeCompanySmsGroupRemovedUseCase = observeCompanySmsGroupRemovedUseCaseProvider.get();
    SetMuteChatUseCase setMuteChatUseCase = setMuteChatUseCaseProvider.get();
    ICountryCodeRepository countryCodeRepository = countryCodeRepositoryProvider.get();
    ObserveCompanySmsGroupUpdatedUseCase observeCompanySmsGroupUpdatedUseCase = observeCompanySmsGroupUpdatedUseCaseProvider.get();
    INetworkRepository networkRepository = networkRepositoryProvider.get();
    IConnectionStateService connectionStateService = connectionStateServiceProvider.get();
    // This is the last collaborator resolved and also the last constructor argument, which keeps
    // the locals aligned one-to-one with the call below.
    ProcessChatDeletedEventUseCase processChatDeletedEventUseCase = processChatDeletedEventUseCaseProvider.get();
    // The log is written after all twenty-one dependencies have resolved and just before
    // construction, so one debug entry appears per interactor built; the second argument is passed
    // as null.
    module.logger.debug("[ManageChatModule.provideManageChatInteractor]", null);
    // Every argument has a distinct type, so a change to the ManageChatInteractor constructor's
    // parameter order or count fails to compile here rather than miswiring silently. The concrete
    // class is returned behind the IManageChatInteractor interface.
    return new ManageChatInteractor(messagingRepository, chatRepository, manageChatRepository, contactsRepository, appConfigRepository, chatMuteStatusRepository, contactsFilterFactory, getOrCreateChatUseCase, addContactsAndRestrictionsToChatUseCase, chatPinStatusRepository, isSmsEnabledUseCase, getSingleContactByJidUseCase, requestAndSaveCompanySmsGroupUseCase, requestAndSaveChannelUseCase, observeCompanySmsGroupRemovedUseCase, setMuteChatUseCase, countryCodeRepository, observeCompanySmsGroupUpdatedUseCase, networkRepository, connectionStateService, processChatDeletedEventUseCase);
  }
}
