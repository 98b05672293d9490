/*
 * Supplies RequestAndSaveCompanySmsGroupsUseCaseImpl, the plural-groups use case, to Dagger from
 * messaging, chat and contact repository providers. It mirrors the single-group factory but
 * targets a different class. The providers are stored by the constructor and resolved only inside
 * get().
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RequestAndSaveCompanySmsGroupsUseCaseImpl_Factory implements Factory<RequestAndSaveCompanySmsGroupsUseCaseImpl> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public RequestAndSaveCompanySmsGroupsUseCaseImpl_Factory(
        dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
        dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
    }

    @Override
    public final RequestAndSaveCompanySmsGroupsUseCaseImpl get() {
        // Resolves messaging, then chat, then contact on every call and builds a fresh use case.
        // Sharing of repository instances across calls is decided by each provider's binding, not
        // here.
        return new RequestAndSaveCompanySmsGroupsUseCaseImpl(messagingRepositoryProvider.get(), chatRepositoryProvider.get(), contactRepositoryProvider.get());
    }
}
