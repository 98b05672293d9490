package net.evvotec.sip.domain.model.messaging

/** A channel's members as the server lists them. */
data class ChannelInfo(val participants: List<ChannelParticipant>) {

    /** isDeleted: the member has left the channel or was removed from it. */
    data class ChannelParticipant(val jid: String, val isDeleted: Boolean)
}
