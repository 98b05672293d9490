/*
 * Action for updateInList that overwrites the attendant's imageURL in place with the decoded
 * string.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant

class ImageUrlSetter(private val imageUrl: String) :
    (Attendant) -> Unit {
    override fun invoke(attendant: Attendant) {
        attendant.imageURL = imageUrl
    }
}
