/*
 * Dagger factory that constructs a new PresenceStatusSelectionInteractor on every get() from a
 * messaging repository provider and a presence repository provider.
 */
package net.evvotec.sip.domain.interactors.messaging;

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
public final class PresenceStatusSelectionInteractor_Factory implements Factory<PresenceStatusSelectionInteractor> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;
    public final Provider<IPresenceRepository> presenceRepositoryProvider;

    /**
     * The order is messaging, then presence, both here and in the constructor call in get().
     */
    public PresenceStatusSelectionInteractor_Factory(dagger.internal.Provider<IMessagingRepository> provider, dagger.internal.Provider<IPresenceRepository> provider2) {
        this.messagingRepositoryProvider = provider;
        this.presenceRepositoryProvider = provider2;
    }

    @Override
    public PresenceStatusSelectionInteractor get() {
        // Both providers are queried on each call, so the factory itself holds no interactor.
        return new PresenceStatusSelectionInteractor(this.messagingRepositoryProvider.get(), this.presenceRepositoryProvider.get());
    }
}
