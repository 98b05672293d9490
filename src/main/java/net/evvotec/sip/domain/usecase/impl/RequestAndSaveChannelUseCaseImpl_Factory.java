/*
 * Builds RequestAndSaveChannelUseCaseImpl for Dagger from a messaging repository provider and a
 * chat repository provider. It defers resolving them until get() is called.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RequestAndSaveChannelUseCaseImpl_Factory implements Factory<RequestAndSaveChannelUseCaseImpl> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public RequestAndSaveChannelUseCaseImpl_Factory(dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    @Override
    public final RequestAndSaveChannelUseCaseImpl get() {
        // Both providers are asked again on every call, messaging before chat, and the result is
        // always a new use case. Whether the repositories repeat depends on their bindings.
        return new RequestAndSaveChannelUseCaseImpl(messagingRepositoryProvider.get(), chatRepositoryProvider.get());
    }
}
