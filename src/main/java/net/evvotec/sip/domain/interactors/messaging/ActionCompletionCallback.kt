package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.functions.Action
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import rx.CompletableEmitter
import rx.functions.Action0

/**
 * Runs [action] on a worker. A failure goes to [subject], so the chain waiting on it ends with the
 * error, unless that chain has [completed] already; the latch is counted down either way.
 */
class ActionCompletionCallback(
    private val action: Action,
    private val latch: CountDownLatch,
    private val subject: BehaviorSubject<Any>,
    private val completed: AtomicBoolean,
    private val emitter: CompletableEmitter
) : Action0 {
    override fun call() {
        try {
            action.run()
        } catch (e: Throwable) {
            if (!completed.get()) subject.onError(e)
        } finally {
            latch.countDown()
        }
    }
}
