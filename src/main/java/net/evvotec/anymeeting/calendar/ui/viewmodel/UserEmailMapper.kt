/*
 * Returns the user's email, or null when no user info is present.
 */
package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.calendar.domain.model.auth.UserInfo

internal object UserEmailMapper : (UserInfo?) -> String? {

    override fun invoke(userInfo: UserInfo?): String? {
        return userInfo?.email
    }
}
