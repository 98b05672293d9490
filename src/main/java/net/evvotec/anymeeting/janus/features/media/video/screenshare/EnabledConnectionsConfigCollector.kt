/*
 * Turns each list of attendees into share connection configs and passes the result to the wrapped
 * collector. Attendees the mapper can't turn into a subscriber connection, and those with no share
 * type, are dropped. The rest keep their attendee id and share type, and their feed id is moved up
 * by the mapper's threshold.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection

class EnabledConnectionsConfigCollector(
    private val collector: FlowCollector<List<ConfigurationSubscriberConnection>>
) : FlowCollector<List<Attendant>> {
    override suspend fun emit(value: List<Attendant>) = collector
        .emit(
            value.mapNotNull {
                AttendeeMapper.toSubscriberConnection(it)?.run {
                    if (it.screenShareType != null) {
                        // File shares get a feed id range of their own
                        ConfigurationSubscriberConnection(
                            attendeeId,
                            feedId + AttendeeMapper.largeIdThreshold.let { threshold ->
                                if (it.screenShareType == ContentType.FILESHARE) {
                                    // File shares add the threshold twice and other shares add it
                                    // once, so with feedId 5 and threshold T a file share gets 5 +
                                    // 2T and any other share gets 5 + T.
                                    threshold.times(2)
                                } else threshold
                            },
                            it.screenShareType,
                        )
                    } else {
                        null
                    }
                }
            }
        )
}
