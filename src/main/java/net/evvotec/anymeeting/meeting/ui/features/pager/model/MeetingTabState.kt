/*
 * Describes how one meeting tab is shown: selected, enabled and alert flags, a counter, a
 * description string resource and the counter's colour.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model

import androidx.annotation.StringRes
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.ui.resources.ColorResourceWrapper

data class MeetingTabState(
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val displayAlert: Boolean,
    val counter: Int = 0,
    @StringRes val description: Int = 0,
    val counterColor: ColorResourceWrapper = ColorResourceWrapper(R.color.icon_error)
)
