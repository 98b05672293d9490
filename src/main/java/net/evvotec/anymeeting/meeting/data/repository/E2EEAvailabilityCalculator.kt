/*
 * Builds end-to-end encryption availability from the attendees, the enabled flag and the attendee
 * limit.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.meeting.domain.model.settings.E2EEAvailability

internal fun e2eeAvailability(
    attendees: Collection<Attendant>,
    isEnabled: Boolean,
    maxAttendees: Int?
): E2EEAvailability {
    // Attendees whose support is null are not counted.
    val attendance = attendees.filter { it.supportsE2EE == true }.size

    // The third value is true only if a limit exists and the count exceeds it. For example, 5
    // against a limit of 4 gives true, and 4 against 4 gives false.
    return E2EEAvailability(isEnabled, maxAttendees, maxAttendees?.let { attendance > it } == true)
}
