/*
 * Builds ChunksCache objects for Dagger: it keeps a provider of ChatChunksDataMapper and, on each
 * get(), takes a mapper from it and hands it to a new ChunksCache, so no cache is reused here.
 */
package net.evvotec.sip.data.datasource.storages.cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.ChatChunksDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChunksCache_Factory implements Factory<ChunksCache> {
    public final Provider<ChatChunksDataMapper> mapperProvider;

    public ChunksCache_Factory(Provider<ChatChunksDataMapper> provider) {
        this.mapperProvider = provider;
    }

    @Override // javax.inject.Provider
    public final ChunksCache get() {
        return new ChunksCache(this.mapperProvider.get());
    }
}
