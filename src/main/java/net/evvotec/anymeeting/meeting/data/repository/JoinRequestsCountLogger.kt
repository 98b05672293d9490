/*
 * Reports to analytics how many join requests the collection holds. An empty collection reports
 * zero.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.logger.Analytics

internal suspend fun logJoinRequestsCount(joinRequests: Collection<AttendeeJoinRequest>) {
    Analytics.setJoinRequestsCount(joinRequests.size)
}
