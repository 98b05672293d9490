/*
 * Derives the simulcast settings for incoming video subscriptions and adjusts them when the
 * downlink degrades. bindScope wires up flows that setPeers takes from the peer managers. Video
 * quality, the active video list, grid visibility and the reported size produce a base config.
 * Per-handle slowlink levels then lower that base into the VideoSimulcastConfigList published by
 * observeVideoState. Levels rise when batched media stats show packet loss above the configured
 * limits, and fall back one step per recovery delay. Janus slowlink events and high per-handle
 * loss are sent to the server only while exactly two attendees are present, and setPeers must run
 * before bindScope.
 */
package net.evvotec.anymeeting.janus.features.media.video.config

import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.datasource.network.socket.JanusMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsAudioIn
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStatsVideoIn
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventSlowLink
import net.evvotec.anymeeting.janus.data.model.node.message.video.MessageSlowLink
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfigList
import net.evvotec.anymeeting.janus.data.model.peer.VideoSize
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig
import net.evvotec.anymeeting.janus.data.model.settings.VideoQuality
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager
import net.evvotec.anymeeting.janus.features.media.video.IVideoInManager
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.groupBySize
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class VideoSubscriberConfigManager(
    private val socketConnection: SocketConnection,
    private val networkConfig: NetworkManagerConfig,
) : IVideoSubscriberConfigManager {

    /**
     * Key for an active incoming video. Because handleId is nullable, such an entry still counts
     * toward the video count but never gets a slowlink level or matches a Janus event.
     */
    private data class VideoId(val attendeeId: Long, val handleId: Long?)

    private val logger: AppLogger =
        LoggerFactory.createLogger(
            "VideoSubscriberConfigManager",
            "Incoming video",
        )

    private lateinit var videoQuality: Flow<VideoQuality>
    private lateinit var videoData: Flow<List<VideoConnectionInfo>>
    private lateinit var attendeeCount: Flow<Int>
    private lateinit var isGridVisible: Flow<Boolean>
    private lateinit var mediaStats: Flow<MediaStats>

    /**
     * Starts at 0x0, which keeps the grid size cap in bindScope inactive until setResolution
     * reports a nonzero size.
     */
    private val videoSize = MutableStateFlow(VideoSize(0, 0))

    private val videoIds = MutableStateFlow<List<VideoId>>(emptyList())

    /**
     * Starting value until the combine in bindScope emits. Both values equal the highest ones the
     * tables below produce.
     */
    private val baseSimulcastConfig = MutableStateFlow(
        VideoSimulcastConfig(
            subStream = 2,
            temporal = 2,
        )
    )

    /**
     * Maps handle id to slowlink level, which the updates below keep between 0 and 4; a new handle
     * enters at 2. Every writer copies the map and retries with compareAndSet, so an update racing
     * with another collector is not lost.
     */
    private val slowLinkCounts = MutableStateFlow<Map<Long, Int>>(emptyMap())

    /**
     * Emitted on each detected slowlink to restart the recovery timer without changing any level.
     */
    private val slowLinkTrigger = MutableSharedFlow<Unit>()
    /**
     * Fires when even the least degraded video is already at level 4, so no further reduction is
     * possible.
     */
    private val slowLinkNotifications = MutableSharedFlow<Unit>()
    private val simulcastConfigList = MutableStateFlow(
        VideoSimulcastConfigList(
            initialVideoConfig = baseSimulcastConfig.value,
            simulcastConfigs = emptyMap<Long, VideoSimulcastConfig>(),
        )
    )

    override fun setResolution(width: Int, height: Int) {
        videoSize.value = VideoSize(width, height)
    }

    /**
     * Reads the lateinit flows assigned in setPeers, so calling this first throws
     * UninitializedPropertyAccessException. Every pipeline is launched in scope and stops with it.
     */
    override fun bindScope(scope: CoroutineScope) {
        simulcastConfigList
            .resetOnCompletionCurrent()
            .launchIn(scope)
        combine(
            baseSimulcastConfig,
            slowLinkCounts
        ) { base, slows ->
            base to slows
        }
            .map {
                // Handles without an entry get the base lowered by reduceBy 2, which subtracts one
                // from each value; base 2/2 becomes 1/1.
                val defaultConfig = reduceConfig(it.first, 2)
                // Each handle's level is its reduction, so a handle at level 4 loses 2 from both
                // values, clamped at 0.
                val configs = it.second.mapValues { pair ->
                    reduceConfig(it.first, pair.value)
                }
                VideoSimulcastConfigList(
                    initialVideoConfig = defaultConfig,
                    simulcastConfigs = configs,
                )
            }
            .emitTo(simulcastConfigList)
            .launchIn(scope)

        baseSimulcastConfig
            .resetOnCompletionCurrent()
            .onEach { logger.v("Base config $it") }
            .launchIn(scope)

        // Recomputes the base when quality, size or grid visibility changes, or when the number of
        // active videos changes. List updates with the same length are dropped by
        // distinctUntilChanged.
        combine(
            videoQuality,
            videoIds
                .map { it.size }
                .distinctUntilChanged(),
            videoSize,
            isGridVisible,
        ) { quality, videoCount, maxVideoSize, isGridVisible ->
            var config = when (quality) {
                // The default, low and medium settings share one table that steps down as more
                // videos are shown. For example, 5 videos give the pair (2, 1) and 13 or more give
                // (0, 0).
                VideoQuality.DEFAULT,
                VideoQuality.LOW,
                VideoQuality.MEDIUM,
                    ->
                    when (videoCount) {
                        in 0..3 -> {
                            VideoSimulcastConfig(2, 2)
                        }
                        in 4..6 -> {
                            VideoSimulcastConfig(2, 1)
                        }
                        in 7..12 -> {
                            VideoSimulcastConfig(1, 0)
                        }
                        else -> {
                            VideoSimulcastConfig(0, 0)
                        }
                    }
                // HI steps down sooner than the shared table: 3 videos already give (2, 1), where
                // the shared table still gives (2, 2).
                VideoQuality.HI -> when (videoCount) {
                    in 0..1 -> {
                        VideoSimulcastConfig(2, 2)
                    }
                    in 2..3 -> {
                        VideoSimulcastConfig(2, 1)
                    }
                    in 4..12 -> {
                        VideoSimulcastConfig(1, 0)
                    }
                    else -> {
                        VideoSimulcastConfig(0, 0)
                    }
                }
                // VR never reaches (2, 2) and drops to (1, 0) from the second video on.
                VideoQuality.VR -> when (videoCount) {
                    in 0..1 -> {
                        VideoSimulcastConfig(2, 1)
                    }
                    in 2..12 -> {
                        VideoSimulcastConfig(1, 0)
                    }
                    else -> {
                        VideoSimulcastConfig(0, 0)
                    }
                }
            }
            // In the grid, the substream is capped by how small the reported size is compared with
            // a 720 by 1280 frame.
            if (isGridVisible) {
                val subStream = config.subStream
                if (subStream != 0 && maxVideoSize.width != 0 && maxVideoSize.height != 0) {
                    // Example: 360x640 gives scales 2.0 and 2.0, so minScale 2.0 allows at most
                    // substream 1. 720x1280 gives 1.0 and allows 2, while 200x300 gives 3.6 and
                    // forces 0.
                    val minScale = min(
                        720.0 / maxVideoSize.width,
                        1280.0 / maxVideoSize.height,
                    )
                    val maxSubStream = if (minScale < 1.3) {
                        2
                    } else if (minScale < 3) {
                        1
                    } else {
                        0
                    }
                    // The cap can only lower the substream picked from the quality table, never
                    // raise it.
                    val newSubStream = minOf(maxSubStream, subStream)
                    config = VideoSimulcastConfig(config.temporal, newSubStream)
                }
            } else {
                // Outside the grid, the tables and the size are ignored and one fixed pair is used
                // whatever the video count.
                config = VideoSimulcastConfig(2, 0)
            }
            logger.v("Config $config [quality=$quality, videoCount=$videoCount, maxVideoSize=$maxVideoSize, isGridVisible=$isGridVisible]")
            config
        }
            .emitTo(baseSimulcastConfig)
            .launchIn(scope)

        videoIds
            .resetOnCompletionCurrent()
            .launchIn(scope)

        // conflate drops intermediate lists when updates arrive faster than they are mapped. Only
        // enabled videos in an active state are counted.
        videoData
            .conflate()
            .map { list ->
                list.filter { it.isEnabled && it.state.isActive() }
                    .map { VideoId(it.attendeeId, it.handleId) }
            }
            .emitTo(videoIds)
            .launchIn(scope)

        val messageFilter = JanusMessageFilter("slowlink")
        // A missing serializer is rethrown as SocketException inside the flow, so it surfaces in
        // the collector launched by collectIn.
        flow<JanusEventSlowLink> {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<JanusEventSlowLink>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            emitAll(socketConnection.listenJanusEvent(serializer, messageFilter))
        }.collectIn(scope) {
            // Events are dropped unless they carry a handle, a lost value and video media, and the
            // handle belongs to a currently active video. The lost value is then sent as the
            // level.
            it.handleId ?: return@collectIn
            val uplink = it.lost ?: return@collectIn
            if (it.media != "video") {
                return@collectIn
            }
            val videoId = videoIds.getByHandleId(it.handleId) ?: return@collectIn
            notifyAttendeeSlowlink(videoId.attendeeId, uplink)
        }

        ///////////////////////////////
        // Slowlink config management
        ///////////////////////////////
        videoIds.collectIn(scope) { list ->
            do {
                // When the map holds more than 6 handles, only the first 6 in iteration order are
                // carried over before the current list is merged back in.
                val oldValue = slowLinkCounts.value
                val newCounts = mutableMapOf<Long, Int>()
                if (oldValue.size > 6) {
                    val trimmedCounts = mutableMapOf<Long, Int>()
                    for ((key, value) in oldValue) {
                        trimmedCounts[key] = value
                        if (trimmedCounts.size >= 6) {
                            break
                        }
                    }
                    newCounts.putAll(trimmedCounts)
                } else {
                    newCounts.putAll(oldValue)
                }
                // Handles already present keep their level and new ones start at 2. Handles that
                // left the list stay unless the trim above removed them.
                list.mapNotNull { it.handleId }.forEach { handleId ->
                    val current = oldValue[handleId] ?: 2
                    newCounts[handleId] = current
                }
            } while (!slowLinkCounts.compareAndSet(oldValue, newCounts))
        }

        // Decrease slowlink levels after a delay
        merge(slowLinkTrigger, slowLinkCounts).flatMapLatest {
            // flatMapLatest cancels a pending delay on every new counts value or trigger, so
            // recovery waits a full delay after the last change or slowlink.
            flow<Map<Long, Int>> {
                // The delay is at least one second, even if qualityIncomingIncreaseDelay is zero
                // or negative; the setting is multiplied by 1000 as seconds.
                val delayMillis = 1000L * max(
                    1,
                    networkConfig.qualityIncomingIncreaseDelay
                )
                delay(delayMillis)
                emit(slowLinkCounts.value)
            }
        }.collectIn(scope) {
            // Lowers every level by one, with a floor of 0. The change emits a new counts value,
            // which restarts the timer, so levels step down one per delay until all reach 0; going
            // from 3 to 0 takes three delays.
            if (it.any { (_, level) -> level > 0 }) {
                do {
                    val oldValue = slowLinkCounts.value
                    val newCounts = mutableMapOf<Long, Int>()
                    oldValue.forEach { (key, value) ->
                        newCounts[key] = maxOf(
                            0,
                            value - 1
                        )
                    }
                } while (!slowLinkCounts.compareAndSet(oldValue, newCounts))
            }
        }

        ///////////////////////////
        // Slowlink media stats management
        ///////////////////////////
        mediaStats
            .groupBySize(max(1, networkConfig.qualityIncomingDecreaseDelay))
            .onEach { list ->
                val videoInPacketLosses = if (list.isNotEmpty()) {
                    // Sums each handle's incoming video packet loss over the batch and divides by
                    // the batch size. Samples missing a handle still count in the divisor.
                    // Example: a batch of 3 with 30, 60 and nothing gives 30.
                    val videoPacketLosses = mutableMapOf<Long, Int>()
                    list.forEach {
                        val videoItems = it.items.filterIsInstance<MediaStatsVideoIn>()
                        videoItems.forEach { videoItem ->
                            videoPacketLosses[videoItem.handleId] =
                                (videoPacketLosses[videoItem.handleId] ?: 0) + videoItem.fractionPacketsLost
                        }
                    }
                    val videoList = mutableMapOf<Long, Int>()
                    videoPacketLosses.forEach {
                        videoList[it.key] = it.value / list.size
                    }
                    videoList
                } else {
                    emptyMap()
                }
                // Only the first handle's average in map order is compared with
                // downLinkMaxPacketLoss. A batch without incoming video items ends here and also
                // skips the notifications.
                val videoInPacketLoss = videoInPacketLosses.values.firstOrNull() ?: return@onEach
                // Audio
                val audioInPacketLoss = if (list.isNotEmpty()) {
                    // Takes the first incoming audio item of each sample. Samples without one add
                    // nothing but still count in the divisor, so losses of 20 and 40 over 3
                    // samples give 20.
                    val items = list.mapNotNull { items ->
                        val audioItems = items.items.filterIsInstance<MediaStatsAudioIn>()
                        audioItems.firstOrNull()?.fractionPacketsLost
                    }
                    items.sum() / list.size
                } else {
                    0
                }
                // Per-handle averages go to the server first, whatever the thresholds below
                // decide.
                notifyAttendeesSlowlink(videoInPacketLosses)
                // A limit of 0 or less disables its check, since the range starts at 1. With a
                // limit of 10, an average of 15 matches but 10 does not. Audio loss is checked
                // first and lowers every video.
                if (networkConfig.downLinkAudioMaxPacketLoss in 1..<audioInPacketLoss) {
                    onVideosSlowLink(true)
                } else if (networkConfig.downLinkMaxPacketLoss in 1..<videoInPacketLoss) {
                    onVideosSlowLink(false)
                }
            }
            .launchIn(scope)
    }

    /**
     * Emits without a value when the least degraded video is already at the maximum slowlink
     * level.
     */
    override fun observeVideoEvents(): MutableSharedFlow<Unit> {
        return slowLinkNotifications
    }

    override fun observeVideoState(): Flow<VideoSimulcastConfigList> {
        return simulcastConfigList
    }

    /**
     * Picks the settings, video-in, attendee and analytics managers from the list. If one is
     * missing, firstOrNull returns null and the cast throws. The grid counts as visible while the
     * first value of gridPageState is 0 or more.
     */
    override fun setPeers(peers: List<*>) {
        val list = peers.filterIsInstance<IManager>()
        val settingsManager: ISettingsManager =
            list.firstOrNull { it is ISettingsManager } as ISettingsManager
        videoQuality = settingsManager.observeConfirmations()
        val videoInManager: IVideoInManager =
            list.firstOrNull { it is IVideoInManager } as IVideoInManager
        videoData = videoInManager.videoState
        isGridVisible = videoInManager.gridPageState.map { it.first >= 0 }
        val attendeeManager: IAttendeeManager =
            list.firstOrNull { it is IAttendeeManager } as IAttendeeManager
        attendeeCount = attendeeManager.attendants.map { it.count() }
        val analyticsManager: IMeetingAnalyticsManager =
            list.firstOrNull { it is IMeetingAnalyticsManager } as IMeetingAnalyticsManager
        mediaStats = analyticsManager.eventFlow
    }

    /**
     * reduceBy 1 or 2 subtracts one from each value, 3 subtracts two from the substream and one
     * from temporal, and 4 or more subtracts two from both; results clamp at 0. Example: base 2/2
     * with level 3 gives temporal 1 and substream 0.
     */
    private fun reduceConfig(
        config: VideoSimulcastConfig,
        reduceBy: Int
    ): VideoSimulcastConfig {
        if (reduceBy == 0) return config
        val temporal = when {
            reduceBy > 3 -> config.temporal - 2
            else -> config.temporal - 1
        }
        val subStream = when {
            reduceBy > 2 -> config.subStream - 2
            else -> config.subStream - 1
        }
        return VideoSimulcastConfig(
            max(0, temporal),
            max(0, subStream),
        )
    }

    /**
     * With isAllDown, every level is raised; otherwise only the least degraded active video is
     * raised, so each video drops one step before any drops a second.
     */
    private suspend fun onVideosSlowLink(isAllDown: Boolean) {
        (slowLinkTrigger.emit(Unit))
        // firstOrNull on the StateFlow returns its current value without waiting.
        val videoHandlerIds = videoIds.firstOrNull()?.mapNotNull { it.handleId }
        val slowlinkCounts = slowLinkCounts.value

        if (videoHandlerIds.isNullOrEmpty()) {
            return
        }

        // Handles without a level count as 0, so they are chosen first.
        val videoWithMinSlowlinks =
            videoHandlerIds.minByOrNull { slowlinkCounts[it] ?: 0 }
        videoWithMinSlowlinks ?: return

        val value = slowlinkCounts[videoWithMinSlowlinks] ?: 0
        // If even the lowest level is 4, nothing can be lowered further, so observers are told
        // instead.
        if (value >= 4) {
            slowLinkNotifications.emit(Unit)
            return
        } else if (isAllDown) {
            // Raises every stored level by one, up to 4; for example {10: 2, 11: 4} becomes {10:
            // 3, 11: 4}.
            do {
                val oldValue = slowLinkCounts.value
                val newCounts = mutableMapOf<Long, Int>()
                oldValue.forEach { (key, value) ->
                    val newValue = minOf(value + 1, 4)
                    newCounts[key] = newValue
                }
            } while (!slowLinkCounts.compareAndSet(oldValue, newCounts))
        } else {
            // Example: with {10: 2, 11: 3}, only handle 10 rises, to 3.
            do {
                val oldValue = slowLinkCounts.value
                val newCounts = mutableMapOf<Long, Int>().apply {
                    putAll(oldValue)
                }
                val handlerValue = newCounts[videoWithMinSlowlinks] ?: 0
                newCounts[videoWithMinSlowlinks] = minOf(handlerValue + 1, 4)
            } while (!slowLinkCounts.compareAndSet(oldValue, newCounts))
        }
    }

    /**
     * Resolves a handle to its active video using the current list. A null handle, or one not in
     * the list, gives null.
     */
    private suspend fun Flow<List<VideoId>>.getByHandleId(handleId: Long?): VideoId? {
        val videoIds = firstOrNull()
        handleId ?: return null
        return videoIds?.find { it.handleId == handleId }
    }

    /**
     * items maps each handle id to the batch's average video loss, which is sent as the level.
     */
    private suspend fun notifyAttendeesSlowlink(items: Map<Long, Int>) {
        val attendeeCount = attendeeCount.first()
        if (attendeeCount != 2) {
            // Only report when there are exactly two attendees
            return
        }
        items.forEach { (handleId, level) ->
            // Do not notify attendee if the level is 15 or lower
            if (level > 15) {
                notifyAttendeeSlowlink(videoIds.getByHandleId(handleId)?.attendeeId, level)
            }
        }
    }

    /**
     * Checks the attendee count again, because Janus slowlink events reach here without passing
     * through notifyAttendeesSlowlink.
     */
    private suspend fun notifyAttendeeSlowlink(attendeeId: Long?, level: Int) {
        attendeeId ?: return
        val attendeeCount = attendeeCount.first()
        if (attendeeCount != 2) {
            // Only report when there are exactly two attendees
            return
        }
        val message = MessageSlowLink(attendeeId, level)
        socketConnection.sendMessage(message)
    }
}
