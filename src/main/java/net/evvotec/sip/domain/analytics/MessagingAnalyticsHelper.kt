/*
 * Adds to the base helper only a mutable trace id, -1 initially.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics

class MessagingAnalyticsHelper(analytics: IAnalytics) :
    AnalyticsHelper(analytics) {

    var traceId = -1

}
