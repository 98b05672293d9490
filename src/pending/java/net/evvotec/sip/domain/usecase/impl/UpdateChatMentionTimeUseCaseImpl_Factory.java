/*
 * Creates UpdateChatMentionTimeUseCaseImpl for Dagger from a contact repository provider and a
 * chat repository provider. Both are stored unresolved and fetched on each get() call.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateChatMentionTimeUseCaseImpl_Factory implements Factory<UpdateChatMentionTimeUseCaseImpl> {
    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public UpdateChatMentionTimeUseCaseImpl_Factory(dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider) {
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    @Override
    public final UpdateChatMentionTimeUseCaseImpl get() {
        // Contact is resolved before chat, in the use case's parameter order. Each call yields a
        // new instance, and any sharing of the repositories depends on their bindings.
        return new UpdateChatMentionTimeUseCaseImpl(contactRepositoryProvider.get(), chatRepositoryProvider.get());
    }
}
