/*
 * Sends analytics events to the app log instead of an analytics service. There is nothing to set
 * up, so initialize does nothing.
 */
package net.evvotec.sip.domain.analytics

import android.content.Context
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.analytics.event.IEventAnalytics
import net.evvotec.sipdata.utils.log.ILogger

/** Writes each analytics event to the app log. */
class LogEventAnalytics(private val logger: ILogger) : IEventAnalytics {
    override fun initialize(context: Context) = Unit

    /**
     * The logged text is whatever the event's toString gives.
     */
    override fun logEvent(event: Event) = logger.info("Analytics event: $event")
}
