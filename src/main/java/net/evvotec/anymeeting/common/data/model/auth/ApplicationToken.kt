package net.evvotec.anymeeting.common.data.model.auth

/**
 * An access token handed over by the host app; expiresAt is in epoch milliseconds.
 */
data class ApplicationToken(
    val accessToken: String?,
    val tokenType: String?,
    val idToken: String?,
    val refreshToken: String?,
    val expiresAt: Long,
    val scope: String?
)
