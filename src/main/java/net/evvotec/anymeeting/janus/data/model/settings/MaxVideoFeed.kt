/*
 * Holds a video feed limit and whether it is reached; both may be null.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class MaxVideoFeed(
    val isLimitReached: Boolean?,
    val limit: Int?
)
