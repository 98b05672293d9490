/*
 * Produces ObserveXmppAuthenticationChangesUseCaseImpl for Dagger from a single stored messaging
 * repository provider, resolved each time get() is called.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveXmppAuthenticationChangesUseCaseImpl_Factory implements Factory<ObserveXmppAuthenticationChangesUseCaseImpl> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public ObserveXmppAuthenticationChangesUseCaseImpl_Factory(
        Provider<IMessagingRepository> messagingRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
    }

    @Override
    public final ObserveXmppAuthenticationChangesUseCaseImpl get() {
        // A new use case is built on every call. Whether it shares its repository with earlier
        // instances depends only on the provider's binding.
        return new ObserveXmppAuthenticationChangesUseCaseImpl(messagingRepositoryProvider.get());
    }
}
