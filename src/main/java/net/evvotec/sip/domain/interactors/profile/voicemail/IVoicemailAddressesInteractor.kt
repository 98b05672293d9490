/*
 * Declares voicemail address operations: two synchronous Int limits, an Rx read and write of
 * addresses, and a contact search stream driven by a query string.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface IVoicemailAddressesInteractor {
    fun getAddressLimit(): Int

    fun getAddresses(): Single<*>

    fun getNotificationLimit(): Int

    fun setNotificationAddresses(notificationAddresses: Array<String>): Completable

    fun searchContacts(query: String): Flowable<*>
}
