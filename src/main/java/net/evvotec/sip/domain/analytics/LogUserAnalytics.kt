/*
 * Fills the user side of analytics by writing to the app log. Setting a user logs its user id,
 * account id and services, and clearing logs a fixed line.
 */
package net.evvotec.sip.domain.analytics

import android.content.Context
import net.evvotec.sip.analytics.model.UserServicesInfo
import net.evvotec.sip.analytics.user.IUserAnalytics
import net.evvotec.sipdata.utils.log.ILogger

/** Writes the analytics user changes to the app log (ids and services only). */
class LogUserAnalytics(private val logger: ILogger) : IUserAnalytics {
    /**
     * No context is needed, so there is nothing to initialize.
     */
    override fun initialize(context: Context) = Unit

    override fun setUser(userServicesInfo: UserServicesInfo) = logger.info(
        "Analytics user: ${userServicesInfo.userId} account ${userServicesInfo.accountId} " +
            "services ${userServicesInfo.userServices}"
    )

    override fun clearUser() = logger.info("Analytics user cleared")
}
