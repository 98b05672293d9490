/*
 * Describes one grid entry: an icon, a label and accessibility text, plus flags for selection, a
 * new-option indicator and enabled state.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.media.model

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

data class GridOption(
    val icon: Int,
    val text: StringWrapper,
    val contentDescription: StringWrapper,
    val id: Int = icon,
    val isSelected: Boolean = false,
    val showNewOptionIndicator: Boolean = false,
    val isEnabled: Boolean = true
)
