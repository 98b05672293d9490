package net.evvotec.sip.domain.interactors.messaging

/**
 * Pausing via setDispatchPaused is a separate switch from startDispatching and stopDispatching.
 */
interface IMessagingDispatcherInteractor {
    fun startDispatching()
    fun stopDispatching()
    fun flushPendingMessages()
    fun isDispatching(): Boolean
    fun setDispatchPaused(paused: Boolean)
    fun release()
}
