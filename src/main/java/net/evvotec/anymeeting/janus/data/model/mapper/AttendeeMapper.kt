/*
 * Maps attendee data to notifications, subscriber connection configurations and content types,
 * returning null wherever the input is incomplete or unknown.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeNotification
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection

internal object AttendeeMapper {

    var largeIdThreshold: Long = 1000000000000

    fun createNotificationIfChanged(
        attendee: Attendant,
        type: AttendeeNotification.Type,
        id: Long?
    ): AttendeeNotification? {
        val name = attendee.screenName
        // No notification is made without a screen name or an id, or when the id matches the
        // attendee's own id as text, e.g. id 42 against attendantId "42".
        return if (name == null || id == null || attendee.attendantId == id.toString()) {
            null
        } else {
            AttendeeNotification(type, name, attendee.email, attendee.isPhoneUser)
        }
    }

    fun toSubscriberConnection(attendant: Attendant): ConfigurationSubscriberConnection? {
        // Only a connected attendee with a numeric id and a video feed id gets a configuration;
        // its content type is left null.
        if (!attendant.isConnected) return null
        val id = attendant.attendantId.toLongOrNull() ?: return null
        val videoFeedId = attendant.getVideoFeedId() ?: return null
        return ConfigurationSubscriberConnection(id, videoFeedId, null)
    }

    /**
     * "screenshare" splits on isLarge: true gives FILESHARE, false gives SCREENSHARE_PRIMARY; any
     * other unknown string or null gives null.
     */
    fun contentTypeOf(type: String?, isLarge: Boolean): ContentType? = when {
        type == "screenshare" && isLarge -> ContentType.FILESHARE
        type == "screenshare" && !isLarge -> ContentType.SCREENSHARE_PRIMARY
        type == "video" -> ContentType.VIDEO
        type == "slides" -> ContentType.SLIDES
        else -> null
    }
}
