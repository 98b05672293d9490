/*
 * Combines two contact lists in a zip-style reactive step, and also acts as an error consumer.
 */
package net.evvotec.sip.ui.mvp.presenters

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import net.evvotec.sip.ui.mvp.model.contact.UiContact

class ContactListMerger : BiFunction<List<UiContact>, List<UiContact>, List<UiContact>>, Consumer<Throwable> {

    // Errors are ignored.
    override fun accept(th: Throwable) {
    }

    override fun apply(list1: List<UiContact>, list2: List<UiContact>): List<UiContact> {
        // distinct keeps the first of equal elements, so list2 comes first: list1 [A, B] and list2
        // [B, C] give [B, C, A].
        return (list2 + list1).distinct()
    }
}
