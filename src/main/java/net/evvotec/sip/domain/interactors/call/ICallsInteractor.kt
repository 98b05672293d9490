/*
 * Declares call-related data for the presentation layer: connectivity, contacts, the signed-in
 * user's directory entry, a stream of call-state lists that emits on each service update, and
 * number normalization.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableCreate
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.service.CallState

interface ICallsInteractor {
    fun observeNetworkState(): Observable<Boolean>
    fun loadContacts(): Single<List<Contact>>
    /** The signed-in user's directory contact; fails when it is not among the contacts. */
    fun loadCurrentUser(): Single<ActiveDirectoryContact>
    fun callStatesUpdates(): ObservableCreate<List<CallState>>
    fun normalizeNumber(number: String): String
}
