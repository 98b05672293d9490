/*
 * Wraps a Kotlin lambda as an RxJava Consumer, forwarding each received value, null included,
 * unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.functions.Consumer

class ContactCardCallbackConsumer(private val callbackId: Int, private val callback: (Any?) -> Unit) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
