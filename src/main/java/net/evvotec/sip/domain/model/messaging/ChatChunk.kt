/*
 * Describes a span of a chat's history by its begin and end date and uid, and flags whether it is
 * the first or last span.
 */
package net.evvotec.sip.domain.model.messaging

data class ChatChunk(
    val chatJid: String,
    val beginDate: Long,
    val beginUid: String,
    val endDate: Long,
    val endUid: String,
    val isFirst: Boolean,
    val isLast: Boolean,
)
