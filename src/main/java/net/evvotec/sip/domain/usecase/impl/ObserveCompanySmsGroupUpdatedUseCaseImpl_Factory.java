/*
 * Builds ObserveCompanySmsGroupUpdatedUseCaseImpl instances for Dagger from a messaging repository
 * provider and a chat repository provider. The constructor only stores the two providers, and
 * nothing is resolved until get() runs.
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
public final class ObserveCompanySmsGroupUpdatedUseCaseImpl_Factory implements Factory<ObserveCompanySmsGroupUpdatedUseCaseImpl> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public ObserveCompanySmsGroupUpdatedUseCaseImpl_Factory(dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    @Override
    public final ObserveCompanySmsGroupUpdatedUseCaseImpl get() {
        // Each call asks both providers again and returns a new use case. Whether the repositories
        // inside are shared between calls depends on how those providers are bound. Messaging is
        // resolved before chat, matching the constructor's parameter order.
        return new ObserveCompanySmsGroupUpdatedUseCaseImpl(messagingRepositoryProvider.get(), chatRepositoryProvider.get());
    }
}
