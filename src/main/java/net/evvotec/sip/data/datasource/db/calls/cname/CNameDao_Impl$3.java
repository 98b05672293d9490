package net.evvotec.sip.data.datasource.db.calls.cname;

import java.util.concurrent.Callable;

// Not used; both methods only throw.
class CNameDao_Impl$3 implements Callable {
    @Override
    public final Object call() {
        // Throwing null raises a NullPointerException on every call.
        throw null;
    }

    @Override
    public final void finalize() {
        throw null;
    }
}
