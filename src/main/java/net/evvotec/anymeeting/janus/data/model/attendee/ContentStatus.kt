/*
 * Serializable content state: ownerID, state and type are required when decoding, while the other
 * fields fall back to null or false.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class ContentStatus(
    val currentPage: Int? = null,
    val pageCount: Int? = null,
    val ownerID: String,
    val requesterID: String? = null,
    val state: String,
    val type: String,
    val paused: Boolean = false,
    val isFilePlay: Boolean = false
)
