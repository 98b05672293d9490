/*
 * Serves the schedule screens the signed-in user by passing each request straight to the auth
 * repository, caching nothing itself.
 */
package net.evvotec.anymeeting.calendar.domain.interactors

import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo
import net.evvotec.anymeeting.calendar.domain.repository.IAuthRepository

class ScheduleInteractor(private val authRepository: IAuthRepository) : IScheduleInteractor {
    override fun getUserInfo(): UserInfo? = authRepository.getUserInfo()
}
