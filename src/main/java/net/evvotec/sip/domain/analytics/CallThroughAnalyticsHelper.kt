/*
 * Gives call-through the shared analytics helper, adding no events.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics

class CallThroughAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics)
