/*
 * Dagger factory for ChatChunksRepository that combines a chat-chunk data manager with a chunks
 * cache. get() resolves both providers and constructs a new repository each time it is called.
 */
package net.evvotec.sip.data.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerChatChunks;
import net.evvotec.sip.data.datasource.storages.cache.IChunksCache;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatChunksRepository_Factory implements Factory<ChatChunksRepository> {
    public final Provider<IDataManagerChatChunks> chunksProvider;
    public final Provider<IChunksCache> cacheProvider;

    public ChatChunksRepository_Factory(
            Provider<IDataManagerChatChunks> chunksProvider, Provider<IChunksCache> cacheProvider) {
        this.chunksProvider = chunksProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public ChatChunksRepository get() {
        // The data manager is resolved before the cache, which matches the constructor's parameter
        // order; the two types differ, so swapping them would not compile.
        return new ChatChunksRepository(chunksProvider.get(), cacheProvider.get());
    }
}
