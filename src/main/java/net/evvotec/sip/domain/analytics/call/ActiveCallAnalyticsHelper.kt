/*
 * Extends AnalyticsHelper by passing it the IAnalytics instance, which is also kept in a private
 * field.
 */
package net.evvotec.sip.domain.analytics.call

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.analytics.AnalyticsHelper

class ActiveCallAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics) {

    private val callAnalytics: IAnalytics = analytics
}
