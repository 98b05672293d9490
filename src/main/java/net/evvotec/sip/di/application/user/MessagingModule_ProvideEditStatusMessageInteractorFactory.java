/*
 * Builds an EditStatusMessageInteractor from a messaging repository, a presence repository and a
 * use case that observes XMPP authentication changes. The constructor only stores the module and
 * the three providers. Nothing is resolved until get() runs, and then each provider is asked for
 * its value. The module reference is kept but never read.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.EditStatusMessageInteractor;
import net.evvotec.sip.domain.interactors.messaging.IEditStatusMessageInteractor;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository;
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideEditStatusMessageInteractorFactory implements Factory<IEditStatusMessageInteractor> {

    public final MessagingModule module;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IPresenceRepository> presenceRepositoryProvider;

    public final Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider;

    /**
     * The parameters are typed as Dagger's internal Provider but stored in javax.inject.Provider
     * fields, which compiles only because the internal type is assignable to that interface.
     */
    public MessagingModule_ProvideEditStatusMessageInteractorFactory(MessagingModule module,
            dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
            dagger.internal.Provider<IPresenceRepository> presenceRepositoryProvider,
            dagger.internal.Provider<ObserveXmppAuthenticationChangesUseCase> observeXmppAuthenticationChangesUseCaseProvider) {
        this.module = module;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.presenceRepositoryProvider = presenceRepositoryProvider;
        this.observeXmppAuthenticationChangesUseCaseProvider = observeXmppAuthenticationChangesUseCaseProvider;
    }

    @Override
    public IEditStatusMessageInteractor get() {
        // Dependencies are resolved in field order. Whether each provider hands back a shared or a
        // fresh instance depends on its own binding, not on this class.
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        IPresenceRepository presenceRepository = presenceRepositoryProvider.get();
        ObserveXmppAuthenticationChangesUseCase observeXmppAuthenticationChangesUseCase = observeXmppAuthenticationChangesUseCaseProvider.get();
        // No instance is cached here, so every get() call constructs a separate interactor around
        // whatever the providers returned.
        return new EditStatusMessageInteractor(messagingRepository, presenceRepository, observeXmppAuthenticationChangesUseCase);
    }
}
