/*
 * Dagger factory that builds a new ChatTitleInteractor on each get(). It uses providers for
 * presence observation, presence requests, the chat repository and company SMS group updates.
 */
package net.evvotec.sip.domain.interactors.messaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;
import net.evvotec.sip.domain.usecase.RequestForPresenceUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatTitleInteractor_Factory implements Factory<ChatTitleInteractor> {
    public final Provider<IChatRepository> chatRepositoryProvider;
    public final Provider<ObserveCompanySmsGroupUpdatedUseCase> observeCompanySmsGroupUpdatedUseCaseProvider;
    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;
    public final Provider<RequestForPresenceUseCase> requestForPresenceUseCaseProvider;

    /**
     * The first three dependencies come in as Dagger's internal Provider type and the fourth as a
     * plain javax.inject.Provider. All four are kept as javax.inject.Provider, and their order
     * here is the constructor order used in get().
     */
    public ChatTitleInteractor_Factory(dagger.internal.Provider<ObservePresenceUseCase> provider, dagger.internal.Provider<RequestForPresenceUseCase> provider2, dagger.internal.Provider<IChatRepository> provider3, Provider<ObserveCompanySmsGroupUpdatedUseCase> provider4) {
        this.observePresenceUseCaseProvider = provider;
        this.requestForPresenceUseCaseProvider = provider2;
        this.chatRepositoryProvider = provider3;
        this.observeCompanySmsGroupUpdatedUseCaseProvider = provider4;
    }

    @Override
    public ChatTitleInteractor get() {
        // Providers are queried on every call, so the factory itself keeps no instance.
        return new ChatTitleInteractor(this.observePresenceUseCaseProvider.get(), this.requestForPresenceUseCaseProvider.get(), this.chatRepositoryProvider.get(), this.observeCompanySmsGroupUpdatedUseCaseProvider.get());
    }
}
