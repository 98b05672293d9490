/*
 * Dagger Factory for ChatsHistoryPostProcessor, which combines chat and contact repositories, a
 * contacts cache, a RecentActivitiesFactory and a use case for adding contacts to chats with empty
 * names. The constructor stores a provider per dependency, and get() resolves all five into a new
 * post-processor.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatsHistoryPostProcessor_Factory implements Factory<ChatsHistoryPostProcessor> {
  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  /**
   * This field is itself a Provider whose get() returns an IContactsCacheProvider, so two levels
   * of providing are involved.
   */
  public final Provider<IContactsCacheProvider> contactsCacheProvider;

  public final Provider<RecentActivitiesFactory> recentActivitiesFactoryProvider;

  public final Provider<AddContactsToEmptyNameChatUseCase> addContactsToEmptyNameChatUseCaseProvider;

  /**
   * The first two parameters are dagger.internal.Provider and the last three are
   * javax.inject.Provider, and the fields accept both.
   */
  public ChatsHistoryPostProcessor_Factory(dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      Provider<IContactsCacheProvider> contactsCacheProvider,
      Provider<RecentActivitiesFactory> recentActivitiesFactoryProvider,
      Provider<AddContactsToEmptyNameChatUseCase> addContactsToEmptyNameChatUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.contactsCacheProvider = contactsCacheProvider;
    this.recentActivitiesFactoryProvider = recentActivitiesFactoryProvider;
    this.addContactsToEmptyNameChatUseCaseProvider = addContactsToEmptyNameChatUseCaseProvider;
  }

  @Override
  public ChatsHistoryPostProcessor get() {
    // Arguments follow the post-processor's constructor order, and each call produces a fresh
    // post-processor.
    return new ChatsHistoryPostProcessor(chatRepositoryProvider.get(), contactRepositoryProvider.get(), contactsCacheProvider.get(), recentActivitiesFactoryProvider.get(), addContactsToEmptyNameChatUseCaseProvider.get());
  }
}
