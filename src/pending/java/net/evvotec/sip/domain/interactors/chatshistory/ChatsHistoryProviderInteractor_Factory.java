/*
 * Dagger Factory for ChatsHistoryProviderInteractor, assembled from a recent-requests manager, the
 * messaging repository, a ChatMessagesPreloader, a ChatsHistoryPostProcessor and the contacts
 * cache. The constructor keeps one provider for each, and get() resolves all five and builds a new
 * interactor.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatsHistoryProviderInteractor_Factory implements Factory<ChatsHistoryProviderInteractor> {
  public final Provider<IRecentRequestsManager> recentRequestsManagerProvider;

  public final Provider<IMessagingRepository> messagingRepositoryProvider;

  /**
   * Provides the same types that ChatMessagesPreloader_Factory and
   * ChatsHistoryPostProcessor_Factory produce, so resolving them may in turn resolve those types'
   * own repositories.
   */
  public final Provider<ChatMessagesPreloader> chatMessagesPreloaderProvider;

  public final Provider<ChatsHistoryPostProcessor> chatsHistoryPostProcessorProvider;

  public final Provider<IContactsCacheProvider> contactsCacheProvider;

  /**
   * All five parameters are dagger.internal.Provider and are stored as javax.inject.Provider.
   */
  public ChatsHistoryProviderInteractor_Factory(
      dagger.internal.Provider<IRecentRequestsManager> recentRequestsManagerProvider,
      dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
      dagger.internal.Provider<ChatMessagesPreloader> chatMessagesPreloaderProvider,
      dagger.internal.Provider<ChatsHistoryPostProcessor> chatsHistoryPostProcessorProvider,
      dagger.internal.Provider<IContactsCacheProvider> contactsCacheProvider) {
    this.recentRequestsManagerProvider = recentRequestsManagerProvider;
    this.messagingRepositoryProvider = messagingRepositoryProvider;
    this.chatMessagesPreloaderProvider = chatMessagesPreloaderProvider;
    this.chatsHistoryPostProcessorProvider = chatsHistoryPostProcessorProvider;
    this.contactsCacheProvider = contactsCacheProvider;
  }

  @Override
  public ChatsHistoryProviderInteractor get() {
    // Each call resolves every provider again and yields a distinct interactor.
    return new ChatsHistoryProviderInteractor(recentRequestsManagerProvider.get(), messagingRepositoryProvider.get(), chatMessagesPreloaderProvider.get(), chatsHistoryPostProcessorProvider.get(), contactsCacheProvider.get());
  }
}
