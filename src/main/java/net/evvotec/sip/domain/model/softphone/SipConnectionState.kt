package net.evvotec.sip.domain.model.softphone

/**
 * The SIP registration as the softphone state manager tracks it: the current and the wanted
 * state, whether a change is under way or waits (pending), and a call status to report once.
 */
class SipConnectionState {
    var state: ConnectionState = ConnectionState.DISCONNECTED
    var targetState: ConnectionState = ConnectionState.DISCONNECTED
    var registered = false
    var inProgress = false
    var pending = false
    var callStatusSet = false
    var callStatus = 0

    override fun toString(): String =
        "SipConnectionState(state=$state, targetState=$targetState, registered=$registered, " +
            "inProgress=$inProgress, pending=$pending, callStatusSet=$callStatusSet, callStatus=$callStatus)"
}
