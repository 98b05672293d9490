package net.evvotec.logger

import android.os.Bundle

/** The host app's analytics, given to Analytics.initWith. */
interface IAnalytics {
    fun logEvent(name: String, params: Bundle)

    fun setUserProperty(name: String, value: String?)

    fun setUserId(userId: String?)
}
