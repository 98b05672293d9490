/*
 * Produces SetMuteChatUseCaseImpl for Dagger from a chat mute status repository provider and a
 * messaging repository provider. Both are kept unresolved until get() is called.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetMuteChatUseCaseImpl_Factory implements Factory<SetMuteChatUseCaseImpl> {
    public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public SetMuteChatUseCaseImpl_Factory(dagger.internal.Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider,
        dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider) {
        this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
    }

    @Override
    public final SetMuteChatUseCaseImpl get() {
        // The mute status repository is resolved before messaging, in parameter order. Each call
        // builds a new use case, and any sharing of repositories comes from the provider bindings.
        return new SetMuteChatUseCaseImpl(chatMuteStatusRepositoryProvider.get(), messagingRepositoryProvider.get());
    }
}
