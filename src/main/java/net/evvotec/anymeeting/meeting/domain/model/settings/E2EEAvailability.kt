/*
 * E2EEAvailability pairs two flags with a limit that may be null, and reaches observers through
 * IMeetingRepository.e2eeAvailabilityLiveData.
 */
package net.evvotec.anymeeting.meeting.domain.model.settings

data class E2EEAvailability(
    val isAvailable: Boolean,
    val limit: Int?,
    val isUsersLimitReached: Boolean
)
