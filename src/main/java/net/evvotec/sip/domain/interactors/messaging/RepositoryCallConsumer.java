package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Consumer;

/**
 * Each call sends the chat state for this chat as its message is marked seen; the flag is whether the chat is a group.
 */
public final class RepositoryCallConsumer implements Consumer {
    public final boolean active;
    public final String chatJid;
    public final ChatInteractor interactor;
    public final String threadId;

    public RepositoryCallConsumer(ChatInteractor chatInteractor, boolean active, String chatJid, String threadId) {
        this.interactor = chatInteractor;
        this.active = active;
        this.chatJid = chatJid;
        this.threadId = threadId;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        this.interactor.messagingRepository.sendChatState(this.active, this.chatJid, this.threadId);
    }
}
