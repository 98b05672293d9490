package net.evvotec.sip.domain.repository.call

/** What the device's telephony allows. */
interface INativeCallsRepository {
    /** Calls may go through Android's ConnectionService (Telecom). */
    fun canUseConnectionService(): Boolean
}
