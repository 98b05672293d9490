/*
 * Gives the emergency portal the shared analytics helper, unchanged.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics

class EmergencyPortalAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics)
