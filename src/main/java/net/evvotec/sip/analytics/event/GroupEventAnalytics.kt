package net.evvotec.sip.analytics.event

import android.content.Context

/** Hands each event to all the sinks, in order. */
class GroupEventAnalytics(private vararg val sinks: IEventAnalytics) : IEventAnalytics {
    override fun initialize(context: Context) = sinks.forEach { it.initialize(context) }

    override fun logEvent(event: Event) = sinks.forEach { it.logEvent(event) }
}
