/*
 * A Callable<Unit> whose call() and finalize() each throw NullPointerException, so running it
 * never completes normally.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import java.util.concurrent.Callable

internal class ContactConfBridgeDaoCallable10 : Callable<Unit> {
    @Throws(Exception::class)
    public override fun call(): Unit {
        throw NullPointerException()
    }

    protected fun finalize() {
        throw NullPointerException()
    }
}
