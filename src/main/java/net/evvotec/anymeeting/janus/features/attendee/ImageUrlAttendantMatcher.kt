/*
 * Predicate that the imageURL branch of AttendeePropertyUpdater passes to updateInList; it accepts
 * only the attendant whose attendantId equals the property's attendantId.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeePartialProperty

internal class ImageUrlAttendantMatcher(private val property: AttendeePartialProperty) :
    (Attendant) -> Boolean {
    override fun invoke(attendant: Attendant): Boolean {
        return attendant.attendantId == property.attendantId
    }
}
