/*
 * Row model for one meeting in the widget list: display texts, join availability, two target URIs
 * and a Long time value.
 */
package net.evvotec.anymeeting.calendar.appwidget.model

import android.net.Uri
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

internal data class MeetingItem(
    val title: StringWrapper?,
    val time: StringWrapper,
    val buttonName: StringWrapper,
    val canJoin: Boolean,
    val meetingUrl: Uri,
    val detailsUrl: Uri,
    val timeMs: Long
)
