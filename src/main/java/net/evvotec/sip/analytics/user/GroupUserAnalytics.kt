/*
 * Passes initialize, setUser and clearUser to every sink in the order given; a sink that throws
 * stops the rest from being called.
 */
package net.evvotec.sip.analytics.user

import android.content.Context
import net.evvotec.sip.analytics.model.UserServicesInfo

class GroupUserAnalytics(private vararg val sinks: IUserAnalytics) : IUserAnalytics {
    override fun initialize(context: Context) = sinks.forEach { it.initialize(context) }

    override fun setUser(userServicesInfo: UserServicesInfo) = sinks.forEach { it.setUser(userServicesInfo) }

    override fun clearUser() = sinks.forEach { it.clearUser() }
}
