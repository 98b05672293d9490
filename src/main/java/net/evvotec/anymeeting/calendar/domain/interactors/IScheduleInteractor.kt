package net.evvotec.anymeeting.calendar.domain.interactors

import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo

/**
 * What the schedule screens need of the signed-in user.
 */
interface IScheduleInteractor {
    /** The user as last cached, or null before sign-in. */
    fun getUserInfo(): UserInfo?
}
