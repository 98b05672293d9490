package net.evvotec.anymeeting.calendar.data.model.firebird

/**
 * The signed-in user's profile as the meeting service returns it.
 */
data class UserInfoData(
    val userId: String?,
    val userName: String?,
    val userEmail: String?,
    val userPhone: String?,
    val userCompany: String?,
    val userCompanyPosition: String?,
    val isPro: Boolean,
    val roomName: String?,
    val packageType: String?,
    val isFeatureReadOnly: Boolean?,
    val isActive: Boolean? = null,
    val dialInNumber: String? = null,
    val fallbackDialInNumber: String? = null,
    val accessCode: String? = null,
    val isNewPlatformUser: Boolean? = null,
    val language: String? = null
)
