/*
 * Wraps a Kotlin lambda as an RxJava Consumer; accept hands every value, null included, straight
 * to it.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.functions.Consumer

class ContactCardSwitchConsumer(private val callbackId: Int, private val callback: (Any?) -> Unit) :
    Consumer<Any?> {
    override fun accept(t: Any?) {
        callback(t)
    }
}
