/*
 * Builds the signed-in user's profile from account data, feature flags and identity data, and
 * returns null when there is no account data.
 */
package net.evvotec.anymeeting.calendar.data.model.mapper

import net.evvotec.anymeeting.EnvConfig
import net.evvotec.anymeeting.calendar.data.model.calendar.FeaturesResponse
import net.evvotec.anymeeting.calendar.data.model.firebird.UserInfoData
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.common.data.model.auth.UserIdentityData

@Suppress("MAGIC_NUMBER")
class LoginDataMapper {
    /**
     * Feature flags are on only when explicitly true, so a missing features response turns them
     * off. isActive and isNewPlatformUser are true unless the server sends false. The meeting URL
     * is the configured domain, a slash and the room name. The token and user URL stay null
     * without identity data.
     */
    fun toUserInfo(
        info: UserInfoData?,
        features: FeaturesResponse?,
        identifiers: UserIdentityData?,
    ): UserInfo? {
        return info?.let {
            UserInfo(
                userId = it.userId,
                userName = it.userName,
                userEmail = it.userEmail,
                userPhone = it.userPhone,
                userCompany = it.userCompany,
                userCompanyPosition = it.userCompanyPosition,
                isPro = it.isPro,
                language = it.language,
                packageType = it.packageType,
                meetingUrl = EnvConfig.getDomain() + "/" + it.roomName,
                isFeatureReadOnly = it.isFeatureReadOnly ?: false,
                isSdkEnabled = features?.sdk?.enabled == true,
                hasCalendarAccess = features?.calendar?.enabled == true,
                userToken = identifiers?.accountIdentity,
                userMeetingUrl = identifiers?.userIdentity,
                isActive = it.isActive != false,
                dialInNumber = it.dialInNumber,
                fallbackDialInNumber = it.fallbackDialInNumber,
                accessCode = it.accessCode,
                isNewPlatformUser = it.isNewPlatformUser != false,
            )
        }
    }
}
