/*
 * Immutable value bundling meeting code, attendant identity, flags, token and optional server
 * addresses; only login id, location and that address group are nullable.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

data class AttendantConnectionInfo(
    val meetingCode: String,
    val attendantId: String,
    val attendantLoginId: String?,
    val isPresenter: Boolean,
    val attendantName: String,
    val attendantEmail: String,
    val attendantLocation: String?,
    val attendantType: String,
    val token: String,
    val isTrusted: Boolean,
    val isExternal: Boolean,
    val attendConnectionInfo: AttendConnectionInfo?,
)
