package net.evvotec.sip.data.repository.contacts.newcontacts

import android.provider.ContactsContract
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookWriter
import net.evvotec.sipdata.db.platform.BatchOperation

internal class ContactRepositoryCleanUp2(
    private val delegate: FavoritesAndPPNsRepoDelegate
) : () -> Unit {
    override fun invoke() {
        val batchOperation =
            BatchOperation(delegate.phoneBookStorage.writer.contentResolver, "com.android.contacts")
        // Deletes only the favorite and primary-number data rows, and only for the current user's
        // contacts; other phone book rows are left alone.
        val builder =
            AndroidPhoneBookWriter.newDeleteOperation(
                delegate.phoneBookStorage.writer,
                ContactsContract.Data.CONTENT_URI,
                deleteOnlyCurrentUserContacts = true
            ).withSelection(
                "mimetype=? OR mimetype=?",
                arrayOf(
                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact",
                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number"
                )
            )
        // Nothing is deleted until execute runs the queued batch.
        batchOperation.add(builder.build())
        batchOperation.execute()
    }
}
