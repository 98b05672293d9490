/*
 * Links the audio of calls in a conference so each member transmits to every other. Adding a call
 * starts two-way transmission between its conference media and each existing member's, removing it
 * stops those links, and updateStreams re-links every pair. The ACTIVE or IDLE flag only gates
 * stopConference; calls are added and removed in either state. Public methods lock on the
 * instance, and each media object taken from firstConferenceCallMedia is deleted once it has been
 * used.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UCall
import com.daldevo.usip.sdk.utils.log.SipLogger
import com.daldevo.usip.sdk.utils.log.ULogType

class UAudioConferenceStorage(val logger: SipLogger) : AudioConferenceStorage{
    private var state: ConferenceState = ConferenceState.IDLE
    /**
     * Membership follows UCall equality, so re-adding the same call returns false and links
     * nothing twice. containsCall and removeCall, by contrast, match by id.
     */
    private val calls = mutableSetOf<UCall>()

    @Synchronized
    override fun containsCall(id: Int): Boolean {
        return calls.any { it.id == id }
    }

    @Synchronized
    override fun addCall(call: UCall) {
        if (calls.add(call)) {
            startConferenceAudio(call)
        }
    }

    @Synchronized
    override fun updateStreams() {
        val eventType = ULogType.SdkFeature.AudioEvent
        logger.debug(eventType, "Update conference streams.")
        // Pairs are taken from this snapshot with j starting after i, so each pair is linked once.
        // Three calls give pairs (0,1), (0,2) and (1,2), and fewer than two calls give no pairs.
        val existedCalls = calls.toList()
        // Reconnect the audio of every pair of conference calls in both directions.
        for (i in 0 until existedCalls.size - 1) {
            for (j in i + 1 until existedCalls.size) {
                val leftConferenceCall = existedCalls[i]
                val rightConferenceCall = existedCalls[j]
                val leftCallId = leftConferenceCall.id
                val rightCallId = rightConferenceCall.id
                val leftCallAudioMedia = leftConferenceCall.firstConferenceCallMedia
                val rightCallAudioMedia = rightConferenceCall.firstConferenceCallMedia
                if (leftCallAudioMedia != null && rightCallAudioMedia != null) {
                    leftCallAudioMedia.startTransmit(rightCallAudioMedia)
                    rightCallAudioMedia.startTransmit(leftCallAudioMedia)
                    logger.debug(
                        eventType,
                        "Conference audio streams for calls = [$leftCallId, $rightCallId] were updated successfully."
                    )
                } else {
                    logger.debug(
                        eventType,
                        "Can't update audio for calls = [$leftCallId, $rightCallId]. No call media found."
                    )
                }
                // Both media objects are deleted whether or not the link was made, and each call's
                // media is fetched afresh for every pair it is in.
                leftCallAudioMedia?.delete()
                rightCallAudioMedia?.delete()
            }
        }
    }

    @Synchronized
    override fun isActive(): Boolean {
        return state == ConferenceState.ACTIVE
    }

    @Synchronized
    override fun removeCall(id: Int) {
        // Only the first call with the id is removed. It leaves the set before its links are
        // stopped, and an unknown id changes nothing.
        val iterator = calls.iterator()
        while (iterator.hasNext()) {
            val call = iterator.next()
            if (call.id == id) {
                iterator.remove()
                stopConferenceAudio(call)
                break
            }
        }
    }

    /**
     * If the new call has no conference media, nothing is linked and nothing is logged. A member
     * without media gets a warning and the loop moves on to the next member.
     */
    private fun startConferenceAudio(call: UCall) {
        val eventType = ULogType.SdkFeature.AudioEvent
        logger.debug(eventType, "Start transmit audio across conference participants.")
        val newCallId = call.id
        val newCallAudioMedia = call.firstConferenceCallMedia
        if (newCallAudioMedia != null) {
            for (conferenceCall in calls) {
                val conferenceCallId = conferenceCall.id
                if (conferenceCallId != newCallId) {
                    val conferenceCallAudioMedia = conferenceCall.firstConferenceCallMedia
                    if (conferenceCallAudioMedia != null) {
                        newCallAudioMedia.startTransmit(conferenceCallAudioMedia)
                        conferenceCallAudioMedia.startTransmit(newCallAudioMedia)
                        logger.debug(
                            eventType,
                            "Successfully share audio between conferenceCall=$conferenceCallId and newCall=$newCallId."
                        )
                    } else {
                        logger.warn(
                            eventType,
                            "Can't start audio transmission for call with id = $newCallId. Another conference media is null."
                        )
                    }
                    conferenceCallAudioMedia?.delete()
                }
            }
            newCallAudioMedia.delete()
        }
    }

    /**
     * Mirrors startConferenceAudio, using stopTransmit in both directions.
     */
    private fun stopConferenceAudio(call: UCall) {
        val eventType = ULogType.SdkFeature.AudioEvent
        logger.debug(eventType, "Stop transmit audio across conference participants.")
        val newCallId = call.id
        val newCallAudioMedia = call.firstConferenceCallMedia
        if (newCallAudioMedia != null) {
            for (conferenceCall in calls) {
                val conferenceCallId = conferenceCall.id
                if (conferenceCallId != newCallId) {
                    val conferenceCallAudioMedia = conferenceCall.firstConferenceCallMedia
                    if (conferenceCallAudioMedia != null) {
                        newCallAudioMedia.stopTransmit(conferenceCallAudioMedia)
                        conferenceCallAudioMedia.stopTransmit(newCallAudioMedia)
                        logger.debug(
                            eventType,
                            "Successfully stop audio sharing between conferenceCall=$conferenceCallId and newCall=$newCallId."
                        )
                    } else {
                        logger.warn(
                            eventType,
                            "Can't stop audio transmission for call with id = $newCallId. Another conference media is null."
                        )
                    }
                    conferenceCallAudioMedia?.delete()
                }
            }
            newCallAudioMedia.delete()
        }
    }

    @Synchronized
    override fun stopConference() {
        // When the conference is not active, the calls are left in place. Otherwise each member
        // stops its links to those still in the set and is then removed, so each pair is stopped
        // once: with A, B and C, A unlinks from B and C, then B unlinks from C.
        if (isActive()) {
            val iterator = calls.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                stopConferenceAudio(next)
                iterator.remove()
            }
            state = ConferenceState.IDLE
        }
    }

    @Synchronized
    override fun startConference() {
        // This only sets the flag. Calls already in the set were linked by addCall whatever the
        // state, not here.
        state = ConferenceState.ACTIVE
    }
}
