/*
 * Cancellable that unsubscribes a held RxJava 1 subscription when cancel is called.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl;

import rx.Subscription;
import rx.functions.Cancellable;

public final class SubscriptionCancellable implements Cancellable {
    // Selects the merged lambda body; every variant does the same unsubscribe.
    public final int kind;
    public final Subscription subscription;

    public SubscriptionCancellable(int kind, Subscription subscription) {
        this.kind = kind;
        this.subscription = subscription;
    }

    @Override
    public final void cancel() {
        Subscription subscription = this.subscription;
        switch (this.kind) {
            case 0:
                // The isUnsubscribed check skips an already ended subscription. A second cancel
                // call therefore does nothing.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                return;
            default:
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                return;
        }
    }
}
