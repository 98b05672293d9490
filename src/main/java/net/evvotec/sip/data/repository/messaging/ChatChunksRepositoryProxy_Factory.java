/*
 * Dagger factory that wraps whatever IChatChunksRepository its provider yields in a new
 * ChatChunksRepositoryProxy.
 */
package net.evvotec.sip.data.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatChunksRepositoryProxy_Factory implements Factory<ChatChunksRepositoryProxy> {
    public final Provider<IChatChunksRepository> repositoryProvider;

    public ChatChunksRepositoryProxy_Factory(Provider<IChatChunksRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ChatChunksRepositoryProxy get() {
        // The inner repository is fetched when get() runs, so each proxy wraps the instance the
        // provider returns at that moment.
        return new ChatChunksRepositoryProxy(repositoryProvider.get());
    }
}
