/*
 * Sets the audio status of every file-share subscriber in a list to match a single muted flag.
 * Subscribers of other content types are left unchanged.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.peer.AudioStatus
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class AudioStateObserver {

    suspend operator fun invoke(
        screenSubscribers : List<PeerConnectionSubscriber>,
        audioMuted: Boolean
    ) {
        // The content type is read from each subscriber's current config value at the moment of
        // the call.
        screenSubscribers
            .filter { it.connectionConfig.value.contentType == ContentType.FILESHARE }
            .forEach {
                it.audioStatus.value =
                    if(audioMuted)
                        AudioStatus.MUTED
                    else
                        AudioStatus.UNMUTED
            }
    }
}
