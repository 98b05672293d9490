/*
 * Subclasses AnalyticsHelper with no members of its own, only passing the analytics through.
 */
package net.evvotec.sip.domain.analytics.call

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.analytics.AnalyticsHelper

class CallSoundAnalyticsHelper(
    analytics: IAnalytics
) : AnalyticsHelper(analytics) {
}
