/*
 * Holds the debug overlay's state: enabled, opened, and optional text.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model

data class DebugOverlayData(
    val isEnabled: Boolean,
    val isOpened: Boolean,
    val text: String?
)
