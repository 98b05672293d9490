package net.evvotec.anymeeting.calendar.domain.repository

import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo

/**
 * The signed-in user of the meeting service: fetched (suspending) or as last cached.
 */
interface IAuthRepository {

    /** Whether a calendar provider is connected. */
    fun isAuthenticated(): Boolean

    /** Fetches the user; [fetchIdentity] skips the identity lookup. */
    suspend fun getUserInfo(fetchIdentity: Boolean): UserInfo

    /** The user as last cached, or null. */
    fun getUserInfo(): UserInfo?

    /** Fetches the user again with the current token; false when that fails. */
    suspend fun refreshSession(isFirebird: Boolean): Boolean
}
