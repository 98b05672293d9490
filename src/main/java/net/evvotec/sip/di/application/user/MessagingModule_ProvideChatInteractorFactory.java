/*
 * Builds the chat interactor for the dependency graph. The constructor only stores the module and
 * 29 providers, one per dependency, and calls none of them. Each call to get asks every provider
 * in turn, writes one debug line through the module's logger, and passes the results into a new
 * ChatInteractor. Nothing is cached here, so every get yields a fresh interactor and asks every
 * provider again. Whether the dependencies themselves are shared or rebuilt depends on the
 * providers passed in, not on this class.
 */
package net.evvotec.sip.di.application.user;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper;
import net.evvotec.sip.domain.interactors.messaging.ChatInteractor;
import net.evvotec.sip.domain.interactors.messaging.IAttachmentValidator;
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository;
import net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy;
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase;
import net.evvotec.sip.domain.usecase.ApplyParticipantRestrictionsToChatUseCase;
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase;
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase;
import net.evvotec.sip.domain.usecase.GetOrCreateOrRequestChatUseCase;
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase;
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase;
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupRemovedUseCase;
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase;
import net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase;
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase;

/**
 * Both metadata annotations carry no arguments, so no scope and no qualifier is recorded for this
 * binding. Since get never stores what it returns, any reuse of the interactor is up to the code
 * that holds this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChatInteractorFactory implements Factory<IChatInteractor> {
  /**
   * Read on every get call for its logger field, so a null module surfaces as a
   * NullPointerException there rather than in the constructor.
   */
  public final MessagingModule module;

  /**
   * Asked for a Context on every get call, so the factory holds the provider and never a Context
   * of its own.
   */
  public final Provider<Context> contextProvider;

  /**
   * From here to the last field, declaration order matches both the constructor parameters and the
   * ChatInteractor argument list, and keeping the three in step is what puts each value in the
   * right slot.
   */
  public final Provider<IMessagingRepository> messagingRepositoryProvider;

  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<IChatChunksRepositoryProxy> chatChunksRepositoryProxyProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public final Provider<INotificationsRepository> notificationsRepositoryProvider;

  public final Provider<IGlobalStorage> globalStorageProvider;

  public final Provider<IInteractingChatsCache> interactingChatsCacheProvider;

  public final Provider<ILocalFilesRepository> localFilesRepositoryProvider;

  public final Provider<IAttachmentsRepository> attachmentsRepositoryProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<IChatMessageDraftRepository> chatMessageDraftRepositoryProvider;

  public final Provider<IAttachmentValidator> attachmentValidatorProvider;

  public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

  public final Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider;

  /**
   * The use-case providers are interleaved with repository providers rather than grouped, because
   * each sits at the position ChatInteractor expects.
   */
  public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

  public final Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider;

  public final Provider<GetOrCreateOrRequestChatUseCase> getOrCreateOrRequestChatUseCaseProvider;

  public final Provider<AddContactsToEmptyNameChatUseCase> addContactsToEmptyNameChatUseCaseProvider;

  public final Provider<ApplyParticipantRestrictionsToChatUseCase> applyParticipantRestrictionsToChatUseCaseProvider;

  public final Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider;

  public final Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider;

  public final Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider;

  public final Provider<ObserveCompanySmsGroupRemovedUseCase> observeCompanySmsGroupRemovedUseCaseProvider;

  public final Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider;

  public final Provider<GetChatMessageDraftUseCase> getChatMessageDraftUseCaseProvider;

  public final Provider<SetMarkAsUnreadSignUseCase> setMarkAsUnreadSignUseCaseProvider;

  /**
   * The local variable in get is named contactsCache, and its value goes into the 28th argument
   * slot of ChatInteractor.
   */
  public final Provider<IContactsCacheProvider> contactsCacheProvider;

  /**
   * Last in all three ordered lists: field, constructor parameter and ChatInteractor argument.
   */
  public final Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider;

  /**
   * Parameters are typed partly as dagger.internal.Provider and partly as javax.inject.Provider.
   * Storing both kinds in javax.inject.Provider fields compiles only because the former is a
   * subtype of the latter. Adding a dependency means inserting it at the same position here, in
   * the fields, in get and in the ChatInteractor call.
   */
  public MessagingModule_ProvideChatInteractorFactory(MessagingModule module,
      dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
      dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<IChatChunksRepositoryProxy> chatChunksRepositoryProxyProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider,
      dagger.internal.Provider<IGlobalStorage> globalStorageProvider,
      dagger.internal.Provider<IInteractingChatsCache> interactingChatsCacheProvider,
      dagger.internal.Provider<ILocalFilesRepository> localFilesRepositoryProvider,
      dagger.internal.Provider<IAttachmentsRepository> attachmentsRepositoryProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      dagger.internal.Provider<IChatMessageDraftRepository> chatMessageDraftRepositoryProvider,
      dagger.internal.Provider<IAttachmentValidator> attachmentValidatorProvider,
      dagger.internal.Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider,
      dagger.internal.Provider<XmppLibMessageDataMapper> xmppLibMessageDataMapperProvider,
      dagger.internal.Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider,
      Provider<GetOrCreateChatUseCase> getOrCreateChatUseCaseProvider,
      Provider<GetOrCreateOrRequestChatUseCase> getOrCreateOrRequestChatUseCaseProvider,
      Provider<AddContactsToEmptyNameChatUseCase> addContactsToEmptyNameChatUseCaseProvider,
      Provider<ApplyParticipantRestrictionsToChatUseCase> applyParticipantRestrictionsToChatUseCaseProvider,
      dagger.internal.Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider,
      Provider<IsSmsEnabledUseCase> isSmsEnabledUseCaseProvider,
      dagger.internal.Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider,
      Provider<ObserveCompanySmsGroupRemovedUseCase> observeCompanySmsGroupRemovedUseCaseProvider,
      Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider,
      dagger.internal.Provider<GetChatMessageDraftUseCase> getChatMessageDraftUseCaseProvider,
      Provider<SetMarkAsUnreadSignUseCase> setMarkAsUnreadSignUseCaseProvider,
      Provider<IContactsCacheProvider> contactsCacheProvider,
      dagger.internal.Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider) {
    // Plain assignments with no null checks, so a null provider is not noticed here and fails only
    // when get calls it.
    this.module = module;
    this.contextProvider = contextProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatChunksRepositoryProxyProvider = chatChunksRepositoryProxyProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.globalStorageProvider = globalStorageProvider;
    this.interactingChatsCacheProvider = interactingChatsCacheProvider;
    this.localFilesRepositoryProvider = localFilesRepositoryProvider;
    this.attachmentsRepositoryProvider = attachmentsRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.chatMessageDraftRepositoryProvider = chatMessageDraftRepositoryProvider;
    this.attachmentValidatorProvider = attachmentValidatorProvider;
    this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
    this.xmppLibMessageDataMapperProvider = xmppLibMessageDataMapperProvider;
    this.observeXmppAuthenticationChangesUseCaseProvider = observeXmppAuthenticationChangesUseCaseProvider;
    this.getOrCreateChatUseCaseProvider = getOrCreateChatUseCaseProvider;
    this.getOrCreateOrRequestChatUseCaseProvider = getOrCreateOrRequestChatUseCaseProvider;
    this.addContactsToEmptyNameChatUseCaseProvider = addContactsToEmptyNameChatUseCaseProvider;
    this.applyParticipantRestrictionsToChatUseCaseProvider = applyParticipantRestrictionsToChatUseCaseProvider;
    this.chatPinStatusRepositoryProvider = chatPinStatusRepositoryProvider;
    this.isSmsEnabledUseCaseProvider = isSmsEnabledUseCaseProvider;
    this.getSingleContactByJidUseCaseProvider = getSingleContactByJidUseCaseProvider;
    this.observeCompanySmsGroupRemovedUseCaseProvider = observeCompanySmsGroupRemovedUseCaseProvider;
    this.setMuteChatUseCaseProvider = setMuteChatUseCaseProvider;
    this.getChatMessageDraftUseCaseProvider = getChatMessageDraftUseCaseProvider;
    this.setMarkAsUnreadSignUseCaseProvider = setMarkAsUnreadSignUseCaseProvider;
    this.contactsCacheProvider = contactsCacheProvider;
    this.processChatDeletedEventUseCaseProvider = processChatDeletedEventUseCaseProvider;
  }

  /**
   * Resolves dependencies strictly in field order. If any provider throws, the later providers are
   * never asked, no debug line is written and no interactor is built. For example, a failure in
   * the tenth provider, attachmentsRepositoryProvider, leaves the last 19 providers untouched.
   */
  @Override
  public IChatInteractor get() {
    Context context = contextProvider.get();
    IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
    IChatRepository chatRepository = chatRepositoryProvider.get();
    IChatChunksRepositoryProxy chatChunksRepositoryProxy = chatChunksRepositoryProxyProvider.get();
    IContactRepository contactRepository = contactRepositoryProvider.get();
    INotificationsRepository notificationsRepository = notificationsRepositoryProvider.get();
    IGlobalStorage globalStorage = globalStorageProvider.get();
    IInteractingChatsCache interactingChatsCache = interactingChatsCacheProvider.get();
    ILocalFilesRepository localFilesRepository = localFilesRepositoryProvider.get();
    IAttachmentsRepository attachmentsRepository = attachmentsRepositoryProvider.get();
    IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
    IChatMessageDraftRepository chatMessageDraftRepository = chatMessageDraftRepositoryProvider.get();
    IAttachmentValidator attachmentValidator = attachmentValidatorProvider.get();
    IChatMuteStatusRepository chatMuteStatusRepository = chatMuteStatusRepositoryProvider.get();
    XmppLibMessageDataMapper xmppLibMessageDataMapper = xmppLibMessageDataMapperProvider.get();
    ObserveXmppAuthenticationChangesUseCase observeXmppAuthenticationChangesUseCase = observeXmppAuthenticationChangesUseCaseProvider.get();
    GetOrCreateChatUseCase getOrCreateChatUseCase = getOrCreateChatUseCaseProvider.get();
    GetOrCreateOrRequestChatUseCase getOrCreateOrRequestChatUseCase = getOrCreateOrRequestChatUseCaseProvider.get();
    AddContactsToEmptyNameChatUseCase addContactsToEmptyNameChatUseCase = addContactsToEmptyNameChatUseCaseProvider.get();
    ApplyParticipantRestrictionsToChatUseCase applyParticipantRestrictionsToChatUseCase = applyParticipantRestrictionsToChatUseCaseProvider.get();
    IChatPinStatusRepository chatPinStatusRepository = chatPinStatusRepositoryProvider.get();
    IsSmsEnabledUseCase isSmsEnabledUseCase = isSmsEnabledUseCaseProvider.get();
    GetSingleContactByJidUseCase getSingleContactByJidUseCase = getSingleContactByJidUseCaseProvider.get();
    ObserveCompanySmsGroupRemovedUseCase observeCompanySmsGroupRemovedUseCase = observeCompanySmsGroupRemovedUseCaseProvider.get();
    SetMuteChatUseCase setMuteChatUseCase = setMuteChatUseCaseProvider.get();
    GetChatMessageDraftUseCase getChatMessageDraftUseCase = getChatMessageDraftUseCaseProvider.get();
    SetMarkAsUnreadSignUseCase setMarkAsUnreadSignUseCase = setMarkAsUnreadSignUseCaseProvider.get();
    IContactsCacheProvider contactsCache = contactsCacheProvider.get();
    ProcessChatDeletedEventUseCase processChatDeletedEventUseCase = processChatDeletedEventUseCaseProvider.get();
    // Runs only after all 29 providers have returned, so the log line appears only for calls that
    // got that far.
    module.logger.debug("[MessagingModule.provideChatInteractor]", null);
    // Arguments are positional and must follow ChatInteractor's parameter order. Each call returns
    // a new instance.
    return new ChatInteractor(context, messagingRepository, chatRepository, chatChunksRepositoryProxy, contactRepository, notificationsRepository, globalStorage, interactingChatsCache, localFilesRepository, attachmentsRepository, appConfigRepository, chatMessageDraftRepository, attachmentValidator, chatMuteStatusRepository, xmppLibMessageDataMapper, observeXmppAuthenticationChangesUseCase, getOrCreateChatUseCase, getOrCreateOrRequestChatUseCase, addContactsToEmptyNameChatUseCase, applyParticipantRestrictionsToChatUseCase, chatPinStatusRepository, isSmsEnabledUseCase, getSingleContactByJidUseCase, observeCompanySmsGroupRemovedUseCase, setMuteChatUseCase, getChatMessageDraftUseCase, setMarkAsUnreadSignUseCase, contactsCache, processChatDeletedEventUseCase);
  }
}
