package net.evvotec.sip.ui.service.messaging

/** Runs messaging while the app is in the foreground and stops it after it has left. */
interface IMessagingDispatcherManager {
    /** Stops messaging after a delay, unless the app comes back first. */
    fun toBackground()

    fun toForeground()

    /** Stops messaging at once. */
    fun forceStop()

    /** Ends the chat session of the user who logged out, whose user component is gone. */
    fun clearMessagingState()
}
