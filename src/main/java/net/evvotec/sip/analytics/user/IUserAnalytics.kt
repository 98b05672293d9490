/*
 * A user sink: after initialize, setUser reports the signed-in user and clearUser clears it.
 */
package net.evvotec.sip.analytics.user

import android.content.Context
import net.evvotec.sip.analytics.model.UserServicesInfo

interface IUserAnalytics {
    fun initialize(context: Context)

    fun setUser(userServicesInfo: UserServicesInfo)

    fun clearUser()
}
