/*
 * Each call() builds a ConferenceBridgeContact from the given fields and returns a Completable
 * that passes it to the interactor for storage. A null URI marks a new bridge.
 */
package net.evvotec.sip.domain.interactors.contactedit

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import java.util.UUID
import java.util.concurrent.Callable

class ConferenceBridgeStoreCallable(
    private val interactor: ConferenceBridgeEditInteractor,
    private val uri: Uri?,
    private val name: String,
    private val number: String,
    private val code: String,
    private val description: String?
) : Callable<Completable> {
    override fun call(): Completable {
        // The destructured uri shadows the field inside call(). For example, when the field is
        // null, id is a random UUID and uri is confBridgeUri with that id appended. Otherwise the
        // id is read from the given URI.
        val (id, uri) = uri.run {
            if (this == null) {
                val id = UUID.randomUUID().toString()
                val uri = ContactUri.confBridgeUri.buildUpon().appendPath(id).build()
                id to uri
            } else {
                ContactUri.getContactId(this) to this
            }
        }
        val contact = ConferenceBridgeContact(
            name = name,
            nameType = "",
            lookupKey = "",
            uri = uri,
            isContactBlocked = false,
            id = id,
            sipPhone = number,
            clearSipPhone = number.getPhoneOrEmpty(),
            sipPhoneNumberStructure = interactor.phoneParser.parse(number),
            code = code,
            description = description
        )
        // The contact is built eagerly in call(), and only storage waits for subscription.
        return Single.just(contact).flatMapCompletable(interactor::storeConferenceBridge)
    }
}
