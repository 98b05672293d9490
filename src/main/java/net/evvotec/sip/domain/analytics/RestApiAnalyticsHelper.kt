/*
 * Subclass of the base analytics helper that adds no members of its own.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics

class RestApiAnalyticsHelper(analytics: IAnalytics) :
    AnalyticsHelper(analytics)
