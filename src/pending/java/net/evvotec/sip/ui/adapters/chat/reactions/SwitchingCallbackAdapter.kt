/*
 * Wraps one function so it can be passed wherever an rx Action1 or one of the SDK interfaces e and
 * j_2 is expected. call runs the function directly. accept and test instead hand the function and
 * the value to an SDK static helper chosen by kind, which is fixed at construction.
 */
package net.evvotec.sip.ui.adapters.chat.reactions

import rx.functions.Action1
import sdk.pendo.io.PendoTouchDelegate
import sdk.pendo.io.actions.ActivationManager
import sdk.pendo.io.actions.GuidesManager
import sdk.pendo.io.d6.e
import sdk.pendo.io.d6.j_2
import sdk.pendo.io.f9.k
import sdk.pendo.io.g9.m_2
import sdk.pendo.io.j9.b

class SwitchingCallbackAdapter(private val kind: Int, private val function: (Any?) -> Any?) : Action1<Any?>,
    e<Any?>, j_2<Any?> {

    /**
     * Only kinds 13, 14, 15 and 21 pick their own helper; every other value goes to the default
     * branch.
     */
    override fun accept(t: Any?) {
        when (kind) {
            13 -> {
                PendoTouchDelegate.b(function, t)
            }

            14 -> {
                ActivationManager.a(function, t)
            }

            15 -> {
                ActivationManager.b(function, t)
            }

            21 -> {
                sdk.pendo.io.e9.a_2.h(function, t)
            }

            else -> {
                sdk.pendo.io.e9.a_2.f(function, t)
            }
        }
    }

    /**
     * call ignores kind, so used as an Action1 the object behaves the same whatever kind it was
     * built with.
     */
    override fun call(t: Any?) {
        function.invoke(t)
    }

    /**
     * test has its own set of kinds, 16 to 20 and 23 to 28, and returns whatever the chosen helper
     * returns; any other kind uses the default helper.
     */
    override fun test(t: Any?): Boolean {
        return when (kind) {
            16 -> {
                GuidesManager.l(function, t)
            }

            17 -> {
                GuidesManager.k(function, t)
            }

            18 -> {
                GuidesManager.g(function, t)
            }

            19 -> {
                GuidesManager.j(function, t)
            }

            20 -> {
                sdk.pendo.io.e9.a_2.e(function, t)
            }

            23 -> {
                sdk.pendo.io.e9.a_2.g(function, t)
            }

            24 -> {
                k.g(function, t)
            }

            25 -> {
                k.e(function, t)
            }

            26 -> {
                k.l(function, t)
            }

            27 -> {
                k.f(function, t)
            }

            28 -> {
                m_2.a_2.b(function, t)
            }

            else -> {
                b.d(function, t)
            }
        }
    }
}
