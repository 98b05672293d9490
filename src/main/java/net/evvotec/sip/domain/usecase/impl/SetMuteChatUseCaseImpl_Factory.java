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
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

    public SetMuteChatUseCaseImpl_Factory(Provider<IMessagingRepository> messagingRepositoryProvider,
        Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
    }

    @Override
    public final SetMuteChatUseCaseImpl get() {
        return new SetMuteChatUseCaseImpl(messagingRepositoryProvider.get(), chatMuteStatusRepositoryProvider.get());
    }
}
