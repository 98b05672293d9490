/*
 * Builds SetMarkAsUnreadSignUseCaseImpl for Dagger from providers of the mark-as-unread sign
 * repository, the messaging repository and the chat repository. It stores them at construction and
 * resolves all three in get().
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SetMarkAsUnreadSignUseCaseImpl_Factory implements Factory<SetMarkAsUnreadSignUseCaseImpl> {
    /**
     * This provider comes first both here and as the use case's first constructor argument. Order
     * matters because the arguments are passed positionally.
     */
    public final Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider;

    public final Provider<IMessagingRepository> messagingRepositoryProvider;

    public final Provider<IChatRepository> chatRepositoryProvider;

    public SetMarkAsUnreadSignUseCaseImpl_Factory(
        dagger.internal.Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider,
        dagger.internal.Provider<IMessagingRepository> messagingRepositoryProvider,
        dagger.internal.Provider<IChatRepository> chatRepositoryProvider) {
        this.chatMarkAsUnreadSignRepositoryProvider = chatMarkAsUnreadSignRepositoryProvider;
        this.messagingRepositoryProvider = messagingRepositoryProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    @Override
    public final SetMarkAsUnreadSignUseCaseImpl get() {
        // Resolves the sign repository, then messaging, then chat on every call, and returns a new
        // use case each time.
        return new SetMarkAsUnreadSignUseCaseImpl(chatMarkAsUnreadSignRepositoryProvider.get(), messagingRepositoryProvider.get(), chatRepositoryProvider.get());
    }
}
