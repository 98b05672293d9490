/*
 * Dagger Factory for ChatsMarkAsUnreadSignsProvider, built from a single repository of
 * mark-as-unread signs. The constructor keeps that repository's provider, and get() uses it.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatsMarkAsUnreadSignsProvider_Factory implements Factory<ChatsMarkAsUnreadSignsProvider> {
  public final Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider;

  public ChatsMarkAsUnreadSignsProvider_Factory(
      dagger.internal.Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider) {
    this.chatMarkAsUnreadSignRepositoryProvider = chatMarkAsUnreadSignRepositoryProvider;
  }

  @Override
  public ChatsMarkAsUnreadSignsProvider get() {
    // Builds a new ChatsMarkAsUnreadSignsProvider on each call, given whatever repository the
    // provider returns at that moment.
    return new ChatsMarkAsUnreadSignsProvider(chatMarkAsUnreadSignRepositoryProvider.get());
  }
}
