/*
 * An analytics event is a name string and its Params. The Builder takes an EventNames, collects
 * parameters through a Params.Builder, and build combines the name's eventName text with a copy of
 * those parameters.
 */
package net.evvotec.sip.analytics.event

import net.evvotec.sip.analytics.Params
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValue

class Event(val name: String, val params: Params) {

    class Builder(private val eventName: EventNames) {
        val paramsBuilder = Params.Builder()

        fun putString(name: ParamNames, value: String?) = apply { paramsBuilder.putString(name, value) }

        fun putLong(name: ParamNames, value: Long) = apply { paramsBuilder.putLong(name, value) }

        fun putDouble(name: ParamNames, value: Double) = apply { paramsBuilder.putDouble(name, value) }

        fun putValue(name: ParamNames, value: ParamValue?) = apply { paramsBuilder.putValue(name, value) }

        /**
         * Each build copies the parameters, so events built from one builder don't share a bundle.
         */
        fun build() = Event(eventName.eventName, paramsBuilder.build())
    }

    override fun toString(): String = "Event($name, $params)"
}
