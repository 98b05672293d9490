/*
 * Assigns the stored connectivity reference to the attendant in place, so the object is shared,
 * not copied.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantConnectivity

class ConnectivitySetter(private val connectivity: AttendantConnectivity) :
    (Attendant) -> Unit {
    override fun invoke(attendant: Attendant) {
        attendant.connectivity = connectivity
    }
}
