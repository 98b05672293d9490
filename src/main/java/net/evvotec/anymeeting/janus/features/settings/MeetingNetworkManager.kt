/*
 * Adjusts a meeting's downlink and uplink bandwidth limit modes from network events, media
 * packet-loss statistics, slow-link signals and periodic speed tests, and exposes those modes as
 * flows. setPeers must run before bindScope, because bindScope collects the lateinit flows that
 * setPeers takes from the peer managers. Inside bindScope, separate collectors write to the shared
 * downlinkLimitMode and uplinkLimitMode state flows. Two further collectors react to each mode
 * change by clearing the loss counters and starting or cancelling a speed-test loop. The uplink
 * loop publishes whether a test is running into uplinkSpeedTestRunning, and the media-stats
 * collector reads that flag before it lifts the uplink limit.
 */
package net.evvotec.anymeeting.janus.features.settings

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.data.datasource.network.INetworkObserver
import net.evvotec.anymeeting.janus.data.datasource.network.ISpeedTest
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioOut
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoOut
import net.evvotec.anymeeting.janus.data.model.settings.Bandwidth
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.data.model.stats.PacketLossCounter
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.incrementalDelayFlow
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

/**
 * The opt-in is needed for flatMapLatest, which bindScope uses to restart work on each new
 * connection state or limit mode.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class MeetingNetworkManager(
    private val networkObserver: INetworkObserver,
    private val speedTest: ISpeedTest,
    private val socketConnection: SocketConnection,
    private val config: NetworkManagerConfig
) : IMeetingNetworkManager {

    private val logger = LoggerFactory.createLogger(TAG, "Network connection")

    /**
     * Each event from this flow re-applies the current downlink value from
     * networkObserver.connectionState. The same flow is also returned as the network-quality
     * stream.
     */
    private val bandwidthFlow = networkObserver.observeEvents()
    private val downlinkLimitMode = MutableStateFlow(BandwidthLimitMode.NONE)
    private val uplinkLimitMode = MutableStateFlow(BandwidthLimitMode.NONE)
    private val uplinkSpeedTestRunning = MutableStateFlow(false)

    /**
     * All four counters, downlink ones included, are built with the uplink gather delay. Each mode
     * change feeds its pair a null sample.
     */
    private val uplinkAudioLoss = PacketLossCounter(config.upLinkPacketLossGatherDelay)
    private val uplinkVideoLoss = PacketLossCounter(config.upLinkPacketLossGatherDelay)
    private val downlinkAudioLoss = PacketLossCounter(config.upLinkPacketLossGatherDelay)
    private val downlinkVideoLoss = PacketLossCounter(config.upLinkPacketLossGatherDelay)

    private lateinit var mediaStats: Flow<MediaStats>
    private lateinit var lowestQualitySlowlink: Flow<Any?>
    private lateinit var resetLowBandwidth: Flow<Any?>
    private lateinit var cameraId: StateFlow<Any?>
    private lateinit var mediaFlow: Flow<Any?>

    /**
     * Set on every downlink mode emission and compared in the slow-link collector, so mode
     * escalations are spaced at least bandwidthModeSwitchDelay apart.
     */
    private var lastSwitchTimeMillis = 0L

    /**
     * These return, in order: the raw observer event flow, the downlink mode, the uplink
     * speed-test-running flag and the uplink mode.
     */
    override fun observeNetworkQuality() = bandwidthFlow
    override fun observeConnectionState() = downlinkLimitMode
    override fun observeMeetingState() = uplinkSpeedTestRunning
    override fun observeBandwidth() = uplinkLimitMode

    /**
     * Each of the four manager types must be present among the peers. If one is missing,
     * firstOrNull yields null and the cast to the non-null type throws.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        logger.d("config: $config")
        (list.firstOrNull { it is IVideoSubscriberConfigManager } as IVideoSubscriberConfigManager).let { videoSubConfig ->
            lowestQualitySlowlink = videoSubConfig.observeVideoEvents()
        }
        (list.firstOrNull { it is IMeetingAnalyticsManager } as IMeetingAnalyticsManager).let { analyticsManager ->
            mediaStats = analyticsManager.eventFlow
        }
        (list.firstOrNull { it is IMediaManager } as IMediaManager).let { mediaManager ->
            mediaFlow = mediaManager.observeVideoMode()
            resetLowBandwidth = mediaManager.getRemoteVideoEvents()
        }

        (list.firstOrNull { it is IVideoOutManager } as IVideoOutManager).let { videoOutManager ->
            cameraId = videoOutManager.statusState
        }
    }

    /**
     * Starts every collector in the given scope. All of them read lateinit fields, so this throws
     * if it runs before setPeers.
     */
    override fun bindScope(scope: CoroutineScope) {

        // A remote video event only raises NONE to ACTIVE_TALKER. compareAndSet leaves AUDIO_ONLY
        // or an existing ACTIVE_TALKER untouched.
        resetLowBandwidth.collectIn(scope) {
            downlinkLimitMode.compareAndSet(BandwidthLimitMode.NONE, BandwidthLimitMode.ACTIVE_TALKER)
        }

        // Every new connection state resets the downlink mode to NONE through onBandwidthChange.
        // flatMapLatest cancels any reset still pending from the previous state.
        networkObserver.connectionState
            .flatMapLatest { bandwidth -> onBandwidthChange(bandwidth) }
            .launchIn(scope)

        // The downlink starts at NONE when collection begins and falls to ACTIVE_TALKER if the
        // event flow completes.
        bandwidthFlow.onStart { downlinkLimitMode.emit(BandwidthLimitMode.NONE) }
            .onCompletion { downlinkLimitMode.emit(BandwidthLimitMode.ACTIVE_TALKER) }
            .collectIn(scope) {
                applyDownlinkBandwidth(networkObserver.connectionState.value?.downlink)
            }

        // Downlink audio loss comes from the first incoming audio entry. Downlink video loss is
        // the worst fractionPacketsLost across all incoming video entries, so a single bad stream
        // is enough to count as loss.
        mediaStats.collectIn(scope) { mediaStats ->
            downlinkAudioLoss.addSample(mediaStats.items.filterIsInstance<MediaStatsAudioIn>().firstOrNull()?.fractionPacketsLost)
            downlinkVideoLoss.addSample(mediaStats.items.filterIsInstance<MediaStatsVideoIn>().maxOfOrNull { it.fractionPacketsLost })

            val downStreamLoss =
                downlinkAudioLoss.isAverageAbove(config.downLinkMaxPacketLoss)
                        || downlinkVideoLoss.isAverageAbove(config.downLinkMaxPacketLoss)

            // Recovery needs both averages to exist, so it waits until each counter has usable
            // data again after the nulls fed in on a mode change.
            if (downlinkAudioLoss.getAverage() != null && downlinkVideoLoss.getAverage() != null) {
                // This path only lowers ACTIVE_TALKER to NONE. AUDIO_ONLY is left through
                // applyDownlinkBandwidth or a connection-state reset.
                if (downlinkLimitMode.value == BandwidthLimitMode.ACTIVE_TALKER && !downStreamLoss) {
                    logger.d("Downlink: loosing audio packets stopped. Switch to NONE")
                    downlinkLimitMode.value = BandwidthLimitMode.NONE
                }
            }

            //we doing it only of maxPacketLoss is in range 1-99%
            if (config.upLinkMaxPacketLoss in 1..99) {
                // hasCamera and hasVideo decide which recovery rule applies once the uplink is in
                // AUDIO_ONLY.
                val hasCamera = cameraId.value != null
                val hasVideo = mediaStats.items.filterIsInstance<MediaStatsVideoOut>().firstOrNull() != null
                uplinkAudioLoss.addSample(mediaStats.items.filterIsInstance<MediaStatsAudioOut>().firstOrNull()?.fractionPacketsLost)
                uplinkVideoLoss.addSample(mediaStats.items.filterIsInstance<MediaStatsVideoOut>().firstOrNull()?.fractionPacketsLost)

                // While not audio-only, either average above the threshold drops the uplink to
                // AUDIO_ONLY. For example, with a threshold of 5, a video average of 7 triggers it
                // even if audio averages 1.
                if (!uplinkLimitMode.value.isAudioOnly()) {
                    if (uplinkAudioLoss.isAverageAbove(config.upLinkMaxPacketLoss)
                        || uplinkVideoLoss.isAverageAbove(config.upLinkMaxPacketLoss)
                    ) {
                        logger.d("Uplink: loosing more than ${config.upLinkMaxPacketLoss}% packets. Switch to AUDIO_ONLY")
                        uplinkLimitMode.value = BandwidthLimitMode.AUDIO_ONLY
                    }
                } else {
                    // With a camera and speed tests enabled, recovery requires a test window to be
                    // running and outgoing video to be present. Both averages must also be below
                    // the threshold: for example, running=true, audio 2 and video 3 against a
                    // threshold of 5 switches to NONE.
                    if (hasCamera && config.speedTestInitial > 0) {
                        //have camera, speed test running and we have video, waiting for video results
                        if (uplinkSpeedTestRunning.value && hasVideo && uplinkAudioLoss.getAverage() != null && uplinkAudioLoss.getAverage()!! < config.upLinkMaxPacketLoss && uplinkVideoLoss.getAverage() != null && uplinkVideoLoss.getAverage()!! < config.upLinkMaxPacketLoss) {
                            logger.d("Uplink: loosing video packets stopped. Switch to NONE")
                            uplinkLimitMode.value = BandwidthLimitMode.NONE
                        }
                    } else {
                        //no camera, no speed test, upStream is Ok when audio ok
                        if (uplinkAudioLoss.getAverage() != null && uplinkAudioLoss.getAverage()!! < config.upLinkMaxPacketLoss) {
                            logger.d("Uplink: loosing audio packets stopped. Switch to NONE")
                            uplinkLimitMode.value = BandwidthLimitMode.NONE
                        }
                    }
                }
            }
        }

        // on slowlink at lowest quality, step to the next stricter downlink limit mode
        lowestQualitySlowlink.collectIn(scope) {
            // Throttles escalation. For example, with bandwidthModeSwitchDelay 10000 and the last
            // switch 4000 ms ago, the event is ignored.
            val switchTimeDiff = System.currentTimeMillis() - lastSwitchTimeMillis
            logger.d("onLowestConnectionQualitySlowlink: switchTimeDiff = $switchTimeDiff")
            if (switchTimeDiff > config.bandwidthModeSwitchDelay) {
                if (downlinkLimitMode.value != BandwidthLimitMode.AUDIO_ONLY) {
                    // Advances one ordinal, clamped to the last enum entry, so repeated slow-link
                    // events step toward stricter modes.
                    downlinkLimitMode.update { mode ->
                        BandwidthLimitMode.values()[mode.ordinal.inc().coerceAtMost(BandwidthLimitMode.values().size - 1)]
                    }
                }
            }
        }

        // run SpeedTest on mode change
        downlinkLimitMode
            .resetOnCompletionCurrent()
            .flatMapLatest { mode ->
                lastSwitchTimeMillis = System.currentTimeMillis()
                logger.d("New downLink limit mode = $mode")
                // Feeding nulls on each mode change affects the averages that the media-stats
                // collector checks.
                downlinkAudioLoss.addSample(null)
                downlinkVideoLoss.addSample(null)

                // flatMapLatest cancels any running speed-test loop whenever the mode changes. The
                // downlink loop runs only in AUDIO_ONLY with speedTestInitial above zero.
                if (mode.isAudioOnly()) {
                    if (config.speedTestInitial > 0) {
                        incrementalDelayFlow<Unit>(
                            initialDelay = config.speedTestInitial,
                            delayStep = config.speedTestStep,
                            delayMax = config.speedTestMax
                        ) {
                            // A result that still maps to AUDIO_ONLY causes no new StateFlow
                            // emission, so the loop keeps going. A result that maps to another
                            // mode emits, and that emission cancels the loop.
                            val speedTestResult = performServerSpeedTest(true)
                            applyDownlinkBandwidth(speedTestResult)
                        }
                    } else {
                        logger.d("Downlink: speed test disabled")
                        emptyFlow()
                    }
                } else {
                    logger.d("Downlink: speed test disabled")
                    emptyFlow()
                }
            }
            .launchIn(scope)

        //run SpeedTest on limit change
        (uplinkLimitMode
            .resetOnCompletionCurrent()
            .flatMapLatest { mode ->
                logger.d("New upLink limit mode = $mode")
                // Clears the uplink counters so that recovery or escalation for the new mode is
                // judged on fresh samples.
                uplinkAudioLoss.addSample(null)
                uplinkVideoLoss.addSample(null)

                if (mode.isAudioOnly() && config.speedTestInitial > 0L) {
                    // Each iteration marks a test window: true is pushed to
                    // uplinkSpeedTestRunning, the loop waits speedTestDuration, and then false is
                    // pushed. If the media-stats collector switches to NONE inside the window, the
                    // loop is cancelled and flowOf(false) clears the flag.
                    incrementalDelayFlow<Boolean>(
                        initialDelay = config.speedTestInitial,
                        delayStep = config.speedTestStep,
                        delayMax = config.speedTestMax
                    ) {
                        emit(true)
                        logger.d("Uplink: starting speed test")
                        delay(config.speedTestDuration)
                        emit(false)
                        logger.d("Uplink: speed test failed")
                    }
                } else {
                    logger.d("Uplink: speed test disabled")
                    flowOf(false)
                }
            }).emitTo(uplinkSpeedTestRunning).launchIn(scope)
    }

    /**
     * Emits NONE whatever the bandwidth value is, including null.
     */
    private fun onBandwidthChange(bandwidth: Bandwidth?): Flow<Unit> = flow {
        logger.d("Reset events because of network reconnection")
        downlinkLimitMode.emit(BandwidthLimitMode.NONE)
    }

    /**
     * Returns -1 when there is no connection info, phone info or server. applyDownlinkBandwidth
     * ignores non-positive values, so that case leaves the mode unchanged.
     */
    private suspend fun performServerSpeedTest(downlink: Boolean): Int {
        val janusConnectionInfo = socketConnection.janusConnectionInfo.value

        val watchPhoneInfo = janusConnectionInfo?.phoneInfo ?: return -1
        val server = watchPhoneInfo.server ?: return -1
        return if (downlink) {
            speedTest.measureDownload(server)
        } else {
            speedTest.measureUpload(server)
        }
    }

    /**
     * Null, zero or negative input changes nothing. Otherwise, for example, 250 maps to
     * AUDIO_ONLY, 450 to ACTIVE_TALKER, and 600 or more to NONE.
     */
    private fun applyDownlinkBandwidth(bandwidth: Int?) {
        if (bandwidth != null && bandwidth > 0) {
            downlinkLimitMode.value = when {
                bandwidth < 300 -> BandwidthLimitMode.AUDIO_ONLY
                bandwidth < 600 -> BandwidthLimitMode.ACTIVE_TALKER
                else -> BandwidthLimitMode.NONE
            }
            logger.d("Downlink: limit switched to ${downlinkLimitMode.value}. bw=$bandwidth")
        }
    }

    companion object {
        private const val TAG = "MeetingNetworkManager"
    }
}
