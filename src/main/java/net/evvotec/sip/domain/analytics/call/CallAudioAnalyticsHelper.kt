/*
 * Passes the analytics to AnalyticsHelper and keeps a private, insertion-ordered map of arbitrary
 * keys to values.
 */
package net.evvotec.sip.domain.analytics.call

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.analytics.AnalyticsHelper

class CallAudioAnalyticsHelper(
    analytics: IAnalytics
) : AnalyticsHelper(analytics) {
    private val cache = LinkedHashMap<Any, Any>()
}
