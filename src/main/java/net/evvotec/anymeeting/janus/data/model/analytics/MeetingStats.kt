/*
 * Keeps per-meeting flags and a peak incoming video count from the updates callers feed it, and
 * passes connection, error and device events straight on to RtcAnalytics. The flags only go from
 * false to true and nothing here resets them, so one instance stands for one meeting.
 */
package net.evvotec.anymeeting.janus.data.model.analytics

import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.mapper.AnalyticsMapper
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.AttendantLoginInfo
import net.evvotec.anymeeting.janus.data.model.settings.FilterType
import net.evvotec.anymeeting.janus.data.model.settings.VideoFilter
import net.evvotec.anymeeting.janus.data.model.settings.WebRtcConfiguration
import net.evvotec.anymeeting.janus.util.RtcAnalytics

/**
 * What one meeting has done so far, for the call rating and the analytics log: whether it got
 * connected, which media the user sent and how many videos came in at most.
 */
class MeetingStats {
    var meetingCode: String? = null
        private set
    var attendantLoginInfo: AttendantLoginInfo? = null
        private set
    var webRtcConfiguration: WebRtcConfiguration? = null
        private set
    /**
     * Set once the node socket reaches STARTED; gateway state never sets it.
     */
    var wasConnected = false
        private set
    var usedOutgoingVideo = false
        private set
    var usedScreenShare = false
        private set
    var usedBlur = false
        private set
    var maxIncomingVideoCount = 0
        private set
    /**
     * Writable from outside; nothing in this class changes it from "vp8".
     */
    var codec = "vp8"

    /** Incoming videos now connected, by connection. */
    private val incomingVideos = mutableSetOf<Int>()

    /**
     * Only stores the values; nothing goes to analytics.
     */
    fun applyConfiguration(configuration: WebRtcConfiguration, loginInfo: AttendantLoginInfo, meetingCode: String) {
        webRtcConfiguration = configuration
        attendantLoginInfo = loginInfo
        this.meetingCode = meetingCode
    }

    fun nodeStateUpdate(state: ConnectionState) {
        // Only STARTED counts here; CONNECTED or LOGGED_IN leave wasConnected unchanged.
        if (state == ConnectionState.STARTED) wasConnected = true
        recordConnectionState(state, "nodeConnect")
    }

    fun janusStateUpdate(state: ConnectionState) = recordConnectionState(state, "janusConnect")

    /**
     * The value sent is the enum name, e.g. "janusConnect" with "RECONNECTING".
     */
    fun recordConnectionState(state: ConnectionState, name: String) = RtcAnalytics.trackEvent(name, state.name)

    fun nodeEventsUpdate(error: Throwable) = RtcAnalytics.trackEvent("nodeError", AnalyticsMapper.throwableMessage(error))

    fun janusEventsUpdate(error: Throwable) = RtcAnalytics.trackEvent("janusError", AnalyticsMapper.throwableMessage(error))

    fun peerInfoUpdate(info: PeerInfo) {
        val connected = info.state.isConnected()
        when (info.type) {
            // These flags latch on the first connected report and stay set after a disconnect.
            PeerInfo.Type.VIDEO_OUT -> if (connected) usedOutgoingVideo = true
            PeerInfo.Type.SCREENSHARE_OUT -> if (connected) usedScreenShare = true
            PeerInfo.Type.VIDEO_IN -> {
                // Connections are tracked by hashCode in a set, so repeated connected reports
                // count once. If connections 1 and 2 connect, 1 drops and 3 connects, the set is
                // {2, 3} and the peak stays 2.
                if (connected) incomingVideos += info.hashCode else incomingVideos -= info.hashCode
                maxIncomingVideoCount = maxOf(maxIncomingVideoCount, incomingVideos.size)
            }
            else -> Unit
        }
    }

    fun filterTypeUpdate(filter: VideoFilter?) {
        // A null filter or any other type leaves usedBlur as it was.
        if (filter?.type == FilterType.BLUR || filter?.type == FilterType.FACE_BLUR) usedBlur = true
    }

    /**
     * A null level is sent as a null value.
     */
    fun batteryLevelUpdate(level: Any?) = RtcAnalytics.trackEvent("battery_level", level?.toString())

    fun networkTypeUpdate(type: Any?) = RtcAnalytics.trackEvent("network_type", type?.toString())

    fun downLinkUpdate(mode: Any?) = RtcAnalytics.trackEvent("downlink_limit", mode?.toString())

    fun upLinkUpdate(mode: Any?) = RtcAnalytics.trackEvent("uplink_limit", mode?.toString())

    fun attendeeCountUpdate(count: Int) = RtcAnalytics.trackEvent("attendee_count", count.toString())
}
