/*
 * Dagger factory that creates a fresh ChatChunksTableHelper from the injected Context each time
 * get is called. It keeps no instance of its own, so reuse depends on the surrounding component.
 */
package net.evvotec.sip.data.datasource.db.helpers;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatChunksTableHelper_Factory implements Factory<ChatChunksTableHelper> {
    public final Provider<Context> contextProvider;

    public ChatChunksTableHelper_Factory(dagger.internal.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public final ChatChunksTableHelper get() {
        // The Context provider is asked at each get rather than at construction, which defers
        // resolving it until a helper is needed.
        return new ChatChunksTableHelper(this.contextProvider.get());
    }
}
