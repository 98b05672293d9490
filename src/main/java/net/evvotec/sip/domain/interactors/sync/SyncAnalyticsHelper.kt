/*
 * Analytics helper that also keeps the last sync state, which is -1 until a caller sets it.
 */
package net.evvotec.sip.domain.interactors.sync

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.analytics.AnalyticsHelper

class SyncAnalyticsHelper(analytics: IAnalytics) : AnalyticsHelper(analytics) {
    var lastSyncState: Int = -1
}
