/*
 * Runs one phone book operation, chosen by mode, on the raw contact that findAccountRawContact
 * matches to accountInfo and sipPhone. Modes 0 and 1 mark the favorite or primary number data row
 * as SYNCED, mode 2 removes the favorite and may remove the raw contact, mode 3 reads the sync
 * status, and any other mode reads the primary number with its status. Writes go through a
 * BatchOperation on the contacts authority. The result type depends on mode, so callers must cast
 * the result according to the mode they passed.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.mobile

import android.provider.ContactsContract
import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.SyncStatus
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sipdata.db.platform.BatchOperation

internal class PhoneBookFavoritesCallable(
    private val storage: AndroidPhoneBookFavoritesAndPPNsStorage,
    private val accountInfo: AccountInfo,
    private val sipPhone: Long,
    private val mode: Int
) : Callable<Any> {

    override fun call(): Any {
        val writer = storage.writer
        val reader = writer.reader
        when (mode) {
            0 -> { // favorite
                // If no raw contact matches, there is nothing to mark and the call returns Unit;
                // the value kept here is the raw id.
                val sourceId = reader.rawContacts().findAccountRawContact(accountInfo, sipPhone)?.rawId ?: return Unit
                val batchOperation = BatchOperation(
                    writer.contentResolver,
                    ContactsContract.AUTHORITY
                )
                // Sets the favorite data row's DATA2 column to SYNCED, acting as the sync adapter.
                writer.updateDataValue(
                    batchOperation, true, sourceId, SyncStatus.SYNCED,
                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.favorite_contact",
                    ContactsContract.Data.DATA2
                )
                batchOperation.execute()
            }

            1 -> { // pp
                val sourceId = reader.rawContacts().findAccountRawContact(accountInfo, sipPhone)?.rawId ?: return Unit
                val batchOperation = BatchOperation(
                    writer.contentResolver,
                    ContactsContract.AUTHORITY
                )
                // Works like mode 0, but on the primary number data row and its DATA6 column.
                writer.updateDataValue(
                    batchOperation, true, sourceId, SyncStatus.SYNCED,
                    "vnd.android.cursor.item/vnd.intermedia.mobile_callscape.primary_number",
                    ContactsContract.Data.DATA6
                )
                batchOperation.execute()
            }

            2 -> { // remove fav
                val entity = reader.rawContacts().findAccountRawContact(accountInfo, sipPhone)
                    ?: return Unit
                val batchOperation = BatchOperation(
                    writer.contentResolver,
                    ContactsContract.AUTHORITY
                )
                writer.deleteFavoriteContact(batchOperation, true, entity.rawId)
                // A raw contact with an empty sourceId is removed entirely; executing the batch
                // here applies the favorite deletion before the primary number check and the raw
                // contact deletion are queued.
                if (entity.sourceId.isEmpty()) {
                    batchOperation.execute()
                    writer.assertNoPrimaryNumber(batchOperation, entity.rawId)
                    writer.deleteRawContact(batchOperation, true, entity.rawId)
                }
                batchOperation.execute()
            }

            3 -> { // get status
                val storageReader = storage.reader
                val entity = storageReader.rawContacts().findAccountRawContact(accountInfo, sipPhone)
                    ?: throw NoSuchElementException("accountRawContact not found")
                val status = storageReader.getSyncStatus(entity.rawId)
                // The result is Pair(sourceId, status); the other read mode returns
                // Triple(sourceId, number, status).
                return entity.sourceId to status
            }

            else -> { // get pp status
                val storageReader = storage.reader
                val entity = storageReader.rawContacts().findAccountRawContact(accountInfo, sipPhone)
                    ?: throw NoSuchElementException("accountRawContact not found")
                val pp = storageReader.getPrimaryNumberAndStatus(entity.rawId)
                return Triple(entity.sourceId, pp.first, pp.second)
            }
        }
        return Unit
    }
}
