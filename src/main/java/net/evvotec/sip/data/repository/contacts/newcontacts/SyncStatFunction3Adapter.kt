/*
 * Adapts a three-argument Kotlin lambda that produces a SyncStat to RxJava 2's Function3, so it
 * can be passed wherever a combining function of three sources is expected.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.functions.Function3
import net.evvotec.sip.data.model.contact.mobile.SyncStat

class SyncStatFunction3Adapter<T1 : Any, T2 : Any, T3 : Any>(
    private val function: (T1, T2, T3) -> SyncStat,
    private val kind: Int
) : Function3<T1, T2, T3, SyncStat> {

    // Both kinds forward to the wrapped function.
    override fun apply(t1: T1, t2: T2, t3: T3): SyncStat = when (kind) {
        0 -> function(t1, t2, t3)
        else -> function(t1, t2, t3)
    }
}
