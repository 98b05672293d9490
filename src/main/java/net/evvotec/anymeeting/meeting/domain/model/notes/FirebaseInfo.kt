/*
 * Wraps a star-projected map, so readers get keys and values as Any? and must cast them.
 */
package net.evvotec.anymeeting.meeting.domain.model.notes

data class FirebaseInfo(
    val data: Map<*, *>
)
