package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState

/** Data of the node's "meeting-state" event. */
@Serializable
internal class MeetingStateEvent(val state: MeetingState)
