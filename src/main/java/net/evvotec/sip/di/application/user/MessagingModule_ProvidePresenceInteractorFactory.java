/*
 * Builds a PresenceInteractor from a contact repository, the presence-observing use case, the
 * messaging repository, the presence-request use case and the use case that checks for the current
 * user's JID. get() resolves the five providers in field order, logs a debug tag through the
 * module, then constructs the interactor with the arguments in that same order. The module is used
 * only for its logger.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.presence.IPresenceInteractor;
import net.evvotec.sip.domain.interactors.messaging.presence.PresenceInteractor;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.domain.usecase.IsCurrentUserJidUseCase;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;
import net.evvotec.sip.domain.usecase.RequestForPresenceUseCase;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvidePresenceInteractorFactory implements Factory<IPresenceInteractor> {

    public final MessagingModule module;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<RequestForPresenceUseCase> requestForPresenceUseCaseProvider;

    public final Provider<IsCurrentUserJidUseCase> isCurrentUserJidUseCaseProvider;

    /**
     * Only the contact repository parameter is a Dagger internal provider. The remaining four are
     * javax.inject providers, and all are stored through that interface.
     */
    public MessagingModule_ProvidePresenceInteractorFactory(MessagingModule module,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            Provider<ObservePresenceUseCase> observePresenceUseCaseProvider,
            Provider<IMessagingRepository> messagingRepositoryProvider,
            Provider<RequestForPresenceUseCase> requestForPresenceUseCaseProvider,
            Provider<IsCurrentUserJidUseCase> isCurrentUserJidUseCaseProvider) {
        this.module = module;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.observePresenceUseCaseProvider = observePresenceUseCaseProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.requestForPresenceUseCaseProvider = requestForPresenceUseCaseProvider;
        this.isCurrentUserJidUseCaseProvider = isCurrentUserJidUseCaseProvider;
    }

    @Override
    public IPresenceInteractor get() {
        // Each lookup runs on every call, so any provider that throws prevents both the log line
        // and the interactor.
        IContactRepository contactRepository = contactRepositoryProvider.get();
        ObservePresenceUseCase observePresenceUseCase = observePresenceUseCaseProvider.get();
        IMessagingRepository messagingRepository = messagingRepositoryProvider.get();
        RequestForPresenceUseCase requestForPresenceUseCase = requestForPresenceUseCaseProvider.get();
        IsCurrentUserJidUseCase isCurrentUserJidUseCase = isCurrentUserJidUseCaseProvider.get();
        // This runs after all five dependencies are in hand, so a logged entry shows that
        // resolution succeeded.
        module.logger.debug("[MessagingModule.providePresenceInteractor]", null);
        // Every get() call yields a new PresenceInteractor. Sharing one instance depends on how
        // this factory is used, not on the factory itself.
        return new PresenceInteractor(contactRepository, observePresenceUseCase, messagingRepository, requestForPresenceUseCase, isCurrentUserJidUseCase);
    }
}
