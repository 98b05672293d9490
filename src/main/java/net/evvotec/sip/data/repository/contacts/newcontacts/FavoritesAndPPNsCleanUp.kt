package net.evvotec.sip.data.repository.contacts.newcontacts

import android.provider.ContactsContract
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.AndroidPhoneBookWriter
import net.evvotec.sipdata.db.platform.BatchOperation

internal class FavoritesAndPPNsCleanUp(
    private val delegate: FavoritesAndPPNsRepoDelegate
) : () -> Unit {
    override fun invoke() {
        val batchOperation =
            BatchOperation(delegate.phoneBookStorage.writer.contentResolver, "com.android.contacts")
        // Deletes only the favorite and primary-number data rows, whose mimetypes only this app
        // writes (as the sync adapter of its account); other phone book rows are left alone.
        val builder =
            AndroidPhoneBookWriter.newDeleteOperation(
                syncAdapter = true,
                targetUri = ContactsContract.Data.CONTENT_URI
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
