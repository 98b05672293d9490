/*
 * Dagger factory that constructs ChatPinStatusRepository from a messages data manager and an ITime
 * source, looking both up only when get() runs.
 */
package net.evvotec.sip.data.repository.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.db.IDataManagerMessages;
import net.evvotec.sip.utils.time.ITime;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatPinStatusRepository_Factory implements Factory<ChatPinStatusRepository> {
    public final Provider<IDataManagerMessages> messagesProvider;
    public final Provider<ITime> timeProvider;

    /**
     * Both parameters arrive as dagger.internal.Provider and are kept in javax.inject.Provider
     * fields; from then on only get() is called on them.
     */
    public ChatPinStatusRepository_Factory(dagger.internal.Provider<IDataManagerMessages> messagesProvider,
            dagger.internal.Provider<ITime> timeProvider) {
        this.messagesProvider = messagesProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public ChatPinStatusRepository get() {
        // Each call builds a new repository with freshly requested dependencies.
        return new ChatPinStatusRepository(messagesProvider.get(), timeProvider.get());
    }
}
