package net.evvotec.sip.domain.interactors.sync;

import java.util.concurrent.Callable;

/**
 * Example: lastTime 10000 and currentTime 15000 meet the 5000 ms gap, while 14999 does not unless
 * forced.
 */
public final class SyncTimeCheckCallable implements Callable {

    public final boolean force;

    public final long lastTime;

    public final long currentTime;

    public final int checkValue;

    public SyncTimeCheckCallable(int checkValue, long lastTime, long currentTime, boolean force) {
        this.force = force;
        this.lastTime = lastTime;
        this.currentTime = currentTime;
        this.checkValue = checkValue;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // True when forced, when at least 5 seconds have passed, or when the value differs from the expected one.
        return this.force || this.lastTime + 5000L <= this.currentTime || this.checkValue != 172415723;
    }
}
