/*
 * Events are built into a Bundle by an optional block and forwarded with their name to the sink
 * from initWith. Meeting state lives in plain fields set by the setters here, and the addAnalytics
 * helpers copy it into a caller's Bundle.
 */
package net.evvotec.logger

import android.content.Context
import android.os.Bundle

/**
 * The meeting module's analytics events. Events go to the host's [IAnalytics]; before initWith
 * they are dropped. The meeting state set here (host, attendee count, video mode) is added to the
 * events that ask for it.
 */
object Analytics {
    /**
     * Volatile so that a sink set by initWith on one thread is seen by logging calls on others.
     */
    @Volatile
    private var analytics: IAnalytics? = null

    private var isHost = false
    private var attendeeCount = 0
    private var videoMode: String? = null

    fun initWith(context: Context, analytics: IAnalytics) {
        this.analytics = analytics
    }

    fun logEvent(name: String, params: (Bundle.() -> Unit)? = null) {
        val bundle = Bundle()
        // The bundle and its block run even with no sink; only the hand-off is skipped.
        params?.invoke(bundle)
        analytics?.logEvent(name, bundle)
    }

    /**
     * The button text follows a fixed prefix, e.g. "Mobile App - Button - Mute".
     */
    fun logButtonEvent(button: String) = logEvent("Mobile App - Button - $button")

    fun setScreenName(screen: String) = logEvent("screen_view") { putString("screen_name", screen) }

    fun startUserSession(userId: String, accountId: String) {
        analytics?.setUserId(userId)
        analytics?.setUserProperty("account_id", accountId)
    }

    /**
     * Both values are reset to null on the sink; before initWith this does nothing.
     */
    fun startAnonymousSession() {
        analytics?.setUserId(null)
        analytics?.setUserProperty("account_id", null)
    }

    fun setIsInternalUserProperty(isInternal: Boolean) =
        analytics?.setUserProperty("is_internal_user", isInternal.toString())

    fun setIsHost(host: Boolean) {
        isHost = host
    }

    fun setAttendeeCount(count: Int) {
        attendeeCount = count
    }

    fun setJoinRequestsCount(count: Int) =
        logEvent("Mobile App - Waiting room - Join requests") { putInt("count", count) }

    fun setVideoMode(mode: String) {
        videoMode = mode
    }

    /**
     * Uses the last setIsHost value; it starts false, so the default is "attendee".
     */
    fun addAnalyticsUserType(params: Bundle) = params.putString("user", if (isHost) "host" else "attendee")

    fun addAnalyticsAttendeeCount(params: Bundle) = params.putInt("attendee_count", attendeeCount)

    /**
     * Adds attendee_count as well; video_mode is stored as null until setVideoMode is called.
     */
    fun addAnalyticsVideoCount(params: Bundle) {
        addAnalyticsAttendeeCount(params)
        params.putString("video_mode", videoMode)
    }
}
