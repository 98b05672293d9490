/*
 * Supplies call-related data to the presentation layer: internet availability, the full contact
 * list, the signed-in user's directory entry, live call states and separator-free numbers. Call
 * states come from a callback registered with the connection state service. That callback lives
 * only while the returned observable is subscribed. Each reported state is enriched with the
 * conference flag of its matching call connection.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableCreate
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.service.CallState
import net.evvotec.sipdata.utils.phone.PhoneUtils

class CallsInteractor(
    private val globalStorage: IGlobalStorage,
    private val contactRepository: IContactRepository,
    private val networkRepository: INetworkRepository,
    private val callConnectionRepository: ICallConnectionRepository,
    private val connectionStateService: IConnectionStateService,
) : ICallsInteractor {
    override fun observeNetworkState() = networkRepository.observeDefaultNetworkChanges().map { it.isInternetAvailable }

    // A composite of no filters lets every contact through.
    override fun loadContacts(): Single<List<Contact>> =
        contactRepository.observeContacts(CompositeContactsFilter(emptyList())).firstOrError().map { it.toList() }

    /**
     * Compares each directory contact's jid with the current user's jid. Because first throws when
     * there is no match, the Single fails with that exception.
     */
    override fun loadCurrentUser(): Single<ActiveDirectoryContact> = loadContacts().map { contacts ->
        val jid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        contacts.filterIsInstance<ActiveDirectoryContact>().first { it.jid == jid }
    }

    /**
     * Subscribing registers a fresh callback. Disposing removes it through setCancellable, so no
     * callback outlives its subscriber.
     */
    override fun callStatesUpdates(): ObservableCreate<List<CallState>> = ObservableCreate { emitter ->
        fun updateState(callStates: List<CallState>) {
            emitter.onNext(callStates)
        }
        val callback = object : SimpleSoftphoneServiceCallback() {
            override fun onCallsUpdated(statesOfCalls: List<CallState>) {
                // Connections are keyed by call id. If two connections share an id, associateBy
                // keeps the last one.
                val connections = callConnectionRepository.getAllConnections().associateBy { it.callInfo.id }
                val states: MutableList<CallState> = mutableListOf()

                // States with no matching connection are dropped. For example, reports for calls 1
                // and 2 with only connection 1 emit one state. An empty list is still emitted.
                for (callsState in statesOfCalls) {
                    connections[callsState.callId]?.callInfo?.let { callInfo ->
                        states.add(callsState.copy(isInConference = callInfo.mIsPrimaryConferenceCall))
                    }
                }
                updateState(states)
            }
        }
        connectionStateService.addCallback(callback)
        emitter.setCancellable {
            connectionStateService.removeCallback(callback)
        }
    }

    override fun normalizeNumber(number: String): String {
        // The separator-free number is returned.
        return PhoneUtils.getNumberWithoutSeparators(number)
    }
}
