package net.evvotec.anymeeting.calendar.domain.model.auth

import java.io.Serializable

/**
 * The signed-in user as the calendar screens see it.
 */
data class UserInfo(
    val userId: String?,
    val userName: String?,
    val userEmail: String?,
    val userPhone: String?,
    val userCompany: String?,
    val userCompanyPosition: String?,
    val isPro: Boolean,
    val language: String?,
    val packageType: String?,
    val meetingUrl: String,
    val isFeatureReadOnly: Boolean,
    val isSdkEnabled: Boolean,
    val hasCalendarAccess: Boolean,
    val userToken: String?,
    val userMeetingUrl: String?,
    /** False once the service reports the account disabled. */
    val isActive: Boolean = true,
    /** The user's meeting dial-in number, its fallback, and the access code dialled after it. */
    val dialInNumber: String? = null,
    val fallbackDialInNumber: String? = null,
    val accessCode: String? = null,
    /** False for accounts still on the old meeting platform, which start meetings in the old app. */
    val isNewPlatformUser: Boolean = true
) : Serializable {
    val name: String? get() = userName
    val email: String? get() = userEmail
    /** The account identity the mapper stores as [userToken]. */
    val accountId: String? get() = userToken
}
