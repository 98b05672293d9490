/*
 * Search result for a public channel, holding its jid, optional title and description, participant
 * jids and an optional extra participant list.
 */
package net.evvotec.sip.domain.model.messaging.search

data class FoundPublicChannel(
    val jid: String,
    val title: String?,
    val description: String?,
    val participantJids: Collection<String>,
    val additionalData: AdditionalData?
) {
    data class AdditionalData(
        val participants: List<String>
    )
}
