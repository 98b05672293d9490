/*
 * Wraps one Kotlin function so it can serve as an RxJava BiFunction that yields a contact card
 * tuple, or as a BiConsumer that ignores the result.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import net.evvotec.sip.ui.mvp.presenters.contactcard.ContactCardFragmentPresenter

class ContactSyncFunctionAdapter<T1 : Any, T2 : Any>(
    val function: (T1, T2) -> Any?
) : BiFunction<T1, T2, ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple>, BiConsumer<T1, T2> {

    override fun apply(contacts: T1, syncData: T2): ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple {
        // The result is cast, so a function that returns any other type, or null, throws when
        // apply runs.
        return function.invoke(contacts, syncData) as ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple
    }

    override fun accept(contacts: T1, syncData: T2) {
        function.invoke(contacts, syncData)
    }
}
