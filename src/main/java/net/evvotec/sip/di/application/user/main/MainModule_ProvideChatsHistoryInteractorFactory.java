/*
 * Supplies an IChatsHistoryInteractor to the dependency graph. The constructor stores fourteen
 * providers and a module reference without resolving anything. get() then resolves all fourteen in
 * declaration order and passes them to a new ChatsHistoryInteractor in that same order, so each
 * call yields a separate interactor. Two of the inputs, the company SMS group provider and its
 * events processor, come through plain javax.inject.Provider parameters; the rest arrive as
 * Dagger's own provider type.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.chatshistory.ChatsHistoryInteractor;
import net.evvotec.sip.domain.interactors.chatshistory.IChatsHistoryInteractor;
import net.evvotec.sip.domain.interactors.chatshistory.ICompanySmsGroupEventsProcessor;
import net.evvotec.sip.domain.interactors.chatshistory.ICompanySmsGroupProvider;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase;
import net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase;
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase;

/**
 * get() caches nothing, so any reuse of a single ChatsHistoryInteractor has to come from whatever
 * wraps this factory in the graph.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainModule_ProvideChatsHistoryInteractorFactory implements Factory<IChatsHistoryInteractor> {

    public final MainModule mainModule;

    /**
     * Provider fields are read only in get(). A null supplied to the constructor is not detected
     * until get() dereferences it.
     */
    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    public final Provider<INotificationsRepository> notificationsRepositoryProvider;

    public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

    /**
     * Holds a provider whose value is itself an ICompanySmsGroupProvider. The factory calls get()
     * on this field once per interactor and passes the resulting object along, not the
     * javax.inject.Provider wrapper.
     */
    public final Provider<ICompanySmsGroupProvider> companySmsGroupProviderProvider;

    public final Provider<ICompanySmsGroupEventsProcessor> companySmsGroupEventsProcessorProvider;

    public final Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider;

    public final Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider;

    public final Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider;

    public final Provider<SetMarkAsUnreadSignUseCase> setMarkAsUnreadSignUseCaseProvider;

    public final Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider;

    /**
     * Most parameters are typed as dagger.internal.Provider, which can be assigned to the
     * javax.inject.Provider fields because it is a subtype. The two company SMS parameters take
     * javax.inject.Provider directly, so any implementation of that interface is accepted for
     * them. Nothing is resolved here, so constructing the factory cannot fail on a missing
     * dependency.
     */
    public MainModule_ProvideChatsHistoryInteractorFactory(MainModule mainModule,
            dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<ObservePresenceUseCase> observePresenceUseCaseProvider,
            dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
            dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider,
            dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider,
            dagger.internal.Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider,
            Provider<ICompanySmsGroupProvider> companySmsGroupProviderProvider,
            Provider<ICompanySmsGroupEventsProcessor> companySmsGroupEventsProcessorProvider,
            dagger.internal.Provider<IChatPinStatusRepository> chatPinStatusRepositoryProvider,
            dagger.internal.Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider,
            dagger.internal.Provider<SetMuteChatUseCase> setMuteChatUseCaseProvider,
            dagger.internal.Provider<SetMarkAsUnreadSignUseCase> setMarkAsUnreadSignUseCaseProvider,
            dagger.internal.Provider<ProcessChatDeletedEventUseCase> processChatDeletedEventUseCaseProvider) {
        this.mainModule = mainModule;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.observePresenceUseCaseProvider = observePresenceUseCaseProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.observeXmppAuthenticationChangesUseCaseProvider = observeXmppAuthenticationChangesUseCaseProvider;
        // These two assignments are the only ones whose source parameter is a plain
        // javax.inject.Provider. Changing either parameter to Dagger's provider type would narrow
        // what callers may pass.
        this.companySmsGroupProviderProvider = companySmsGroupProviderProvider;
        this.companySmsGroupEventsProcessorProvider = companySmsGroupEventsProcessorProvider;
        this.chatPinStatusRepositoryProvider = chatPinStatusRepositoryProvider;
        this.getSingleContactByJidUseCaseProvider = getSingleContactByJidUseCaseProvider;
        this.setMuteChatUseCaseProvider = setMuteChatUseCaseProvider;
        this.setMarkAsUnreadSignUseCaseProvider = setMarkAsUnreadSignUseCaseProvider;
        this.processChatDeletedEventUseCaseProvider = processChatDeletedEventUseCaseProvider;
    }

    @Override
    public final IChatsHistoryInteractor get() {
        // Each dependency is requested once per get() call, in declaration order. An exception
        // from any provider ends the call before the interactor is constructed.
        IChatRepository chatRepository = chatRepositoryProvider.get();
        IContactRepository contactRepository = contactRepositoryProvider.get();
        ObservePresenceUseCase observePresenceUseCase = observePresenceUseCaseProvider.get();
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
        INotificationsRepository notificationsRepository = notificationsRepositoryProvider.get();
        ObserveXmppAuthenticationChangesUseCase observeXmppAuthenticationChangesUseCase =
                observeXmppAuthenticationChangesUseCaseProvider.get();
        ICompanySmsGroupProvider companySmsGroupProvider = companySmsGroupProviderProvider.get();
        ICompanySmsGroupEventsProcessor companySmsGroupEventsProcessor = companySmsGroupEventsProcessorProvider.get();
        IChatPinStatusRepository chatPinStatusRepository = chatPinStatusRepositoryProvider.get();
        GetSingleContactByJidUseCase getSingleContactByJidUseCase = getSingleContactByJidUseCaseProvider.get();
        SetMuteChatUseCase setMuteChatUseCase = setMuteChatUseCaseProvider.get();
        SetMarkAsUnreadSignUseCase setMarkAsUnreadSignUseCase = setMarkAsUnreadSignUseCaseProvider.get();
        ProcessChatDeletedEventUseCase processChatDeletedEventUseCase = processChatDeletedEventUseCaseProvider.get();
        // Arguments mirror the fetch order exactly. A new dependency must be inserted here at the
        // position the ChatsHistoryInteractor constructor expects, and keeping the locals in the
        // same order keeps the two lists easy to compare.
        return new ChatsHistoryInteractor(chatRepository, contactRepository, observePresenceUseCase,
                messagingRepository, featuresRepository, notificationsRepository,
                observeXmppAuthenticationChangesUseCase, companySmsGroupProvider, companySmsGroupEventsProcessor,
                chatPinStatusRepository, getSingleContactByJidUseCase, setMuteChatUseCase,
                setMarkAsUnreadSignUseCase, processChatDeletedEventUseCase);
    }
}
