/*
 * Contract for forwarding voicemails: contact search and lookup, the forward action and two Int
 * limits.
 */
package net.evvotec.sip.domain.interactors.fwdvoicemail

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableDefer

interface IForwardVoicemailInteractor {
    fun searchContacts(query: String): Flowable<*>
    fun getAllContacts(): Single<*>
    fun searchContactByNumber(phoneNumber: String): Single<*>
    fun forwardVoicemails2(messageIds: IntArray?, addresses: Array<String?>): CompletableDefer

    /**
     * In the shown implementation, reading this property also starts config polling.
     */
    val refreshAndGetStatus: Int
    val refreshAndGetLimit: Int
}
