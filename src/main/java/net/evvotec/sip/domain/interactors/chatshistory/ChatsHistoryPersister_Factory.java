/*
 * Supplies ChatsHistoryPersister instances for dependency injection. The two repository providers
 * are kept from construction, and each get() call asks both providers for their current instances
 * and builds a new persister from them.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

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
public final class ChatsHistoryPersister_Factory implements Factory<ChatsHistoryPersister> {
    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public ChatsHistoryPersister_Factory(Provider<IChatRepository> chatRepositoryProvider,
        Provider<IContactRepository> contactRepositoryProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
    }

    @Override
    public final ChatsHistoryPersister get() {
        // A new persister is built on every call, and whether it shares its repositories with
        // other objects depends only on what the providers return.
        return new ChatsHistoryPersister(chatRepositoryProvider.get(), contactRepositoryProvider.get());
    }
}
