package net.evvotec.sip.domain.repository.call

import net.evvotec.sip.domain.model.call.CallAudioState
import net.evvotec.sip.domain.model.call.CiscoGuidSipId
import net.evvotec.sip.domain.model.call.ICallConnection

/** The telecom connections of the current calls, by call id. */
interface ICallConnectionRepository {
    fun addConnection(connection: ICallConnection)

    fun putConnection(id: Int, connection: ICallConnection)

    fun getConnection(callId: Int): ICallConnection?

    /** A connection whose call is being dialled. */
    fun findFirstActive(): ICallConnection?

    fun findRingingConnection(): ICallConnection?

    fun getAudioStateForCall(callId: Int): CallAudioState?

    fun clearCallingState()

    fun getAllConnections(): Collection<ICallConnection>

    fun getCallIds(): Set<Int>

    fun isEmpty(): Boolean

    fun remove(callId: Int)

    fun getLatestConnection(): ICallConnection?

    fun findByGuidAndSipCallId(ciscoGuid: String, sipCallId: String): ICallConnection?

    fun findByCiscoGuidSipId(ids: CiscoGuidSipId): ICallConnection?

    /** Some call is incoming. */
    fun hasFlaggedConnection(): Boolean

    /** Some incoming call is new or ringing: not yet answered. */
    fun hasIncomingCall(): Boolean

    fun hasAnyActiveInfo(): Boolean

    fun hasActiveConnections(): Boolean

    fun hasIncomingOrConnecting(): Boolean

    fun dropOrHoldConnections()

    fun dropNonEndedConnections()
}
