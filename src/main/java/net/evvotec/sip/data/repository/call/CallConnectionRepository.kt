/*
 * Keeps the current call connections of a user session in a ConcurrentHashMap keyed by call id,
 * and answers queries and bulk actions over them. Lookups scan the map's values and match on
 * callInfo fields such as state, isDialing and isIncoming. Bulk methods call into each connection
 * to drop, hold or clear it. Iteration follows the map's own order, not insertion order, so a
 * "first" match is arbitrary among several.
 */
package net.evvotec.sip.data.repository.call

import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.firstOrNull
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.call.CallAudioState
import net.evvotec.sip.domain.model.call.CiscoGuidSipId
import net.evvotec.sip.domain.model.call.ICallConnection
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository

@UserScope
class CallConnectionRepository : ICallConnectionRepository {
    /**
     * Safe for concurrent use; iterating its views sees a weakly consistent snapshot and does not
     * throw on concurrent changes.
     */
    private val connections = ConcurrentHashMap<Int, ICallConnection>()
    override fun addConnection(connection: ICallConnection) {
        // Keyed by the connection's own callInfo.id; a second connection with the same id replaces
        // the first.
        connections[connection.callInfo.id] = connection
    }

    /**
     * Unlike addConnection, the caller picks the key, which may differ from callInfo.id.
     */
    override fun putConnection(id: Int, connection: ICallConnection) {
        connections[id] = connection
    }

    override fun getConnection(callId: Int) = connections[callId]

    override fun findFirstActive() = connections.values.find { it.callInfo.isDialing }

    override fun findRingingConnection() = connections.values.find {
        it.callInfo.state == 1
    }

    /**
     * Falls back to the audio state of some stored connection when the call is missing or its
     * state is null. It returns null only when the map is empty or that fallback also has none.
     */
    override fun getAudioStateForCall(callId: Int): CallAudioState? {
        return getConnection(callId)?.currentAudioState ?: connections.values.firstOrNull()
            ?.currentAudioState
    }

    override fun clearCallingState() {
        connections.values.forEach { it.setIsCalling(false) }
    }

    /**
     * Returns the map's live values view, so later additions and removals show through to the
     * caller.
     */
    override fun getAllConnections(): Collection<ICallConnection> = connections.values

    override fun getCallIds() = connections.keys

    override fun isEmpty() = connections.isEmpty()

    override fun remove(callId: Int) {
        connections.remove(callId)
    }

    // Connection with the lowest state value, first one on ties
    override fun getLatestConnection(): ICallConnection? =
        connections.values.minByOrNull { it.callInfo.state }

    /**
     * Both ids must match; if several connections match, the first in map order wins.
     */
    override fun findByGuidAndSipCallId(ciscoGuid: String, sipCallId: String): ICallConnection? =
        connections.values.find {
            it.callInfo.let { info ->
                info.ciscoGuid == ciscoGuid && info.sipCallId == sipCallId
            }
        }

    override fun findByCiscoGuidSipId(ids: CiscoGuidSipId): ICallConnection? {
        return findByGuidAndSipCallId(ids.ciscoGuid, ids.sipCallId)
    }

    override fun hasFlaggedConnection() = connections.values.any { it.callInfo.isIncoming }

    override fun hasIncomingCall() = connections.values.any { it.callInfo.isIncoming && (it.callInfo.state == 1 || it.callInfo.state == 2) }

    override fun hasAnyActiveInfo() = connections.values.any { it.callInfo.isDialing }

    /**
     * False on an empty map; true if any connection has a state other than 6.
     */
    override fun hasActiveConnections() =
        connections.values.any { it.callInfo.state != 6 }

    override fun hasIncomingOrConnecting() = connections.values.any {
        it.callInfo.state == 1 || it.callInfo.state == 3
    }

    /**
     * Connections in states 1, 2 or 3 are dropped locally, those in state 4 are put on hold, and
     * all others are left as they are.
     */
    override fun dropOrHoldConnections() {
        connections.values.forEach {
            when (it.callInfo.state) {
                1, 2, 3 -> it.onDropLocally()
                4 -> it.onHold()
                else -> Unit // Do nothing
            }
        }
    }

    override fun dropNonEndedConnections() {
        connections.values.forEach { if (it.callInfo.state != 6) it.onDropLocally() }
    }
}
