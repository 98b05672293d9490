package net.evvotec.sip.domain.model.call

/** Whether a call can be placed now. */
sealed class CallAvailability {
    object Available : CallAvailability()

    object NoConnection : CallAvailability()

    object NotRegistered : CallAvailability()
}
