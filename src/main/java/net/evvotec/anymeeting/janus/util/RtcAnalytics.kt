package net.evvotec.anymeeting.janus.util

/** Hands the meeting's analytics events on to the tracker that the app sets. */
object RtcAnalytics {
    var tracker: ((event: String, value: String?) -> Unit)? = null

    fun trackEvent(event: String, value: String?) {
        tracker?.invoke(event, value)
    }
}
