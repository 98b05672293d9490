package net.evvotec.sip.utils.analytics

import android.os.Bundle
import net.evvotec.logger.IAnalytics
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.event.Event

/**
 * The meeting module's analytics, handed on to the app's: its events are logged as the app's
 * events. The user is the app's own (set by the app's analytics at sign-in), so the module's user
 * id and user properties are not passed on.
 */
class MeetingModuleAnalytics(private val analytics: net.evvotec.sip.analytics.IAnalytics) : IAnalytics {

    override fun logEvent(name: String, params: Bundle) = analytics.logEvent(Event(name, Params(Bundle(params))))

    override fun setUserProperty(name: String, value: String?) = Unit

    override fun setUserId(userId: String?) = Unit
}
