/*
 * Logs the on-disk size of a named app database as an analytics event, through the analytics
 * instance the base helper holds.
 */
package net.evvotec.sip.domain.analytics

import android.content.Context
import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.utils.regexp.RegexpHelper

@UserScope
class MainAnalyticsHelper(
    private val context: Context,
    analytics: IAnalytics,
    regexpHelper: RegexpHelper
) : AnalyticsHelper(analytics) {

    private val domainRegex = Regex("(?<=@).*")

    fun logDatabaseSize(databaseName: String) {
        val databasePath = context.getDatabasePath(databaseName)
        // A missing database, or a path that is a directory rather than a file, logs nothing.
        if (!databasePath.exists() || !databasePath.isFile) {
            return
        }
        val event = Event.Builder(EventNames.DB_SIZE).apply {
            putString(ParamNames.NAME, databasePath.name)
            // Size is the file length in bytes, e.g. a 40960-byte database logs SIZE 40960.
            putLong(ParamNames.SIZE, databasePath.length())
        }.build()
        analytics.logEvent(event)
    }

}
