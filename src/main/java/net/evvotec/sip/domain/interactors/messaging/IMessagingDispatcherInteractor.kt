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

    /** Subscribes the event streams (again only where they ended). */
    fun init()
    /** Resets the messaging connection. */
    fun performMessagingAction()
    /** Stops messaging and ends the event streams. */
    fun closeMessaging()
    fun hasAccount(): Boolean
    fun stopMessaging(force: Boolean)
    fun startMessaging()
    /** Ends the user's chat session: the connection closes and forgets its settings. */
    fun endSession()
}
