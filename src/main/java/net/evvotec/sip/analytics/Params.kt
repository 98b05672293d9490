/*
 * Wraps a Bundle of parameters keyed by each ParamNames' paramName. The Builder fills a working
 * bundle, and build hands out a copy.
 */
package net.evvotec.sip.analytics

import android.os.Bundle
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValue

/** The parameters of an analytics event or trace. */
class Params(val bundle: Bundle) {

    class Builder {
        val bundle = Bundle()

        fun putString(name: ParamNames, value: String?) = apply { bundle.putString(name.paramName, value) }

        fun putLong(name: ParamNames, value: Long) = apply { bundle.putLong(name.paramName, value) }

        fun putDouble(name: ParamNames, value: Double) = apply { bundle.putDouble(name.paramName, value) }

        /** A null value leaves the parameter out. */
        fun putValue(name: ParamNames, value: ParamValue?) = apply {
            // A ParamValue is stored as its paramValue string, the same as putString would store
            // it.
            if (value != null) bundle.putString(name.paramName, value.paramValue)
        }

        /**
         * The copy means that later puts on the builder leave Params already built unchanged, so
         * one builder can yield several.
         */
        fun build() = Params(Bundle(bundle))
    }

    /**
     * Keys are sorted so the text does not depend on bundle order, e.g. {from=chat, type=audio}.
     */
    override fun toString(): String = bundle.keySet().sorted().joinToString(prefix = "{", postfix = "}") { "$it=${bundle.get(it)}" }

    companion object {
        @JvmField
        val EMPTY = Params(Bundle())
    }
}
