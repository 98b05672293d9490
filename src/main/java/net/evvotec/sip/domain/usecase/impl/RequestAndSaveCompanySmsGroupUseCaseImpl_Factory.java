/*
 * Supplies RequestAndSaveCompanySmsGroupUseCaseImpl to Dagger using messaging, chat and contact
 * repository providers. The constructor accepts Dagger's internal Provider type and keeps each one
 * in a field declared as javax.inject.Provider. get() resolves them in that order and passes them
 * positionally to the use case's constructor.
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
public final class RequestAndSaveCompanySmsGroupUseCaseImpl_Factory implements Factory<RequestAndSaveCompanySmsGroupUseCaseImpl> {
    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public RequestAndSaveCompanySmsGroupUseCaseImpl_Factory(
        dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
        dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
    }

    @Override
    public final RequestAndSaveCompanySmsGroupUseCaseImpl get() {
        // A new use case comes back from each call. The three repositories are resolved left to
        // right as messaging, chat, then contact, and the same order must match the use case's
        // parameters.
        return new RequestAndSaveCompanySmsGroupUseCaseImpl(messagingRepositoryProvider.get(), chatRepositoryProvider.get(), contactRepositoryProvider.get());
    }
}
