/*
 * Exposes a MessagingRepository as MessagingDispatcherInteractor.IMessagingEventsSupplier. It
 * resolves the repository, logs, null-checks it and returns that same object without wrapping it.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.messaging.MessagingRepository;
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideMessagingEventsSupplierFactory implements Factory<MessagingDispatcherInteractor.IMessagingEventsSupplier> {

    public final MessagingModule module;

    public final Provider<MessagingRepository> messagingRepositoryProvider;

    public MessagingModule_ProvideMessagingEventsSupplierFactory(MessagingModule module,
            Provider<MessagingRepository> messagingRepositoryProvider) {
        this.module = module;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
    }

    @Override
    public MessagingDispatcherInteractor.IMessagingEventsSupplier get() {
        MessagingRepository messagingRepository = messagingRepositoryProvider.get();
        // This writes the same tag as the IMessagingRepository factory, so a log entry alone does
        // not show which of the two types was requested.
        module.logger.debug("[MessagingModule.provideMessagingRepository]", null);
        // A null repository causes Dagger's Preconditions to throw a NullPointerException instead
        // of returning null.
        Preconditions.checkNotNullFromProvides(messagingRepository);
        return messagingRepository;
    }
}
