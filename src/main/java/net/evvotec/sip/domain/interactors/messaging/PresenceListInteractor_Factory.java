/*
 * Dagger factory that creates a new PresenceListInteractor on each get(). Its dependencies are the
 * contact repository, the XMPP authentication-change use case and the presence use case.
 */
package net.evvotec.sip.domain.interactors.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PresenceListInteractor_Factory implements Factory<PresenceListInteractor> {
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;
    public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

    /**
     * The constructor takes contacts, authentication changes and presence in that order, which is
     * also the order handed to PresenceListInteractor in get(). The fields are declared in a
     * different order.
     */
    public PresenceListInteractor_Factory(dagger.internal.Provider<IContactRepository> provider, dagger.internal.Provider<ObserveXmppAuthenticationChangesUseCase> provider2, dagger.internal.Provider<ObservePresenceUseCase> provider3) {
        this.contactRepositoryProvider = provider;
        this.observeXmppAuthenticationChangesUseCaseProvider = provider2;
        this.observePresenceUseCaseProvider = provider3;
    }

    @Override
    public PresenceListInteractor get() {
        // All three providers are asked again on every call; the factory keeps no instance.
        return new PresenceListInteractor(this.contactRepositoryProvider.get(), this.observeXmppAuthenticationChangesUseCaseProvider.get(), this.observePresenceUseCaseProvider.get());
    }
}
