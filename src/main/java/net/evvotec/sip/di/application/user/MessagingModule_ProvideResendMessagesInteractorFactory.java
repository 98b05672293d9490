/*
 * Assembles an IResendMessagesInteractor for Dagger from four repositories: chats, messaging
 * connection, XMPP messages and contacts. Each get() call pulls one value from each provider in
 * turn. It passes them, in that same order, to a new ResendMessagesInteractor. No instance is
 * cached here, so every request yields a separate interactor.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.IResendMessagesInteractor;
import net.evvotec.sip.domain.interactors.messaging.ResendMessagesInteractor;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository;
import net.evvotec.sip.domain.repository.messaging.IXmppMessagesRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideResendMessagesInteractorFactory implements Factory<IResendMessagesInteractor> {
  public final MessagingModule module;

  /**
   * Chat repository dependency; becomes the first constructor argument of the interactor.
   */
  public final Provider<IChatRepository> chatRepositoryProvider;

  /**
   * Connection repository; second constructor argument.
   */
  public final Provider<IMessagingConnectionRepository> messagingConnectionRepositoryProvider;

  /**
   * XMPP message repository; third constructor argument.
   */
  public final Provider<IXmppMessagesRepository> xmppMessagesRepositoryProvider;

  /**
   * Contact repository; fourth and last constructor argument.
   */
  public final Provider<IContactRepository> contactRepositoryProvider;

  public MessagingModule_ProvideResendMessagesInteractorFactory(MessagingModule module,
      dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      Provider<IMessagingConnectionRepository> messagingConnectionRepositoryProvider,
      Provider<IXmppMessagesRepository> xmppMessagesRepositoryProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messagingConnectionRepositoryProvider = messagingConnectionRepositoryProvider;
    this.xmppMessagesRepositoryProvider = xmppMessagesRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public IResendMessagesInteractor get() {
    // The providers are queried in this fixed order, and the values go to the constructor in that
    // same order. If one provider throws, the later ones are not asked and no interactor is built.
    IChatRepository chatRepository = chatRepositoryProvider.get();
    IMessagingConnectionRepository messagingConnectionRepository = messagingConnectionRepositoryProvider.get();
    IXmppMessagesRepository xmppMessagesRepository = xmppMessagesRepositoryProvider.get();
    IContactRepository contactRepository = contactRepositoryProvider.get();
    return new ResendMessagesInteractor(chatRepository, messagingConnectionRepository, xmppMessagesRepository, contactRepository);
  }
}
