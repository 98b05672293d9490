/*
 * Callable that returns a new, empty ArrayList on every call, so no two callers share one list.
 */
package net.evvotec.sip.domain.interactors.chatshistory;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EmptyListCallable implements Callable {

    @Override
    public final Object call() {
        return new ArrayList();
    }
}
