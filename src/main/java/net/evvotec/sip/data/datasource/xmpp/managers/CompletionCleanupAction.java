package net.evvotec.sip.data.datasource.xmpp.managers;

import org.jivesoftware.smackx.chatstates.ChatState;
import org.jxmpp.jid.Jid;

import rx.functions.Action0;

/**
 * Runs when a received composing state timed out: the sender's timer is dropped and listeners
 * learn that the sender paused.
 */
public final class CompletionCleanupAction implements Action0 {
    private final ChatStateManager manager;
    private final Jid from;
    private final Jid realFrom;

    public CompletionCleanupAction(ChatStateManager manager, Jid from, Jid realFrom, int mode) {
        this.manager = manager;
        this.from = from;
        this.realFrom = realFrom;
    }

    @Override
    public void call() {
        manager.composingTimers.remove(realFrom);
        manager.notifyChatStateListeners(from, realFrom, ChatState.paused);
    }
}
