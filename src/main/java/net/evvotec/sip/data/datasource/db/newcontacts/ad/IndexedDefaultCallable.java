/*
 * Callable whose result depends on the index fixed at construction. Indexes 0 through 5 each
 * return a new empty ArrayList, so no two calls share a list. Any other index, negatives included,
 * returns the current wall-clock time in milliseconds as a Long.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.ad;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IndexedDefaultCallable implements Callable {
    public final int index;

    public IndexedDefaultCallable(int index) {
        this.index = index;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.index) {
            case 0:
                return new ArrayList();
            case 1:
                return new ArrayList();
            case 2:
                return new ArrayList();
            case 3:
                return new ArrayList();
            case 4:
                return new ArrayList();
            case 5:
                return new ArrayList();
            default:
                return Long.valueOf(System.currentTimeMillis());
        }
    }
}
