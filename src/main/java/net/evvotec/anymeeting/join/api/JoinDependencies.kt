package net.evvotec.anymeeting.join.api

import net.evvotec.anymeeting.common.di.Dependencies
import net.evvotec.anymeeting.meeting.api.IUserInfoProvider

/**
 * What the host app hands to the join screens.
 */
open class JoinDependencies(
    applicationName: String,
    val userInfoProvider: IUserInfoProvider
) : Dependencies {
    val appName: String = applicationName
}
