/*
 * Pairs an icon id with whether a badge is shown on it.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

data class GridModeIconState(
    val id: Int,
    val showBadge: Boolean
)
