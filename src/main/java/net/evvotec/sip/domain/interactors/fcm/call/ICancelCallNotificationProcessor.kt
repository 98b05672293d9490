package net.evvotec.sip.domain.interactors.fcm.call

/** Handles a push telling that a call was cancelled before it was answered. */
interface ICancelCallNotificationProcessor {
    fun cancelCall(ciscoGuid: String, sipCallId: String)
}
