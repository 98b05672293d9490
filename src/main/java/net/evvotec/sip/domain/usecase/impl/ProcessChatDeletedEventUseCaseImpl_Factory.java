/*
 * Creates ProcessChatDeletedEventUseCaseImpl for Dagger from three repository providers: chat,
 * chat mute status and chat mark-as-unread sign. The constructor keeps the providers unresolved.
 * get() resolves all three and hands them to a fresh use case, so a maintainer changing the use
 * case's constructor must keep this argument list in the same order.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProcessChatDeletedEventUseCaseImpl_Factory implements Factory<ProcessChatDeletedEventUseCaseImpl> {
    /**
     * Field order matches both the constructor parameters and the arguments passed in get().
     */
    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;

    public final Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider;

    public ProcessChatDeletedEventUseCaseImpl_Factory(Provider<IChatRepository> chatRepositoryProvider,
        Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider,
        Provider<IChatMarkAsUnreadSignRepository> chatMarkAsUnreadSignRepositoryProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
        this.chatMarkAsUnreadSignRepositoryProvider = chatMarkAsUnreadSignRepositoryProvider;
    }

    @Override
    public final ProcessChatDeletedEventUseCaseImpl get() {
        // Arguments are evaluated left to right, so the chat provider is resolved first, then mute
        // status, then mark-as-unread. Each get() call yields a separate use case instance.
        return new ProcessChatDeletedEventUseCaseImpl(chatRepositoryProvider.get(), chatMuteStatusRepositoryProvider.get(), chatMarkAsUnreadSignRepositoryProvider.get());
    }
}
