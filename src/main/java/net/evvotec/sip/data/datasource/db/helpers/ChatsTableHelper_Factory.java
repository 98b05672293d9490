/*
 * Dagger factory that builds a new ChatsTableHelper from the injected Context on every get call.
 * It stores no helper, so any single-instance behaviour comes from the component.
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
public final class ChatsTableHelper_Factory implements Factory<ChatsTableHelper> {
    public final Provider<Context> contextProvider;

    public ChatsTableHelper_Factory(dagger.internal.Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override // javax.inject.Provider
    public final ChatsTableHelper get() {
        // The Context is pulled from its provider at each get, so it is resolved only when a
        // helper is requested.
        return new ChatsTableHelper(this.contextProvider.get());
    }
}
