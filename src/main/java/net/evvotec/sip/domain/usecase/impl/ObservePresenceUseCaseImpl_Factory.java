/*
 * Supplies ObservePresenceUseCaseImpl to Dagger by resolving a presence repository and a messaging
 * repository from the providers stored at construction, once per get() call, and passing both to a
 * new use case.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObservePresenceUseCaseImpl_Factory implements Factory<ObservePresenceUseCaseImpl> {
    public final Provider<IPresenceRepository> presenceRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public ObservePresenceUseCaseImpl_Factory(Provider<IPresenceRepository> presenceRepositoryProvider,
        Provider<IMessagingRepository> messagingRepositoryProvider) {
        this.presenceRepositoryProvider = presenceRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
    }

    @Override
    public final ObservePresenceUseCaseImpl get() {
        // The locals fix the resolve order as presence first, then messaging. The constructor
        // below takes them in the reverse order, messaging first. If the two arguments are ever
        // reordered, keep each value matched to its parameter type rather than to the order of
        // these lines.
        IPresenceRepository presenceRepository = presenceRepositoryProvider.get();
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        return new ObservePresenceUseCaseImpl(messagingRepository, presenceRepository);
    }
}
