/*
 * Gives the call routing portal the shared analytics helper, unchanged.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics

class CallRoutingPortalAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics)
