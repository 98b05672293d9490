/*
 * Dagger factory that creates a new ChannelSearchInteractor on every get() from four providers:
 * the contact, messaging and chat repositories plus the presence-observing use case.
 */
package net.evvotec.sip.domain.interactors.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChannelSearchInteractor_Factory implements Factory<ChannelSearchInteractor> {
    public final Provider<IChatRepository> chatRepositoryProvider;
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<IMessagingRepository> messagingRepositoryProvider;
    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    /**
     * Parameter order (contacts, messaging, chat, presence) is the exact order passed to the
     * ChannelSearchInteractor constructor in get(). It is not the alphabetical order in which the
     * fields are declared above.
     */
    public ChannelSearchInteractor_Factory(dagger.internal.Provider<IContactRepository> provider, dagger.internal.Provider<IMessagingRepository> provider2, dagger.internal.Provider<IChatRepository> provider3, dagger.internal.Provider<ObservePresenceUseCase> provider4) {
        this.contactRepositoryProvider = provider;
        this.messagingRepositoryProvider = provider2;
        this.chatRepositoryProvider = provider3;
        this.observePresenceUseCaseProvider = provider4;
    }

    @Override
    public ChannelSearchInteractor get() {
        // Each call resolves all four providers anew. Whether they hand back shared instances
        // depends on how those providers were bound, not on this factory.
        return new ChannelSearchInteractor(this.contactRepositoryProvider.get(), this.messagingRepositoryProvider.get(), this.chatRepositoryProvider.get(), this.observePresenceUseCaseProvider.get());
    }
}
