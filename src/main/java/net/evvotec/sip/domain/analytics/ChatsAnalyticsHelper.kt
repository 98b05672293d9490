/*
 * Shares the base analytics helper with the chats list and exposes the app state repository to
 * callers.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.domain.repository.app.IAppStateRepository

class ChatsAnalyticsHelper(analytics: IAnalytics, val appStateRepository: IAppStateRepository) :
    AnalyticsHelper(analytics)
