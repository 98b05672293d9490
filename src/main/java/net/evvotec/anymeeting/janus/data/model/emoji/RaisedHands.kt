/*
 * Serializable holder of an optional Long list; a missing field decodes as null.
 */
package net.evvotec.anymeeting.janus.data.model.emoji

import kotlinx.serialization.Serializable

@Serializable
data class RaisedHands(
    val raisedHands: List<Long>? = null
)
