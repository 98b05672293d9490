package net.evvotec.sip.data.datasource.xmpp.managers;

import org.jivesoftware.smackx.chatstates.ChatState;
import org.jxmpp.jid.Jid;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.CompletableEmitter;
import rx.functions.Action0;

/**
 * Runs when a received composing state timed out: the sender's timer is dropped and listeners
 * learn that the sender paused. Built with a latch, it ends a chain that waits on a scheduled
 * action instead: the chain is marked completed (so a later failure of the action is not
 * reported), the action is waited for, then the emitter completes.
 */
public final class CompletionCleanupAction implements Action0 {
    private final ChatStateManager manager;
    private final Jid from;
    private final Jid realFrom;
    private final CountDownLatch latch;
    private final AtomicBoolean completed;
    private final CompletableEmitter emitter;

    public CompletionCleanupAction(ChatStateManager manager, Jid from, Jid realFrom, int mode) {
        this.manager = manager;
        this.from = from;
        this.realFrom = realFrom;
        this.latch = null;
        this.completed = null;
        this.emitter = null;
    }

    public CompletionCleanupAction(CountDownLatch latch, AtomicBoolean completed, CompletableEmitter emitter, int mode) {
        this.manager = null;
        this.from = null;
        this.realFrom = null;
        this.latch = latch;
        this.completed = completed;
        this.emitter = emitter;
    }

    @Override
    public void call() {
        if (latch != null) {
            completed.set(true);
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            emitter.onCompleted();
            return;
        }
        manager.composingTimers.remove(realFrom);
        manager.notifyChatStateListeners(from, realFrom, ChatState.paused);
    }
}
