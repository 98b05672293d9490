/*
 * Builds the chat-management repository from two caches, the interacting-chats cache and the
 * manage-chat cache, both drawn from providers when get() runs. The repository receives them in
 * that order as its only collaborators. The ManageChatCache factory in this package makes a new
 * cache per call. Whether this repository and other consumers see the same manage-chat cache
 * therefore depends on how that binding is scoped.
 */
package net.evvotec.sip.di.application.user.managechat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.data.datasource.storages.cache.IManageChatCache;
import net.evvotec.sip.data.repository.messaging.ManageChatRepository;
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageChatModule_ProvideManageChatRepositoryFactory implements Factory<IManageChatRepository> {
  public final ManageChatModule module;

  public final Provider<IInteractingChatsCache> interactingChatsCacheProvider;

  public final Provider<IManageChatCache> manageChatCacheProvider;

  public ManageChatModule_ProvideManageChatRepositoryFactory(ManageChatModule module,
      dagger.internal.Provider<IInteractingChatsCache> interactingChatsCacheProvider,
      dagger.internal.Provider<IManageChatCache> manageChatCacheProvider) {
    this.module = module;
    this.interactingChatsCacheProvider = interactingChatsCacheProvider;
    this.manageChatCacheProvider = manageChatCacheProvider;
  }

  @Override
  public final IManageChatRepository get() {
    // Resolved first, so a failure here stops before the manage-chat cache is requested.
    IInteractingChatsCache interactingChatsCache = interactingChatsCacheProvider.get();
    IManageChatCache manageChatCache = manageChatCacheProvider.get();
    return new ManageChatRepository(interactingChatsCache, manageChatCache);
  }
}
