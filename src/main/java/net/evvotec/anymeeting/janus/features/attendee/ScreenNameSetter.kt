/*
 * Overwrites the attendant's screenName in place with the decoded string, mutating the existing
 * attendant object.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

class ScreenNameSetter(private val screenName: String) :
    (Attendant) -> Unit {
    override fun invoke(attendant: Attendant) {
        attendant.screenName = screenName
    }
}
