/*
 * Checks that a stored contact owns a given phone number, completing when it does and failing with
 * IllegalStateException when it does not.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity

internal class CheckPhoneExistPhoneMatcher(
    private val phone: String,
    private val contactId: String
) : (ContactPersonalEntity) -> Completable {

    override fun invoke(entity: ContactPersonalEntity): Completable {
        // Matching is exact string equality, so "+1 555" and "1555" differ, and an entity with no
        // phones always fails.
        return if (entity.phones.any { it.number == phone }) {
            Completable.complete()
        } else {
            Completable.error(
                IllegalStateException(
                    "The phone number: $phone not found in contact with id: $contactId"
                )
            )
        }
    }
}
