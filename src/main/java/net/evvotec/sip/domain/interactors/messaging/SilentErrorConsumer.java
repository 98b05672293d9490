package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Consumer;

/** Drops the error of a request whose failure the screen doesn't show. */
public final class SilentErrorConsumer implements Consumer<Throwable> {
    public SilentErrorConsumer(int use) {
        // The number only tells the callers' uses apart.
    }

    @Override
    public void accept(Throwable error) {
    }
}
