/*
 * Builds CompanySmsRecentInteractor for Dagger. The four providers are kept from construction.
 * Each get call asks every provider for an instance and constructs a new interactor from them, so
 * this factory never hands the same interactor to two callers.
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
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CompanySmsRecentInteractor_Factory implements Factory<CompanySmsRecentInteractor> {
    /**
     * Kept as providers rather than instances, so each get call asks them again.
     */
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

    public CompanySmsRecentInteractor_Factory(Provider<IMessagingRepository> messagingRepositoryProvider,
        Provider<IChatRepository> chatRepositoryProvider, Provider<IContactRepository> contactRepositoryProvider,
        Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.observeXmppAuthenticationChangesUseCaseProvider = observeXmppAuthenticationChangesUseCaseProvider;
    }

    @Override
    public final CompanySmsRecentInteractor get() {
        // Each provider is asked once, in constructor argument order. If a provider throws, get
        // throws and no interactor is built.
        return new CompanySmsRecentInteractor(messagingRepositoryProvider.get(), chatRepositoryProvider.get(),
            contactRepositoryProvider.get(), observeXmppAuthenticationChangesUseCaseProvider.get());
    }
}
