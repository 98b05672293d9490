package net.evvotec.sip.domain.interactors.call

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableCreate
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.service.CallState

interface ICallsInteractor {
    fun observeNetworkState(): Observable<Boolean>
    fun loadContacts(): Single<List<Contact>>
    /**
     * Each update emits the full list of tracked calls, not a change set.
     */
    fun callStatesUpdates(): ObservableCreate<List<CallState>>
    fun normalizeNumber(number: String): String
}
