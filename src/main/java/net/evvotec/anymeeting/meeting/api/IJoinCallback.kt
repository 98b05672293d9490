package net.evvotec.anymeeting.meeting.api

/**
 * Implemented by the screen that hosts the join flow (a parent fragment or the activity).
 */
interface IJoinCallback {
    fun onCloseJoinFlow()
}
