/*
 * Supplies an IFastReplyInteractor by building a FastReplyInteractor from four collaborators: a
 * chat repository, a messaging connection repository, an XMPP messages repository and a
 * notifications repository. Each one comes from its own provider. The constructor stores the
 * providers without calling them, so dependency lookup is deferred until get(). The module is held
 * but not used in building the result.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.FastReplyInteractor;
import net.evvotec.sip.domain.interactors.messaging.IFastReplyInteractor;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository;
import net.evvotec.sip.domain.repository.messaging.IXmppMessagesRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideFastReplyInteractorFactory implements Factory<IFastReplyInteractor> {

    public final MessagingModule module;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IMessagingConnectionRepository> messagingConnectionRepositoryProvider;

    public final Provider<IXmppMessagesRepository> xmppMessagesRepositoryProvider;

    public final Provider<INotificationsRepository> notificationsRepositoryProvider;

    /**
     * Parameter types are mixed: chat and notifications arrive as Dagger internal providers, and
     * the other two as plain javax.inject providers. All four are stored through the
     * javax.inject.Provider interface.
     */
    public MessagingModule_ProvideFastReplyInteractorFactory(MessagingModule module,
            dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
            Provider<IMessagingConnectionRepository> messagingConnectionRepositoryProvider,
            Provider<IXmppMessagesRepository> xmppMessagesRepositoryProvider,
            dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider) {
        this.module = module;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.messagingConnectionRepositoryProvider = messagingConnectionRepositoryProvider;
        this.xmppMessagesRepositoryProvider = xmppMessagesRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    }

    @Override
    public IFastReplyInteractor get() {
        // The four lookups run in the same order as the constructor arguments below. A provider
        // that throws stops the build before any interactor exists.
        IChatRepository chatRepository = chatRepositoryProvider.get();
        IMessagingConnectionRepository messagingConnectionRepository = messagingConnectionRepositoryProvider.get();
        IXmppMessagesRepository xmppMessagesRepository = xmppMessagesRepositoryProvider.get();
        INotificationsRepository notificationsRepository = notificationsRepositoryProvider.get();
        // A new FastReplyInteractor is created on each call. Two calls give two interactors, even
        // if the providers return the same repository objects.
        return new FastReplyInteractor(chatRepository, messagingConnectionRepository, xmppMessagesRepository, notificationsRepository);
    }
}
