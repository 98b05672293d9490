/*
 * Wraps a Kotlin lambda as a java.util.function Consumer, forwarding each value unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import java.util.function.Consumer

class ContactCardFunctionConsumer(private val callback:(Any?) -> Unit) : Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
