/*
 * Pairs a filter type with an optional resource; equality compares both fields.
 */
package net.evvotec.anymeeting.janus.data.model.settings

data class VideoFilter(
    val type: FilterType,
    val resource: String?
)
