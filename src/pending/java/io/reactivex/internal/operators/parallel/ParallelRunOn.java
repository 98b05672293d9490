/*
 * Subscriber classes for a parallel flowable operator. BaseRunOnSubscriber is at once the upstream
 * subscriber, the downstream Subscription and a Runnable. It uses its own AtomicInteger value as a
 * counter so that, of several concurrent signals, only the one raising it from zero proceeds. Both
 * subclasses keep the upstream Subscription once SubscriptionHelper.g accepts it.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T>
{
    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T>
    {
        @Override
        public final void l(Subscription subscription) {
            if (SubscriptionHelper.g(this.f, subscription)) {
                this.f = subscription;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T>
    {
        @Override
        public final void l(Subscription subscription) {
            if (SubscriptionHelper.g(this.f, subscription)) {
                this.f = subscription;
                throw null;
            }
        }

        @Override
        public final void run() {
            throw null;
        }
    }

    /**
     * onComplete and onError set s, and every later signal checks it. cancel sets X, and A holds
     * the error passed to onError.
     */
    public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription, Runnable
    {
        public Throwable A;
        public volatile boolean X;
        public int Y;
        public Subscription f;
        public volatile boolean s;

        @Override
        public final void cancel() {
            // The X check makes repeated cancel calls return without touching upstream again.
            if (!this.X) {
                this.X = true;
                this.f.cancel();
                throw null;
            }
        }

        @Override
        public final void onComplete() {
            if (this.s) {
                return;
            }
            this.s = true;
            // getAndIncrement returns the prior value, so only the caller that finds 0 continues,
            // while others just add to the count.
            if (this.getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onError(final Throwable error) {
            // An error arriving after termination is not stored and goes to RxJavaPlugins.b
            // instead.
            if (this.s) {
                RxJavaPlugins.b(error);
                return;
            }
            // A is written before the volatile s, so a thread that reads s as true also sees A.
            this.A = error;
            this.s = true;
            if (this.getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override
        public final void onNext(final T item) {
            if (!this.s) {
                throw null;
            }
        }

        @Override
        public final void request(final long count) {
            if (SubscriptionHelper.f(count)) {
                BackpressureHelper.a(null, count);
                if (this.getAndIncrement() == 0) {
                    throw null;
                }
            }
        }
    }

    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {}
}
