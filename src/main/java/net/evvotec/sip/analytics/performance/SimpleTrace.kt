package net.evvotec.sip.analytics.performance

import net.evvotec.sip.analytics.Params

/** A timed operation with its starting parameters. */
class SimpleTrace(val name: String, val params: Params) {
    override fun toString(): String = "SimpleTrace($name, $params)"
}
