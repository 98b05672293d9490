/*
 * Enables video on each subscriber whose attendee id is in ids and disables it on every other
 * subscriber, overwriting each flag.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ObserveVideoPauseStateUpdater {

    suspend operator fun invoke(subscribers: List<PeerConnectionSubscriber>, ids: Set<Long>) =
        subscribers.forEach { subscriber ->
            subscriber.videoEnabled.value = subscriber.connectionConfig.value.attendeeId in ids
        }
}
