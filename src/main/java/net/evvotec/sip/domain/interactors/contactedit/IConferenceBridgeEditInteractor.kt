/*
 * Contract for loading, storing and observing conference bridges. Its return types are the RxJava
 * 2 internal operator classes SingleMap and CompletableAndThenCompletable, not Single and
 * Completable, so implementations must build exactly those classes.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.single.SingleMap
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact

interface IConferenceBridgeEditInteractor {

    fun getConferenceBridge(conferenceBridgeUri: Uri): SingleMap<Contact, ConferenceBridgeContact>

    fun storeConferenceBridge(
        uri: Uri?,
        name: String,
        number: String?,
        meetingId: String?,
        pin: String?,
        isNewContact: Boolean
    ): CompletableAndThenCompletable

    fun observeConferenceBridges(): Flowable<List<ConferenceBridgeContact>>
}
