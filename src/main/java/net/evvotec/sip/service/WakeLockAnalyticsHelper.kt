/*
 * Defines a user-scoped analytics helper that passes IAnalytics to the AnalyticsHelper base and
 * keeps an app-state repository for itself.
 */
package net.evvotec.sip.service

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.repository.app.IAppStateRepository
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.analytics.AnalyticsHelper

@UserScope
class WakeLockAnalyticsHelper(
    analytics: IAnalytics,
    private val appStateRepository: IAppStateRepository
) : AnalyticsHelper(analytics) {

    private var lastStatus = -1

}
