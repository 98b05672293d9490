/*
 * Groups four optional server address strings in one immutable value.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

data class AttendConnectionInfo(
    val webServerAddress: String?,
    val mediaServerAddress: String?,
    val screenSharingServerAddress: String?,
    val webRTCGatewayServer: String?,
)
