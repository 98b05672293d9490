package net.evvotec.sip.utils.concurrent

import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class Mutex {
    val semaphore: Semaphore = Semaphore(1)
    val pending: AtomicBoolean = AtomicBoolean(false)

    // Releases the permit only if the lock is currently marked as held.
    fun unlock() {
        if (pending.compareAndSet(true, false)) {
            // Without this check, release() could push the semaphore above its single permit.
            if (semaphore.availablePermits() == 0) {
                semaphore.release()
            }
        }
    }
}
