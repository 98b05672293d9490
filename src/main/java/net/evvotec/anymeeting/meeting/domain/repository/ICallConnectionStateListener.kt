package net.evvotec.anymeeting.meeting.domain.repository

/** Told by the meeting's call connection when another call puts it on hold and when it ends. */
interface ICallConnectionStateListener {

    fun onHoldChanged(isOnHold: Boolean)

    fun onCallFinished()
}
