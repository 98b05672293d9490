/*
 * An event sink: initialize receives the context, and logEvent receives each event.
 */
package net.evvotec.sip.analytics.event

import android.content.Context

interface IEventAnalytics {
    fun initialize(context: Context)

    fun logEvent(event: Event)
}
