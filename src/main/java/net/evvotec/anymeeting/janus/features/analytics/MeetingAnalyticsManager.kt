/*
 * While tracking is on, a timer takes the current peer connections every STATS_PERIOD. It pulls
 * their stats and emits one MediaStats covering the time since the previous emission. setPeers has
 * to run before the timer first reads peerConnections, which is lateinit. Turning tracking off
 * cancels the timer through flatMapLatest and turning it on starts a new one. updateMeetingState
 * only stores the last value for observeEvents.
 */
package net.evvotec.anymeeting.janus.features.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.analytics.IStatsItem
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.features.IMediaConnectionsManager
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionBase
import net.evvotec.anymeeting.janus.util.RtcAnalytics
import net.evvotec.anymeeting.janus.util.createSharedFlow
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.timerFlow

/**
 * Gathers the media stats of every peer connection of the meeting each period while tracking is
 * on, and hands analytics events to [RtcAnalytics].
 */
internal class MeetingAnalyticsManager(
    private val socketConnection: SocketConnection
) : IMeetingAnalyticsManager {

    override val eventFlow: MutableSharedFlow<MediaStats> = createSharedFlow()

    private lateinit var peerConnections: Flow<List<PeerConnectionBase>>
    private val trackingEnabled = MutableStateFlow(true)
    private val loggingEnabled = MutableStateFlow(false)
    private val meetingState = MutableStateFlow<Int?>(null)

    override fun bindScope(scope: CoroutineScope) {
        // Start of the current window: bindScope time at first, then the end of the previous
        // emission.
        var start = System.currentTimeMillis()
        // start is not reset on re-enabling, so the first window after a pause also covers the
        // paused time.
        trackingEnabled.flatMapLatest { enabled ->
            if (enabled) timerFlow(STATS_PERIOD) { peerConnections.first() } else emptyFlow()
        }.map { peers ->
            val end = System.currentTimeMillis()
            // Each peer's stats are flattened and only IStatsItem entries are kept; anything else,
            // such as a StatsAnnotation, is dropped.
            MediaStats(start, end, end - start, peers.flatMap { it.getStats() }.filterIsInstance<IStatsItem>())
                .also {
                    start = end
                    // The flag is read on each tick, so switching logging takes effect at the next
                    // period.
                    if (loggingEnabled.value) socketConnection.logger.d("media stats $it")
                }
        }.emitTo(eventFlow).launchIn(scope)
    }

    override fun trackEvent(eventName: String) = RtcAnalytics.trackEvent(eventName, null)

    override fun observeEvents(): StateFlow<Int?> = meetingState

    override fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled.value = enabled
    }

    override fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled.value = enabled
    }

    override fun updateMeetingState(state: Int) {
        meetingState.value = state
    }

    /** The peer connections of every media manager, as MediaManager gathers them. */
    override fun setPeers(peers: List<*>) {
        // Entries that are not IMediaConnectionsManager are ignored. Each call replaces the flow,
        // which the timer reads again on its next tick.
        val flows = peers.filterIsInstance<IMediaConnectionsManager>().map { it.observeConnectionState() }
        // combine over no flows emits nothing, which would leave first() with nothing to return,
        // so an empty list becomes one empty emission.
        peerConnections = if (flows.isEmpty()) flowOf(emptyList()) else combine(flows) { lists ->
            lists.filterIsInstance<Collection<*>>().flatten().filterIsInstance<PeerConnectionBase>()
        }
    }

    companion object {
        /**
         * Ten seconds between stats collections.
         */
        private const val STATS_PERIOD = 10_000L
    }
}
