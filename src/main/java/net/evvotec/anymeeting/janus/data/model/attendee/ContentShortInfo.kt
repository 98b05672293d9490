/*
 * Serializable content summary; a missing requesterName decodes as null and isFilePlay as false.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class ContentShortInfo(
    val type: String,
    val requesterName: String? = null,
    val isFilePlay: Boolean = false
)
