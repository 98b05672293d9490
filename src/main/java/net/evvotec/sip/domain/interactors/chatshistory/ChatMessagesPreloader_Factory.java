/*
 * Dagger Factory for ChatMessagesPreloader, which draws on chat, messaging, app-config and contact
 * repositories. The constructor stores a provider for each, and get() resolves all four and hands
 * them to a new preloader in constructor order.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatMessagesPreloader_Factory implements Factory<ChatMessagesPreloader> {
  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<IMessagingRepository> messagingRepositoryProvider;

  public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  /**
   * All four parameters are dagger.internal.Provider and are kept in javax.inject.Provider fields,
   * so get() needs only their common get() method.
   */
  public ChatMessagesPreloader_Factory(dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
      dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
    this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public ChatMessagesPreloader get() {
    // Nothing is cached here, so each call builds a fresh preloader. Whether preloaders share
    // repositories depends on the providers' scopes.
    return new ChatMessagesPreloader(chatRepositoryProvider.get(), messagingRepositoryProvider.get(), appConfigRepositoryProvider.get(), contactRepositoryProvider.get());
  }
}
