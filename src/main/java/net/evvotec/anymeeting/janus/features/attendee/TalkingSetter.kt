/*
 * Sets the attendant's isTalking flag in place to the decoded Boolean, either true or false.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

class TalkingSetter(private val talking: Boolean) :
    (Attendant) -> Unit {
    override fun invoke(attendant: Attendant) {
        attendant.isTalking = talking
    }
}
