/*
 * Has the same shape as ContactConfBridgeDaoCallable17: it is typed to a
 * ContactConfBridgeEntity.Response result, yet call() and finalize() both throw
 * NullPointerException.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import java.util.concurrent.Callable

internal class ContactConfBridgeDaoCallable18 : Callable<ContactConfBridgeEntity.Response> {
    @Throws(Exception::class)
    public override fun call(): ContactConfBridgeEntity.Response {
        throw NullPointerException()
    }

    protected fun finalize() {
        throw NullPointerException()
    }
}
