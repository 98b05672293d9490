/*
 * Applies audio status changes to the subscriber's audio track and its subscriber configuration.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus

internal suspend fun PeerConnectionSubscriber.observeAudioStatus(
    previousAudioStatus: AudioStatus?,
    audioStatus: AudioStatus
) {
    logger.d("audioStatus: $audioStatus")
    // A null previous status marks the first value, which is skipped.
    if (previousAudioStatus != null && audioStatus.isAudible) {
        val unmuted = audioStatus.isUnmuted
        peer.value?.setTrackEnabled("audio", unmuted)
        updateSubscriberConfig(
            audioEnabled = unmuted
        )
    }
}
