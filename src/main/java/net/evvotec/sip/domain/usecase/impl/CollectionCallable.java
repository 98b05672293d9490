/*
 * Wraps a collection fixed at construction so that every call of this Callable returns that same
 * reference, with no copy.
 */
package net.evvotec.sip.domain.usecase.impl;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectionCallable implements Callable {
    public final Collection collection;

    public CollectionCallable(Collection collection) {
        this.collection = collection;
    }

    @Override
    public final Object call() {
        return this.collection;
    }
}
