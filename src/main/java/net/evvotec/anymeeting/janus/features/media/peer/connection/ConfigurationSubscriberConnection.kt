/*
 * Pairs attendee and feed ids with an optional content type; as a data class, equality compares
 * all three.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import net.evvotec.anymeeting.janus.data.model.attendee.ContentType

data class ConfigurationSubscriberConnection(
    val attendeeId:Long,
    val feedId:Long,
    val contentType: ContentType?
) {
    /**
     * False whenever contentType is null; recomputed on each access.
     */
    val isStreamScreenShare get() = contentType == ContentType.SCREENSHARE
}
