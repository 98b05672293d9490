package net.evvotec.anymeeting.calendar.domain.repository

import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo

/**
 * Members suspend, so they need a coroutine, and results come back as Kotlin Result values.
 */
interface IAuthRepository {
    val userInfo: UserInfo
    val isAuthenticated: Boolean

    suspend fun refreshSession(force: Boolean): Result<Any>
}
