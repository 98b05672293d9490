package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

/**
 * Describes content info
 * @property ownerID owner id
 * @property type content type
 * @property path path to content
 * @property isFilePlay true if it is file play
 */
@Serializable
data class ContentInfo(
    val ownerID: String,
    val type: String,
    val path: String? = null,
    val isFilePlay: Boolean = false
)
