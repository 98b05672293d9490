/*
 * Creates RequestForPresenceUseCaseImpl for Dagger from two repository providers and a provider of
 * another use case, ObserveXmppAuthenticationChangesUseCase. So building this use case also
 * resolves that dependency, on each get() call.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository;
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RequestForPresenceUseCaseImpl_Factory implements Factory<RequestForPresenceUseCaseImpl> {
    public final Provider<IPresenceRepository> presenceRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    /**
     * Holds a use case rather than a repository. What it yields is whatever implementation is
     * bound to ObserveXmppAuthenticationChangesUseCase in the graph.
     */
    public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

    public RequestForPresenceUseCaseImpl_Factory(Provider<IPresenceRepository> presenceRepositoryProvider,
        Provider<IMessagingRepository> messagingRepositoryProvider,
        Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider) {
        this.presenceRepositoryProvider = presenceRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.observeXmppAuthenticationChangesUseCaseProvider = observeXmppAuthenticationChangesUseCaseProvider;
    }

    @Override
    public final RequestForPresenceUseCaseImpl get() {
        // The resolve order is presence, messaging, then the authentication use case. The
        // constructor call afterwards takes messaging before presence, so the locals keep the
        // resolve order distinct from the parameter order.
        IPresenceRepository presenceRepository = presenceRepositoryProvider.get();
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        ObserveXmppAuthenticationChangesUseCase observeXmppAuthenticationChangesUseCase = observeXmppAuthenticationChangesUseCaseProvider.get();
        // Messaging and presence appear here swapped relative to the resolve order above. The
        // authentication-changes use case stays last in both.
        return new RequestForPresenceUseCaseImpl(messagingRepository, presenceRepository, observeXmppAuthenticationChangesUseCase);
    }
}
