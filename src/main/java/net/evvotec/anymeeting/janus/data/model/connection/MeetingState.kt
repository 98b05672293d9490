/*
 * Lists a meeting's lifecycle states as a kotlinx-serializable enum.
 */
package net.evvotec.anymeeting.janus.data.model.connection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class MeetingState {

    @SerialName("unknown")
    UNKNOWN,

    @SerialName("initializing")
    INITIALIZING,

    @SerialName("running")
    RUNNING,

    @SerialName("ending")
    ENDING,

    @SerialName("error")
    ERROR,

    @SerialName("closed")
    CLOSED
}
