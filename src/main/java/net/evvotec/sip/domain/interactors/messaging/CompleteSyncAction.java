/*
 * Runs a wrapped RxJava 2 Action from inside an RxJava 1 Action0 and reports the outcome through
 * shared state: on success it counts the latch down and pushes TRUE into the subject; on failure
 * it sets the failed flag, errors the emitter and then counts down. Because the latch opens on
 * both paths, a thread waiting on it cannot hang on a failed action, and the flag is already set
 * by the time the latch opens after a failure.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.CompletableEmitter;
import rx.functions.Action0;

public final class CompleteSyncAction implements Action0 {
    public final Action action;
    public final CountDownLatch latch;
    public final BehaviorSubject subject;
    public final AtomicBoolean failed;
    public final CompletableEmitter emitter;

    public CompleteSyncAction(Action action, CountDownLatch latch, BehaviorSubject subject, AtomicBoolean failed, CompletableEmitter emitter) {
        this.action = action;
        this.latch = latch;
        this.subject = subject;
        this.failed = failed;
        this.emitter = emitter;
    }

    @Override
    public final void call() {
        try {
            this.action.run();
            this.latch.countDown();
            this.subject.onNext(Boolean.TRUE);
        } catch (Throwable e) {
            this.failed.set(true);
            this.emitter.onError(e);
            this.latch.countDown();
        }
    }
}
