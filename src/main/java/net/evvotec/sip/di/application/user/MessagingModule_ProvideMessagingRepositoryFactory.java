/*
 * Binds IMessagingRepository to the concrete MessagingRepository supplied by the injected
 * provider. get() resolves it, logs a fixed tag, rejects null and returns the same object under
 * the interface type.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.repository.messaging.MessagingRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvideMessagingRepositoryFactory implements Factory<IMessagingRepository> {

    public final MessagingModule module;

    public final Provider<MessagingRepository> messagingRepositoryProvider;

    public MessagingModule_ProvideMessagingRepositoryFactory(MessagingModule module,
            Provider<MessagingRepository> messagingRepositoryProvider) {
        this.module = module;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
    }

    @Override
    public IMessagingRepository get() {
        MessagingRepository messagingRepository = messagingRepositoryProvider.get();
        module.logger.debug("[MessagingModule.provideMessagingRepository]", null);
        // Throws a NullPointerException if the provider produced null. Otherwise the concrete
        // instance is returned unchanged, so its identity matches what the provider supplied.
        Preconditions.checkNotNullFromProvides(messagingRepository);
        return messagingRepository;
    }
}
