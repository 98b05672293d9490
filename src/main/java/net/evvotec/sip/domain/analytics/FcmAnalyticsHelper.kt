/*
 * Starts an analytics event for a push message, with its notification type and the device's
 * notification state at that moment.
 */
package net.evvotec.sip.domain.analytics

import net.evvotec.sip.analytics.IAnalytics
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.domain.repository.notifications.INotificationManager
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.gcm.FcmData

/** Push analytics: each push with its type and whether the device would let it show. */
class FcmAnalyticsHelper(
    analytics: IAnalytics,
    private val notificationManager: INotificationManager,
    private val systemSettingsRepository: ISystemSettingsRepository,
) : AnalyticsHelper(analytics) {

    /**
     * Returns the builder unbuilt, so the caller can add more parameters and then build and log
     * it. The three device values are read again on each call.
     */
    fun createEventBuilder(eventName: EventNames, data: FcmData): Event.Builder =
        Event.Builder(eventName).apply {
            putString(ParamNames.TYPE, data.notificationType)
            // These keys are written straight into the bundle under fixed uppercase strings, not
            // through ParamNames.
            paramsBuilder.bundle.putBoolean("NOTIFICATIONS_ENABLED", notificationManager.areNotificationsEnabled())
            paramsBuilder.bundle.putString("INTERRUPTION_FILTER", notificationManager.getInterruptionFilter().name)
            paramsBuilder.bundle.putString("DND_MODE", systemSettingsRepository.getDndMode().name)
        }
}
