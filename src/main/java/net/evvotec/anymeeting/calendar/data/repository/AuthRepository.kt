/*
 * Builds the signed-in user's profile from remote calls and caches each part in PrefsStorage, so
 * the parameterless getUserInfo can rebuild it later without the network. The suspend getUserInfo
 * stores user info, then features, then identity under their keys, and refreshSession turns that
 * call into a success flag. isAuthenticated only checks whether a calendar provider preference
 * exists, and this class never writes that key.
 */
package net.evvotec.anymeeting.calendar.data.repository

import net.evvotec.anymeeting.calendar.data.datasource.rest.CalendarAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.datasource.rest.FirebirdAuthenticatedApi
import net.evvotec.anymeeting.calendar.data.model.calendar.FeaturesResponse
import net.evvotec.anymeeting.calendar.data.model.firebird.UserInfoData
import net.evvotec.anymeeting.calendar.data.model.mapper.LoginDataMapper
import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository
import net.evvotec.anymeeting.common.data.cache.PrefsStorage
import net.evvotec.anymeeting.common.data.model.auth.UserIdentityData

class AuthRepository(
    private val firebirdApi: FirebirdAuthenticatedApi,
    private val calendarApi: CalendarAuthenticatedApi,
    private val loginDataMapper: LoginDataMapper,
    private val prefsStorage: PrefsStorage
) : IAuthRepository {
    override fun isAuthenticated() = prefsStorage.getString("PREF_CALENDAR_PROVIDER") != null

    // When fetchIdentity is true the identity is skipped and passed to the mapper as null.
    override suspend fun getUserInfo(fetchIdentity: Boolean): UserInfo {
        // This call has no try, so a failure here reaches the caller, while the features and
        // identity calls fall back to null.
        val userInfoData = firebirdApi.getUserInfoData()
        prefsStorage.storeJsonData(userInfoData, "USER_INFO")

        // If the features call fails, the result is null and any earlier USER_FEATURES entry stays
        // in storage unchanged.
        val userFeaturesResponse = try {
            calendarApi.getFeatures().also {
                prefsStorage.storeJsonData(it, "USER_FEATURES")
            }
        } catch (ex: Exception) {
            null
        }

        val userIdentity = if (!fetchIdentity) {
            try {
                // A cached identity is reused, and the network is asked only on a cache miss.
                prefsStorage.getJsonData("USER_IDENTITY", UserIdentityData::class.java)
                    ?: firebirdApi.getUserIdentity()
                        .also { prefsStorage.storeJsonData(it, "USER_IDENTITY") }
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }

        // If the mapper returns null, this throws NullPointerException, and refreshSession reports
        // that as false.
        return loginDataMapper.toUserInfo(userInfoData, userFeaturesResponse, userIdentity)!!
    }

    override fun getUserInfo(): UserInfo? {
        val userInfoData = prefsStorage.getJsonData("USER_INFO", UserInfoData::class.java)
        val userFeaturesResponse = prefsStorage.getJsonData("USER_FEATURES", FeaturesResponse::class.java)
        val userIdentity = prefsStorage.getJsonData("USER_IDENTITY", UserIdentityData::class.java)
        // Any key that was never stored comes back null, and the mapper decides whether a UserInfo
        // can still be built.
        return loginDataMapper.toUserInfo(userInfoData, userFeaturesResponse, userIdentity)
    }

    /**
     * A firebird-scoped token can also read the user's identity; other tokens skip it.
     */
    override suspend fun refreshSession(isFirebird: Boolean): Boolean = try {
        getUserInfo(!isFirebird)
        true
    } catch (e: Exception) {
        false
    }
}
