/*
 * Holds a drawable and a color resource ID for one icon.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings.model

data class E2EEIcon(
    val drawable: Int,
    val color: Int
)
