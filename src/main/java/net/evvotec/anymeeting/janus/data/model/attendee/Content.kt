/*
 * Plain record, not serializable, holding an attendee's content owner, type and state.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

data class Content(
    val ownerId: String,
    val contentId: Long?,
    val type: ContentType?,
    val status: ContentState,
    val isCurrentUser: Boolean
)
