/*
 * Picks one attendant whose video is shown as the active talker and pushes that choice to a
 * listener. The inputs are the attendant set and the per-attendant talking info that callers fill
 * in. updateActiveTalker applies the switching rules and may schedule itself to run again after a
 * delay on a Default-dispatcher coroutine. Observable delegates on currentActiveTalkerId and
 * isEnabled trigger publication. The listener gets a one-element enabled-video list and the talker
 * id. updateActiveTalker reads whatever attendants and talkingInfoByAttendantId hold when it runs.
 */
package net.evvotec.anymeeting.janus.features.media.video.pager

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.TalkingInfo
import net.evvotec.logger.LoggerFactory

/**
 * Works like a holder for current active talker.
 * It monitors attendants' talking states and makes a decision when to change current active talker.
 */
class ActiveTalkerVideoManager(listener: FlowListener) : IVideoManager {

    private val listener: Listener = listener

    private val logger = LoggerFactory.createLogger(
        "ActiveTalkerVideoManager",
        "Incoming video"
    )

    /**
     * Holds the pending delayed re-evaluation; this code cancels it before launching a new one, so
     * only one stored job is ever live from here.
     */
    private var scheduledUpdateJob: Job? = null

    private val scope = CoroutineScope(Dispatchers.Default)

    internal var attendants = setOf<Attendant>()

    /**
     * Publishes only when the id actually changes; assigning the same id, including null to null,
     * does nothing.
     */
    private var currentActiveTalkerId: String? by Delegates.observable<String?>(null) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            publishActiveTalker()
        }
    }

    /**
     * Enabling publishes the current talker; disabling only reports a null active talker and
     * leaves the last enabled-video list in place.
     */
    internal var isEnabled: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                publishActiveTalker()
            } else {
                listener.onActiveTalkerChanged(null)
            }
        }
    }

    /**
     * Concurrent because the scheduled coroutine reads it while callers may write it; an attendant
     * with no entry counts as not talking, with no start or end time.
     */
    internal val talkingInfoByAttendantId: MutableMap<String, TalkingInfo> = ConcurrentHashMap()

    private fun publishActiveTalker() {
        // The listener is only notified while enabled; the change is logged either way.
        if (isEnabled) {
            val activeTalkerTrimmed = currentActiveTalkerId?.trim()
            // The enabled list gets the trimmed id while the active talker is sent untrimmed; a
            // null id yields a list holding a single null.
            listener.onEnabledVideosChanged(listOf(activeTalkerTrimmed))
            listener.onActiveTalkerChanged(currentActiveTalkerId)
        }
        // This lookup feeds only the log line.
        val activeTalker = findActiveAttendant()
        logger.d("Active talker set to ${activeTalker?.let { "${it.screenName} ${it.attendantId}" }}")
    }

    private fun findActiveAttendant(): Attendant? {
        return attendants.firstOrNull { attendant -> attendant.attendantId == currentActiveTalkerId }
    }

    private fun getTalkingInfo(attendant: Attendant): TalkingInfo {
        return talkingInfoByAttendantId[attendant.attendantId] ?: TalkingInfo(null, null, false)
    }

    @Synchronized
    internal fun updateActiveTalker() {
        val activeTalker = findActiveAttendant()

        // Find attendant (other than current active one) which started talking earliest.
        val earliestTalker = attendants.filter { attendant ->
            attendant.attendantId != currentActiveTalkerId
                    && !attendant.isVideoMuted
                    && !attendant.isCurrentUser
                    && (attendant.isTalking && !attendant.isSelfMuted)
        }.minByOrNull { attendant ->
            getTalkingInfo(attendant).talkingStartTime ?: Long.MAX_VALUE
        }

        // If current talker does not exist, has video muted or is the current user, pick another one.
        if (activeTalker == null || activeTalker.isVideoMuted || activeTalker.isCurrentUser) {
            // With no talking candidate, falls back to the first attendant with video on who is
            // not the current user, even if silent, or to null if none qualifies.
            currentActiveTalkerId =
                earliestTalker?.attendantId ?: attendants.firstOrNull { attendant ->
                    !attendant.isVideoMuted && !attendant.isCurrentUser
                }?.attendantId
            return
        }
        // Current talker is self-muted while a not self-muted candidate exists - switch immediately.
        if (activeTalker.isSelfMuted && earliestTalker != null && !earliestTalker.isSelfMuted) {
            currentActiveTalkerId = earliestTalker.attendantId
            return
        }

        val talkingInfo = getTalkingInfo(activeTalker)
        // If talking time is longer than 2 second, and we have better candidate - switch speaker immediately.
        val talking =
            talkingInfo.isTalking || System.currentTimeMillis() - (talkingInfo.talkingEndTime
                ?: 0) < 2000 || activeTalker.isTalking && !activeTalker.isSelfMuted
        // Switch only when the current talker is quiet and the candidate has talked over 2000 ms;
        // for example, a start 2500 ms ago switches, while 1500 ms ago does not.
        val talkingLongerThan2Seconds = !talking && earliestTalker?.let { talker ->
            val earliestTalkerInfo = getTalkingInfo(talker)
            val startTime = earliestTalkerInfo.talkingStartTime
            val currentTime = System.currentTimeMillis()
            startTime != null && currentTime - startTime > 2000
        } ?: false

        if (talkingLongerThan2Seconds) {
            currentActiveTalkerId = earliestTalker?.attendantId
        } else {
            // Nothing is rescheduled while the current talker is still flagged as talking and
            // unmuted.
            if (!(activeTalker.isTalking && !activeTalker.isSelfMuted)) {
                if (earliestTalker != null) {
                    // Waits out the rest of the candidate's 2000 ms: a start 1500 ms ago gives 500
                    // ms. A start already past 2000 ms, or an unknown start counted from 0, gives
                    // a non-positive value, so 2000 ms is used.
                    val delay = min(
                        2000L,
                        2000L - (System.currentTimeMillis() - (getTalkingInfo(earliestTalker).talkingStartTime
                            ?: 0L))
                    ).let { if (it > 0L) it else 2000L }
                    scheduledUpdateJob?.cancel()
                    scheduledUpdateJob = scope.launch {
                        delay(delay)
                        updateActiveTalker()
                    }
                } else {
                    // With no candidate, any pending re-run is dropped.
                    scheduledUpdateJob?.cancel()
                }
            }
        }
    }

    /**
     * Copies each callback into the given state flows, so collectors see only the latest enabled
     * list and talker id.
     */
    class FlowListener(val enabledVideos: MutableStateFlow<List<String?>?>, val currentActiveTalker: MutableStateFlow<String?>) :
        ActiveTalkerVideoManager.Listener {
        override fun onEnabledVideosChanged(enabledVideoIds: List<String?>) {
            enabledVideos.value = enabledVideoIds
        }

        override fun onActiveTalkerChanged(activeTalker: String?) {
            currentActiveTalker.value = activeTalker
        }
    }

    interface Listener {
        fun onEnabledVideosChanged(enabledVideoIds: List<String?>)

        fun onActiveTalkerChanged(activeTalker: String?)
    }
}
