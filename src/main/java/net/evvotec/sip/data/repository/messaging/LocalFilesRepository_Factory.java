/*
 * Dagger factory that builds LocalFilesRepository from an Android Context and the messages data
 * manager, putting off both lookups until get() runs.
 */
package net.evvotec.sip.data.repository.messaging;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalFilesRepository_Factory implements Factory<LocalFilesRepository> {
    public final Provider<Context> contextProvider;
    public final Provider<IDataManagerMessages> messagesProvider;

    /**
     * The Context provider is typed as dagger.internal.Provider while the messages provider is
     * javax.inject.Provider; both are kept in javax.inject.Provider fields.
     */
    public LocalFilesRepository_Factory(dagger.internal.Provider<Context> contextProvider,
            Provider<IDataManagerMessages> messagesProvider) {
        this.contextProvider = contextProvider;
        this.messagesProvider = messagesProvider;
    }

    @Override
    public LocalFilesRepository get() {
        // The Context is requested anew on each call, so every repository gets whichever Context
        // the binding supplies at that moment.
        return new LocalFilesRepository(contextProvider.get(), messagesProvider.get());
    }
}
