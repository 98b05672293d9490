package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/** Nothing to do on the end of a request, or with what it hands on. */
public final class NoOpActionConsumer implements Action, Consumer<Object> {
    public NoOpActionConsumer(int use) {
        // The number only tells the callers' uses apart.
    }

    @Override
    public void run() {
    }

    @Override
    public void accept(Object value) {
    }
}
