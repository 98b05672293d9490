package net.evvotec.anymeeting.common.data.model.auth

/**
 * The signed-in user's account and user identities at the meeting service.
 */
data class UserIdentityData(
    val accountIdentity: String?,
    val userIdentity: String?
)
